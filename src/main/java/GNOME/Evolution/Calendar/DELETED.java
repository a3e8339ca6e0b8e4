/*
 * Integer constant 4, written as a long literal cast to int.
 */
package GNOME.Evolution.Calendar;

public interface DELETED
{
  public final static int value = (int)(4L);
}
