/*
 * Holder that passes a ButtonType as an out or inout CORBA argument, with reading, writing and the
 * TypeCode delegated to ButtonTypeHelper.
 */
package Bonobo.Gdk;

public final class ButtonTypeHolder implements org.omg.CORBA.portable.Streamable
{
	public ButtonType value = null;

	public ButtonTypeHolder() { }

	public ButtonTypeHolder(ButtonType initialValue) { value = initialValue; }

	public void _read(org.omg.CORBA.portable.InputStream i) { value = ButtonTypeHelper.read(i); }

	public void _write(org.omg.CORBA.portable.OutputStream o) { ButtonTypeHelper.write(o,value); }

	public org.omg.CORBA.TypeCode _type() { return ButtonTypeHelper.type(); }

}
