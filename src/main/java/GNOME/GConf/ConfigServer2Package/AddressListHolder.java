/*
 * Wraps a String array as a CORBA Streamable so it can travel as an out or inout argument;
 * reading, writing and type lookup are handed to AddressListHelper, and the default value is null.
 */
package GNOME.GConf.ConfigServer2Package;

public final class AddressListHolder implements org.omg.CORBA.portable.Streamable
{
  public String value[];

  public AddressListHolder()
  {
    this.value = null;
  }

  public AddressListHolder(String[] initialValue)
  {
    this.value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    this.value = AddressListHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    AddressListHelper.write(o, this.value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return AddressListHelper.type();
  }

}
