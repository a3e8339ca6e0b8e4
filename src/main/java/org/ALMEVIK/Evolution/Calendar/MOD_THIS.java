/*
 * Flag bit 1, one of three values OR-ed into MOD_ALL.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface MOD_THIS
{

  public static final int value = 1;
}
