/*
 * Holder wrapping one ConfigDatabase reference so it can travel as an out or inout argument;
 * reading, writing and type lookup all go through ConfigDatabaseHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ConfigDatabaseHolder
 implements Streamable
{
  /**
   * Stays null until set by a constructor or by _read; _write hands it to the helper as it is.
   */
  public ConfigDatabase value = null;

  public ConfigDatabaseHolder()
  {
  }

  public ConfigDatabaseHolder (ConfigDatabase initialValue)
  {
    value = initialValue;
  }

  public void _read (InputStream i)
  {
    // Replaces any earlier reference with the one decoded from the stream.
    value = ConfigDatabaseHelper.read (i);
  }

  public void _write (OutputStream o)
  {
    ConfigDatabaseHelper.write (o, value);
  }

  public TypeCode _type()
  {
    return ConfigDatabaseHelper.type ();
  }
}
