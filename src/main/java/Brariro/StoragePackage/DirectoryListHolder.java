package Brariro.StoragePackage;

public final class DirectoryListHolder
	implements org.omg.CORBA.portable.Streamable
{
	public Brariro.StorageInfo[] value;

	public DirectoryListHolder ()
	{
	}
	public DirectoryListHolder (final Brariro.StorageInfo[] initial)
	{
		value = initial;
	}
	public void _read (final org.omg.CORBA.portable.InputStream in)
	{
		value = DirectoryListHelper.read (in);
	}
	public void _write (final org.omg.CORBA.portable.OutputStream out)
	{
		DirectoryListHelper.write (out, value);
	}
	public org.omg.CORBA.TypeCode _type ()
	{
		return DirectoryListHelper.type ();
	}
}
