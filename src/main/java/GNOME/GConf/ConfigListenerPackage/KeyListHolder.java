/*
 * Wraps a String array as a CORBA Streamable so it can travel as an out or inout argument;
 * reading, writing and type lookup are handed to this package's KeyListHelper, and the default
 * value is null.
 */
package GNOME.GConf.ConfigListenerPackage;

public final class KeyListHolder implements org.omg.CORBA.portable.Streamable
{
  public String value[];

  public KeyListHolder()
  {
    this.value = null;
  }

  public KeyListHolder(String[] initialValue)
  {
    this.value = initialValue;
  }

  public void _read(org.omg.CORBA.portable.InputStream i)
  {
    this.value = KeyListHelper.read(i);
  }

  public void _write(org.omg.CORBA.portable.OutputStream o)
  {
    KeyListHelper.write(o, this.value);
  }

  public org.omg.CORBA.TypeCode _type()
  {
    return KeyListHelper.type();
  }

}
