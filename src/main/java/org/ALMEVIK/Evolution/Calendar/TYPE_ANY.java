/*
 * Type mask 7, the OR of TYPE_EVENT, TYPE_TODO and TYPE_JOURNAL.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface TYPE_ANY
{

  public static final int value = 7;
}
