/*
 * Type flag 4, the third bit, which TYPE_ANY (7) includes.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface TYPE_JOURNAL
{

  public static final int value = 4;
}
