/*
 * Integer constant 1, cast from a long literal.
 */
package GNOME.Evolution.Calendar;

public interface MOD_THIS
{
  public final static int value = (int)(1L);
}
