/*
 * Integer constant 2, cast from a long literal.
 */
package GNOME.Evolution.Calendar;

public interface MOD_THISANDPRIOR
{
  public final static int value = (int)(2L);
}
