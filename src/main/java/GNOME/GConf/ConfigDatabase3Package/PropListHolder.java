/*
 * Wraps an array of ConfigStringProperty as a CORBA Streamable so it can travel as an out or inout
 * argument; reading, writing and type lookup are handed to PropListHelper, and the default value
 * is null.
 */
package GNOME.GConf.ConfigDatabase3Package;

public final class PropListHolder implements org.omg.CORBA.portable.Streamable
{
  public GNOME.GConf.ConfigStringProperty value[];

  public PropListHolder()
  {
    this.value = null;
  }

  public PropListHolder(GNOME.GConf.ConfigStringProperty[] initialValue)
  {
    this.value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    this.value = PropListHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    PropListHelper.write(o, this.value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return PropListHelper.type();
  }

}
