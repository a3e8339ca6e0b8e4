package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

/**
 * Streamable holder for a StorageInfo, used for out and inout parameters. Reading, writing and the
 * type code all come from StorageInfoHelper.
 */
public final class StorageInfoHolder implements Streamable
{

	public StorageInfo value = null;
	public StorageInfoHolder()
	{
	}

	public StorageInfoHolder(StorageInfo initialValue)
	{
		this.value = initialValue;
	}

	public void _read(InputStream i)
	{
		// Replaces the held reference with a newly decoded StorageInfo.
		this.value = StorageInfoHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		StorageInfoHelper.write(o,this.value);
	}

	public TypeCode _type()
	{
		return StorageInfoHelper.type();
	}

}
