/*
 * Closed set of six direction cases, each a single shared instance holding an int code from 0 to
 * 5. from_int maps a code back to that same instance, so cases compare with ==. For example, 3
 * gives DirectionDown, while 6 or -1 throws BAD_PARAM.
 */
package Bonobo.Gtk;

public class Direction
	implements org.omg.CORBA.portable.IDLEntity
{
  /** The int value. **/
  private int __value;

  /** The int range.
    * @see #from_int
    * @see #value
    **/
  private static int __size = 6;

  /** The array of defined cases. **/
  private static Direction[] __array = new Direction [__size];

  public static final int _DirectionTabForward = 0;
  /**
   * These constants must come after __size and __array, because static initialisers run top to
   * bottom, so each constructor call finds the table already allocated.
   */
  public static final Direction DirectionTabForward = new Direction(_DirectionTabForward);
  public static final int _DirectionTabBackward = 1;
  public static final Direction DirectionTabBackward = new Direction(_DirectionTabBackward);
  public static final int _DirectionUp = 2;
  public static final Direction DirectionUp = new Direction(_DirectionUp);
  public static final int _DirectionDown = 3;
  public static final Direction DirectionDown = new Direction(_DirectionDown);
  public static final int _DirectionLeft = 4;
  public static final Direction DirectionLeft = new Direction(_DirectionLeft);
  public static final int _DirectionRight = 5;
  public static final Direction DirectionRight = new Direction(_DirectionRight);


  public int value()
  {
    return __value;
  }

  public static Direction from_int(int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new org.omg.CORBA.BAD_PARAM();
  }

  /** Creates a case and registers it under its int value. **/
  protected Direction(int value)
  {
    __value = value;
    __array[__value] = this;
  }

}
