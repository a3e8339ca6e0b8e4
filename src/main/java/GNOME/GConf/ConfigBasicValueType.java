/*
 * Enumerates the six members of ConfigBasicValue as singleton objects, each registered under its
 * int value so from_int can turn a wire value back into the same instance.
 */
package GNOME.GConf;

public class ConfigBasicValueType implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 6;
  /**
   * __size and __array must be declared before the constants: static initializers run top to
   * bottom, and each constructor call stores itself in this array.
   */
  private static ConfigBasicValueType[] __array = new ConfigBasicValueType [__size];

  /**
   * The int constants can serve as switch case labels, as ConfigBasicValueHelper uses them.
   */
  public static final int _BInvalidVal = 0;
  public static final ConfigBasicValueType BInvalidVal = new ConfigBasicValueType(_BInvalidVal);
  public static final int _BIntVal = 1;
  public static final ConfigBasicValueType BIntVal = new ConfigBasicValueType(_BIntVal);
  public static final int _BStringVal = 2;
  public static final ConfigBasicValueType BStringVal = new ConfigBasicValueType(_BStringVal);
  public static final int _BFloatVal = 3;
  public static final ConfigBasicValueType BFloatVal = new ConfigBasicValueType(_BFloatVal);
  public static final int _BBoolVal = 4;
  public static final ConfigBasicValueType BBoolVal = new ConfigBasicValueType(_BBoolVal);
  public static final int _BSchemaVal = 5;
  public static final ConfigBasicValueType BSchemaVal = new ConfigBasicValueType(_BSchemaVal);

  public int value ()
  {
    return __value;
  }

  public static ConfigBasicValueType from_int (int value)
  {
    // Only 0 to 5 pass; from_int(3) returns BFloatVal, while 6 or -1 throws BAD_PARAM.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected ConfigBasicValueType (int value)
  {
    __value = value;
    // Registration happens here, so __array index i always holds the constant whose value is i.
    __array[__value] = this;
  }
}
