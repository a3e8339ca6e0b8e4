/*
 * Integer constant 4, cast from a long literal.
 */
package GNOME.Evolution.Calendar;

public interface MOD_THISANDFUTURE
{
  public final static int value = (int)(4L);
}
