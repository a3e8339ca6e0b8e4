/*
 * Carries a ComponentProxy reference for CORBA out and inout parameters, marshalling it through
 * ComponentProxyHelper; value stays null until it is set or read from a stream.
 */
package Bonobo.Canvas;

public final class ComponentProxyHolder
implements org.omg.CORBA.portable.Streamable
{
	public ComponentProxy value = null;

	public ComponentProxyHolder()
	{
	}

	public ComponentProxyHolder(ComponentProxy initialValue)
	{
		value = initialValue;
	}

	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = ComponentProxyHelper.read(i);
	}

	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		ComponentProxyHelper.write(o, value);
	}

	public org.omg.CORBA.TypeCode _type()
	{
		return ComponentProxyHelper.type();
	}
}
