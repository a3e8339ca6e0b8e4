/*
 * Holder that passes a ButtonEvent as an out or inout CORBA argument; each method is a one-line
 * delegation to ButtonEventHelper.
 */
package Bonobo.Gdk;

public final class ButtonEventHolder implements org.omg.CORBA.portable.Streamable
{
	public ButtonEvent value = null;

	public ButtonEventHolder() { }

	public ButtonEventHolder(ButtonEvent initialValue) { value = initialValue; }

	public void _read(org.omg.CORBA.portable.InputStream i) { value = ButtonEventHelper.read(i); }

	public void _write(org.omg.CORBA.portable.OutputStream o) { ButtonEventHelper.write(o,value); }

	public org.omg.CORBA.TypeCode _type() { return ButtonEventHelper.type(); }

}
