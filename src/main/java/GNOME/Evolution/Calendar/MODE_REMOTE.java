/*
 * Integer constant 2, cast from a long literal.
 */
package GNOME.Evolution.Calendar;

public interface MODE_REMOTE
{
  public final static int value = (int)(2L);
}
