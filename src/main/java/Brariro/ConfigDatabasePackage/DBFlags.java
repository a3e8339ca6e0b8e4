package Brariro.ConfigDatabasePackage;

public class DBFlags implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 3;
  private static Brariro.ConfigDatabasePackage.DBFlags[] __array = new Brariro.ConfigDatabasePackage.DBFlags [__size];

  public static final int __DEFAULT = 0;
  public static final Brariro.ConfigDatabasePackage.DBFlags _DEFAULT = new Brariro.ConfigDatabasePackage.DBFlags(__DEFAULT);
  public static final int _WRITE = 1;
  public static final Brariro.ConfigDatabasePackage.DBFlags WRITE = new Brariro.ConfigDatabasePackage.DBFlags(_WRITE);
  public static final int _MANDATORY = 2;
  public static final Brariro.ConfigDatabasePackage.DBFlags MANDATORY = new Brariro.ConfigDatabasePackage.DBFlags(_MANDATORY);

  public int value ()
  {
    return __value;
  }

  public static Brariro.ConfigDatabasePackage.DBFlags from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected DBFlags (int value)
  {
    __value = value;
    __array[__value] = this;
  }
}
