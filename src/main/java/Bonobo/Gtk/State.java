package Bonobo.Gtk;

/**
 * Enumeration of the five states. from_int always returns the instance registered for a value, so
 * cases obtained through it can be compared with ==.
 */
public class State
	implements org.omg.CORBA.portable.IDLEntity
{
  /** The int value. **/
  private int __value;

  /** The int range.
    * @see #from_int
    * @see #value
    **/
  private static int __size = 5;

  /** The array of defined cases. **/
  private static State[] __array = new State [__size];

  /**
   * __size and __array must stay declared above these constants. Each constructor call stores into
   * __array, which would still be null otherwise.
   */
  public static final int _StateNormal = 0;
  public static final State StateNormal = new State(_StateNormal);
  public static final int _StateActive = 1;
  public static final State StateActive = new State(_StateActive);
  public static final int _StatePrelight = 2;
  public static final State StatePrelight = new State(_StatePrelight);
  public static final int _StateSelected = 3;
  public static final State StateSelected = new State(_StateSelected);
  public static final int _StateInsensitive = 4;
  public static final State StateInsensitive = new State(_StateInsensitive);


  public int value()
  {
    return __value;
  }

  /**
   * Accepts 0 to 4. Anything else, such as 5 or -1, raises BAD_PARAM.
   */
  public static State from_int(int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM();
  }

  /** Creates a case and registers it under its int value. **/
  protected State(int value)
  {
    __value = value;
    // A later case with the same int value would replace the earlier one in the lookup table.
    __array[__value] = this;
  }

}
