/*
 * Flag bit 4, one of three values OR-ed into MOD_ALL.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface MOD_THISANDFUTURE
{

  public static final int value = 4;
}
