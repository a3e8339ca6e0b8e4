/*
 * Streamable holder that moves a BackendFailed through CORBA streams using BackendFailedHelper for
 * every operation.
 */
package Bonobo.PropertyBagPackage;

public final class BackendFailedHolder
	implements org.omg.CORBA.portable.Streamable
{
	public BackendFailed value = null;
	public BackendFailedHolder()
	{
	}
	public BackendFailedHolder(BackendFailed initialValue)
	{
		value = initialValue;
	}
	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		// Replaces value with a newly decoded instance and drops the earlier one.
		value = BackendFailedHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		BackendFailedHelper.write(o,value);
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return BackendFailedHelper.type();
	}
}
