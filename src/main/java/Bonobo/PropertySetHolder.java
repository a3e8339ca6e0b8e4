/*
 * Streamable holder wrapping a Pair array, used to pass a property set as an out or inout
 * parameter. Reading, writing and the type code all come from PropertySetHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class PropertySetHolder implements Streamable
{

	public Pair[] value = null;
	public PropertySetHolder()
	{
	}

	public PropertySetHolder(Pair[] initialValue)
	{
		this.value = initialValue;
	}

	public void _read(InputStream i)
	{
		// Decoding replaces the reference with a newly read array rather than filling the old one.
		this.value = PropertySetHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		PropertySetHelper.write(o,this.value);
	}

	public TypeCode _type()
	{
		return PropertySetHelper.type();
	}

}
