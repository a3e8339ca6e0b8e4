/*
 * Flag bit 2, one of three values OR-ed into MOD_ALL.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface MOD_THISANDPRIOR
{

  public static final int value = 2;
}
