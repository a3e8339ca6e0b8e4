/*
 * To-do type constant 2, sharing no bits with TYPE_EVENT (1) or TYPE_JOURNAL (4).
 */
package GNOME.Evolution.Calendar;

public abstract interface TYPE_TODO
{
  public static final int value = 2;
}
