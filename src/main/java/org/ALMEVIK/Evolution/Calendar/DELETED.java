/*
 * Integer constant 4, a single-bit flag exposed as DELETED.value.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface DELETED
{

  public static final int value = 4;
}
