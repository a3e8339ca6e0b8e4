/*
 * Streamable wrapper for one NilListener, null until assigned. _read fills value from the stream,
 * and _write sends it out; both go through NilListenerHelper, as does _type.
 */
package GNOME.Evolution.Calendar.CalFactoryPackage;

public final class NilListenerHolder
	implements org.omg.CORBA.portable.Streamable
{
	public NilListener value = null;

	public NilListenerHolder()
	{
	}

	public NilListenerHolder(NilListener initialValue)
	{
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = NilListenerHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		NilListenerHelper.write(o,value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return NilListenerHelper.type();
	}

}
