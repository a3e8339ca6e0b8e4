/*
 * Constant 7, equal to TYPE_EVENT | TYPE_TODO | TYPE_JOURNAL (1 | 2 | 4).
 */
package GNOME.Evolution.Calendar;

public abstract interface TYPE_ANY
{
  public static final int value = 7;
}
