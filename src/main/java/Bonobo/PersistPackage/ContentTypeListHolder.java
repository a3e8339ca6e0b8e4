/*
 * Streamable holder for a String array, with decoding, encoding and type lookup handed to
 * ContentTypeListHelper.
 */
package Bonobo.PersistPackage;

public final class ContentTypeListHolder
	implements org.omg.CORBA.portable.Streamable
{
	/**
	 * Starts null; _read replaces the whole array reference rather than filling the existing one.
	 */
	public String value[] = null;
	public ContentTypeListHolder()
	{
	}
	public ContentTypeListHolder(String[] initialValue)
	{
		value = initialValue;
	}
	public void _read(org.omg.CORBA.portable.InputStream i)
	{
		value = ContentTypeListHelper.read(i);
	}
	public void _write(org.omg.CORBA.portable.OutputStream o)
	{
		ContentTypeListHelper.write(o,value);
	}
	public org.omg.CORBA.TypeCode _type()
	{
		return ContentTypeListHelper.type();
	}
}
