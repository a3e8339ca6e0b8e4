/*
 * Enumeration type for CORBA error codes, built as a class with one shared instance per code from
 * 0 to 12. Each constructor call registers its instance in a static array, so from_int returns the
 * identical object and instances can be compared with ==. The static fields initialise in textual
 * order, so __size and __array must stay declared above the constants, or the constructors would
 * run before the array exists.
 */
package GNOME.GConf;

public class ConfigErrorType implements org.omg.CORBA.portable.IDLEntity
{

  public int value ()
  {
    return __value;
  }

  public static ConfigErrorType from_int (int value)
  {
    // Checks the range against __size: from_int(12) yields ConfigInShutdown, while 13 or -1 throws
    // BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  private int __value;
  /**
   * Must equal the number of constants declared below, since it sizes the lookup array and bounds
   * from_int.
   */
  private static int __size = 13;
  private static ConfigErrorType[] __array = new ConfigErrorType [__size];

  public static final int _ConfigFailed = 0;
  public static final ConfigErrorType ConfigFailed = new ConfigErrorType(_ConfigFailed);
  public static final int _ConfigNoPermission = 1;
  public static final ConfigErrorType ConfigNoPermission = new ConfigErrorType(_ConfigNoPermission);
  public static final int _ConfigBadAddress = 2;
  public static final ConfigErrorType ConfigBadAddress = new ConfigErrorType(_ConfigBadAddress);
  public static final int _ConfigBadKey = 3;
  public static final ConfigErrorType ConfigBadKey = new ConfigErrorType(_ConfigBadKey);
  public static final int _ConfigParseError = 4;
  public static final ConfigErrorType ConfigParseError = new ConfigErrorType(_ConfigParseError);
  public static final int _ConfigCorrupt = 5;
  public static final ConfigErrorType ConfigCorrupt = new ConfigErrorType(_ConfigCorrupt);
  public static final int _ConfigTypeMismatch = 6;
  public static final ConfigErrorType ConfigTypeMismatch = new ConfigErrorType(_ConfigTypeMismatch);
  public static final int _ConfigIsDir = 7;
  public static final ConfigErrorType ConfigIsDir = new ConfigErrorType(_ConfigIsDir);
  public static final int _ConfigIsKey = 8;
  public static final ConfigErrorType ConfigIsKey = new ConfigErrorType(_ConfigIsKey);
  public static final int _ConfigOverridden = 9;
  public static final ConfigErrorType ConfigOverridden = new ConfigErrorType(_ConfigOverridden);
  public static final int _ConfigLockFailed = 10;
  public static final ConfigErrorType ConfigLockFailed = new ConfigErrorType(_ConfigLockFailed);
  public static final int _ConfigNoWritableDatabase = 11;
  public static final ConfigErrorType ConfigNoWritableDatabase = new ConfigErrorType(_ConfigNoWritableDatabase);
  public static final int _ConfigInShutdown = 12;
  public static final ConfigErrorType ConfigInShutdown = new ConfigErrorType(_ConfigInShutdown);

  /**
   * Stores the instance at the index of its code; a code outside 0 to 12 would throw
   * ArrayIndexOutOfBoundsException here.
   */
  protected ConfigErrorType (int value)
  {
    __value = value;
    // A second instance with the same code would replace the first in the lookup table.
    __array[__value] = this;
  }
} // class ConfigErrorType
