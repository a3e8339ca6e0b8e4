/*
 * Wraps one InvalidURI, initially null, as a CORBA Streamable. Reading, writing and type lookup
 * all go through InvalidURIHelper.
 */
package GNOME.Evolution.Calendar.AlarmNotifyPackage;

public final class InvalidURIHolder
	implements org.omg.CORBA.portable.Streamable
{
	public InvalidURI value = null;

	public InvalidURIHolder()
	{
	}

	public InvalidURIHolder(InvalidURI initialValue)
	{
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		// Overwrites value with whatever the helper reads from the stream.
		value = InvalidURIHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		InvalidURIHelper.write(o,value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return InvalidURIHelper.type();
	}

}
