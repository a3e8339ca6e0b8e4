/*
 * Enumerates four property kinds as singleton instances numbered 0 to 3. Each constructor call
 * registers its instance in a shared array at its own number, so from_int maps a wire integer back
 * to that instance and callers can compare kinds with ==.
 */
package Bonobo;

public class ActivationPropertyType implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 4;
  /**
   * Must stay declared before the constants below: static initializers run in textual order, so
   * the array has to exist when each constructor stores into it.
   */
  private static ActivationPropertyType[] __array = new ActivationPropertyType [__size];

  public static final int _ACTIVATION_P_STRING = 0;
  public static final ActivationPropertyType ACTIVATION_P_STRING = new ActivationPropertyType(_ACTIVATION_P_STRING);
  public static final int _ACTIVATION_P_NUMBER = 1;
  public static final ActivationPropertyType ACTIVATION_P_NUMBER = new ActivationPropertyType(_ACTIVATION_P_NUMBER);
  public static final int _ACTIVATION_P_BOOLEAN = 2;
  public static final ActivationPropertyType ACTIVATION_P_BOOLEAN = new ActivationPropertyType(_ACTIVATION_P_BOOLEAN);
  public static final int _ACTIVATION_P_STRINGV = 3;
  public static final ActivationPropertyType ACTIVATION_P_STRINGV = new ActivationPropertyType(_ACTIVATION_P_STRINGV);

  public int value ()
  {
    return __value;
  }

  public static ActivationPropertyType from_int (int value)
  {
    // Only 0 to 3 are accepted; for example 4 or -1 throws BAD_PARAM instead of indexing the
    // array.
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected ActivationPropertyType (int value)
  {
    __value = value;
    __array[__value] = this;
  }
}
