/*
 * Enum-style IDL type with three fixed instances. Each constructor call stores itself in __array
 * at its own value, so from_int maps 0, 1 and 2 back to the same shared objects.
 */
package Bonobo.ConfigDatabasePackage;

public class DBFlags implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 3;
  /**
   * Declared before the constants so the array already exists when their static initializers run
   * the constructor.
   */
  private static Bonobo.ConfigDatabasePackage.DBFlags[] __array = new Bonobo.ConfigDatabasePackage.DBFlags [__size];

  public static final int __DEFAULT = 0;
  public static final Bonobo.ConfigDatabasePackage.DBFlags _DEFAULT = new Bonobo.ConfigDatabasePackage.DBFlags(__DEFAULT);
  public static final int _WRITE = 1;
  public static final Bonobo.ConfigDatabasePackage.DBFlags WRITE = new Bonobo.ConfigDatabasePackage.DBFlags(_WRITE);
  public static final int _MANDATORY = 2;
  public static final Bonobo.ConfigDatabasePackage.DBFlags MANDATORY = new Bonobo.ConfigDatabasePackage.DBFlags(_MANDATORY);

  public int value ()
  {
    return __value;
  }

  public static Bonobo.ConfigDatabasePackage.DBFlags from_int (int value)
  {
    // For example, from_int(1) returns WRITE, while 3 or -1 throws BAD_PARAM.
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
