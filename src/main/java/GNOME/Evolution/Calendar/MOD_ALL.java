/*
 * Constant 7, the OR of MOD_THIS, MOD_THISANDPRIOR and MOD_THISANDFUTURE.
 */
package GNOME.Evolution.Calendar;

public interface MOD_ALL
{
  public final static int value = (int)(7L);
}
