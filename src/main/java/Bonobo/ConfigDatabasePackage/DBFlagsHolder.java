/*
 * Holder that carries one DBFlags through an out or inout CORBA parameter, with marshalling and
 * the TypeCode delegated to DBFlagsHelper.
 */
package Bonobo.ConfigDatabasePackage;

public final class DBFlagsHolder implements org.omg.CORBA.portable.Streamable
{
  public Bonobo.ConfigDatabasePackage.DBFlags value = null;

  public DBFlagsHolder ()
  {
  }

  public DBFlagsHolder (Bonobo.ConfigDatabasePackage.DBFlags initialValue)
  {
    value = initialValue;
  }

  /**
   * Overwrites value with whatever DBFlagsHelper decodes from the stream.
   */
  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Bonobo.ConfigDatabasePackage.DBFlagsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Bonobo.ConfigDatabasePackage.DBFlagsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Bonobo.ConfigDatabasePackage.DBFlagsHelper.type ();
  }

}
