/*
 * Mode flag 2, the second bit, which MODE_ANY (7) includes.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface MODE_REMOTE
{

  public static final int value = 2;
}
