/*
 * Mode mask 7, which covers the MODE_LOCAL (1) and MODE_REMOTE (2) bits.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface MODE_ANY
{

  public static final int value = 7;
}
