/*
 * Carries one PermissionDenied, initially null, as a CORBA Streamable. Marshalling in _read and
 * _write and the TypeCode from _type all come from PermissionDeniedHelper.
 */
package GNOME.Evolution.Calendar.CalFactoryPackage;

public final class PermissionDeniedHolder
	implements org.omg.CORBA.portable.Streamable
{
	public PermissionDenied value = null;

	public PermissionDeniedHolder()
	{
	}

	public PermissionDeniedHolder(PermissionDenied initialValue)
	{
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		// The previous value, if any, is replaced by the one the helper reads.
		value = PermissionDeniedHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		PermissionDeniedHelper.write(o,value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return PermissionDeniedHelper.type();
	}

}
