/*
 * Holder for a string sequence passed as an out or inout parameter. _read replaces value and
 * _write marshals it, both through the list helper, which also supplies the type code.
 */
package GNOME.Evolution;

public final class URISchemaListHolder
    implements org.omg.CORBA.portable.Streamable
{
    public String[] value = null;

    public URISchemaListHolder() {}
    public URISchemaListHolder(String[] initialValue)
    {
	value = initialValue;
    }
    public void _read(org.omg.CORBA.portable.InputStream istream)
    {
	value = URISchemaListHelper.read(istream);
    }
    public void _write(org.omg.CORBA.portable.OutputStream ostream)
    {
	URISchemaListHelper.write(ostream,value);
    }
    public org.omg.CORBA.TypeCode _type()
    {
	return URISchemaListHelper.type();
    }
}
