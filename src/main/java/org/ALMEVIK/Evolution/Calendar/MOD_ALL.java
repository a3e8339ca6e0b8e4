/*
 * Union of the three MOD flags: 1 | 2 | 4 = 7.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface MOD_ALL
{

  public static final int value = (MOD_THIS.value |
                                   MOD_THISANDPRIOR.value |
                                   MOD_THISANDFUTURE.value);
}
