/*
 * Enumerates the eight ConfigValue branch tags as shared singleton objects, each tied to an int
 * from 0 to 7, with from_int mapping an int back to its instance.
 */
package GNOME.GConf;

public class ConfigValueType implements org.omg.CORBA.portable.IDLEntity 
{
  private int         value;
  /**
   * size and array must be declared before the constants: static initializers run top to bottom,
   * and each constructor stores itself into array, which would still be null otherwise.
   */
  private static int size = 8;
  private static ConfigValueType array[] = new ConfigValueType[ConfigValueType.size];
 
  public static final int _InvalidVal = 0;
  public static final ConfigValueType InvalidVal = new ConfigValueType(_InvalidVal);
  public static final int _IntVal = 1;
  public static final ConfigValueType IntVal = new ConfigValueType(_IntVal);
  public static final int _StringVal = 2;
  public static final ConfigValueType StringVal = new ConfigValueType(_StringVal);
  public static final int _FloatVal = 3;
  public static final ConfigValueType FloatVal = new ConfigValueType(_FloatVal);
  public static final int _BoolVal = 4;
  public static final ConfigValueType BoolVal = new ConfigValueType(_BoolVal);
  public static final int _SchemaVal = 5;
  public static final ConfigValueType SchemaVal = new ConfigValueType(_SchemaVal);
  public static final int _ListVal = 6;
  public static final ConfigValueType ListVal = new ConfigValueType(_ListVal);
  public static final int _PairVal = 7;
  public static final ConfigValueType PairVal = new ConfigValueType(_PairVal);

  public int value() 
  {
    return value;
  }

  /**
   * The range check guards the array index: from_int(3) returns FloatVal, while from_int(8) or
   * from_int(-1) throws BAD_PARAM.
   */
  public static ConfigValueType from_int(int value) 
  {
    if (value >= 0 && value < size)
      return array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected ConfigValueType (int value) 
  {
    this.value = value;
    array[this.value] = this;
  }


}
