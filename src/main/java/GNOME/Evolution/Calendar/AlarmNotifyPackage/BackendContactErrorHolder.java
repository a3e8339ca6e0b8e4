/*
 * Holds one BackendContactError, null until set, as a CORBA Streamable so it can travel as a
 * parameter. _read, _write and _type each hand off to BackendContactErrorHelper, which keeps all
 * marshalling rules in one place.
 */
package GNOME.Evolution.Calendar.AlarmNotifyPackage;

public final class BackendContactErrorHolder
	implements org.omg.CORBA.portable.Streamable
{
	public BackendContactError value = null;

	public BackendContactErrorHolder()
	{
	}

	public BackendContactErrorHolder(BackendContactError initialValue)
	{
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = BackendContactErrorHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		BackendContactErrorHelper.write(o,value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return BackendContactErrorHelper.type();
	}

}
