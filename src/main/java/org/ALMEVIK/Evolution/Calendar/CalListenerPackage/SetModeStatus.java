/*
 * Models a three-valued CORBA enum in which each constant is a single instance stored in __array
 * at its own number, so value() and from_int convert both ways and instances can be compared with
 * ==.
 */
package org.ALMEVIK.Evolution.Calendar.CalListenerPackage;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

    public class SetModeStatus
    implements IDLEntity
{
  private        int __value;
  /**
   * __size and __array must stay above the constants: static fields initialise in text order, and
   * each constructor call stores itself into __array.
   */
  private static int __size = 3;
  private static SetModeStatus[] __array = new SetModeStatus [__size];

  public static final int _MODE_SET = 0;
  public static final SetModeStatus MODE_SET = new SetModeStatus(_MODE_SET);
  public static final int _MODE_NOT_SET = 1;
  public static final SetModeStatus MODE_NOT_SET = new SetModeStatus(_MODE_NOT_SET);
  public static final int _MODE_NOT_SUPPORTED = 2;
  public static final SetModeStatus MODE_NOT_SUPPORTED = new SetModeStatus(_MODE_NOT_SUPPORTED);

  public int value ()
  {
    return __value;
  }

  /**
   * from_int(1) returns MODE_NOT_SET, while from_int(3) or from_int(-1) throws BAD_PARAM.
   */
  public static SetModeStatus from_int (int value)
  {
    if (value >= 0 && value < __size)
      return __array[value];
    else
      throw new BAD_PARAM ();
  }

  protected SetModeStatus (int value)
  {
    __value = value;
    __array[__value] = this;
  }
}
