/*
 * Enumerates three result kinds as singletons numbered 0 to 2. Each constructor registers its
 * instance in a static array, so from_int returns the shared instance for a wire value and ==
 * comparisons work. Values outside 0 to 2 throw BAD_PARAM.
 */
package Bonobo;

public class ActivationResultType implements org.omg.CORBA.portable.IDLEntity
{
  private        int __value;
  private static int __size = 3;
  /**
   * Declared before the constants so the array exists when their constructors store into it.
   */
  private static ActivationResultType[] __array = new ActivationResultType [__size];

  public static final int _ACTIVATION_RESULT_OBJECT = 0;
  public static final ActivationResultType ACTIVATION_RESULT_OBJECT = new ActivationResultType(_ACTIVATION_RESULT_OBJECT);
  public static final int _ACTIVATION_RESULT_SHLIB = 1;
  public static final ActivationResultType ACTIVATION_RESULT_SHLIB = new ActivationResultType(_ACTIVATION_RESULT_SHLIB);
  public static final int _ACTIVATION_RESULT_NONE = 2;
  public static final ActivationResultType ACTIVATION_RESULT_NONE = new ActivationResultType(_ACTIVATION_RESULT_NONE);

  public int value ()
  {
    return __value;
  }

  public static ActivationResultType from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM ();
  }

  protected ActivationResultType (int value)
  {
    __value = value;
    __array[__value] = this;
  }
}
