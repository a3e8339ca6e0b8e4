/*
 * Streamable holder that reads, writes and describes a FileNotFound only through
 * FileNotFoundHelper.
 */
package Bonobo.PersistPackage;

public final class FileNotFoundHolder
	implements org.omg.CORBA.portable.Streamable
{
	public FileNotFound value = null;
	public FileNotFoundHolder()
	{
	}
	public FileNotFoundHolder(FileNotFound initialValue)
	{
		value = initialValue;
	}
	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = FileNotFoundHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		// Encodes the current value, so it must be set before the holder is written.
		FileNotFoundHelper.write(o,value);
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return FileNotFoundHelper.type();
	}
}
