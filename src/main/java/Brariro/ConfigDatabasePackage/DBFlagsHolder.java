package Brariro.ConfigDatabasePackage;

public final class DBFlagsHolder implements org.omg.CORBA.portable.Streamable
{
  public Brariro.ConfigDatabasePackage.DBFlags value = null;

  public DBFlagsHolder ()
  {
  }

  public DBFlagsHolder (Brariro.ConfigDatabasePackage.DBFlags initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Brariro.ConfigDatabasePackage.DBFlagsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Brariro.ConfigDatabasePackage.DBFlagsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Brariro.ConfigDatabasePackage.DBFlagsHelper.type ();
  }

}
