/*
 * Wraps a boolean array as a CORBA Streamable so it can travel as an out or inout argument;
 * reading, writing and type lookup are handed to IsWritableListHelper, and the default value is
 * null.
 */
package GNOME.GConf.ConfigDatabasePackage;

public final class IsWritableListHolder implements org.omg.CORBA.portable.Streamable
{
  public boolean value[];

  public IsWritableListHolder()
  {
    this.value = null;
  }

  public IsWritableListHolder(boolean[] initialValue)
  {
    this.value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    this.value = IsWritableListHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    IsWritableListHelper.write(o, this.value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return IsWritableListHelper.type();
  }

}
