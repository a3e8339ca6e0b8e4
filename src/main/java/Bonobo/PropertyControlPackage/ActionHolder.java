/*
 * Wraps an Action so it can travel as a CORBA in/out argument; _read replaces the held value with
 * one decoded by ActionHelper, and _write encodes the current value.
 */
package Bonobo.PropertyControlPackage;

public final class ActionHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Action value;

	public ActionHolder ()
	{
	}
	public ActionHolder (final Action initial)
	{
		value = initial;
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = ActionHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		ActionHelper.write (out, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return ActionHelper.type ();
	}
}
