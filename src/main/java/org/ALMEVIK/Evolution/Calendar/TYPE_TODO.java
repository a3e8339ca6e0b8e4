/*
 * Type flag 2, the second bit, which TYPE_ANY (7) includes.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface TYPE_TODO
{

  public static final int value = 2;
}
