/*
 * Mode flag 1, the lowest bit, which MODE_ANY (7) includes.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface MODE_LOCAL
{

  public static final int value = 1;
}
