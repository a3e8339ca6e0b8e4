/*
 * Integer constant 2, a single-bit flag exposed as MODIFIED.value.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface MODIFIED
{

  public static final int value = 2;

}
