/*
 * Wraps an array of ConfigValue as a CORBA Streamable so it can travel as an out or inout
 * argument; reading, writing and type lookup are handed to ValueListHelper, and the default value
 * is null.
 */
package GNOME.GConf.ConfigDatabasePackage;

public final class ValueListHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.GConf.ConfigValue value[];

  public ValueListHolder()
  {
    this.value = null;
  }

  public ValueListHolder(GNOME.GConf.ConfigValue[] initialValue)
  {
    this.value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    this.value = ValueListHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    ValueListHelper.write(o, this.value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return ValueListHelper.type();
  }

}
