/*
 * Wraps a String array as a CORBA Streamable so it can travel as an out or inout argument;
 * reading, writing and type lookup are handed to SchemaNameListHelper, and the default value is
 * null.
 */
package GNOME.GConf.ConfigDatabase2Package;

public final class SchemaNameListHolder implements org.omg.CORBA.portable.Streamable
{
  public String value[];

  public SchemaNameListHolder()
  {
    this.value = null;
  }

  public SchemaNameListHolder(String[] initialValue)
  {
    this.value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    this.value = SchemaNameListHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    SchemaNameListHelper.write(o, this.value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return SchemaNameListHelper.type();
  }

}
