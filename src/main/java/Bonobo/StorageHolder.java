/*
 * Streamable holder for a Storage reference, used for out and inout parameters. Reading, writing
 * and the type code all come from StorageHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class StorageHolder implements Streamable
{

	public Storage value = null;
	public StorageHolder()
	{
	}

	public StorageHolder(Storage initialValue)
	{
		this.value = initialValue;
	}

	public void _read(InputStream i)
	{
		// Replaces the held reference with one decoded by StorageHelper.
		this.value = StorageHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		StorageHelper.write(o,this.value);
	}

	public TypeCode _type()
	{
		return StorageHelper.type();
	}

}
