/*
 * Type flag 1, the lowest bit, which TYPE_ANY (7) includes.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface TYPE_EVENT
{

  public static final int value = 1;
}
