/*
 * Holds an array of ConfigBasicValue as a Streamable so a list of values can be passed as an out
 * or inout argument; BasicValueListHelper performs every read, write and type lookup.
 */
package GNOME.GConf;

public final class BasicValueListHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null until set; the constructor stores the caller's array reference itself.
   */
  public GNOME.GConf.ConfigBasicValue value[] = null;

  public BasicValueListHolder ()
  {
  }

  public BasicValueListHolder (GNOME.GConf.ConfigBasicValue[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = GNOME.GConf.BasicValueListHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    GNOME.GConf.BasicValueListHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return GNOME.GConf.BasicValueListHelper.type ();
  }

}
