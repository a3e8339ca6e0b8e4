/*
 * Streamable holder for a RegistrationResult, used for out and inout parameters. Reading, writing
 * and the type code all come from RegistrationResultHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class RegistrationResultHolder implements Streamable
{

	public RegistrationResult value = null;
	public RegistrationResultHolder()
	{
	}

	public RegistrationResultHolder(RegistrationResult initialValue)
	{
		this.value = initialValue;
	}

	public void _read(InputStream i)
	{
		// The decoded value comes from RegistrationResultHelper, replacing whatever the holder
		// held before.
		this.value = RegistrationResultHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		RegistrationResultHelper.write(o,this.value);
	}

	public TypeCode _type()
	{
		return RegistrationResultHelper.type();
	}

}
