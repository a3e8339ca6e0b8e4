/*
 * Holds a single int constant, 1, as an interface field.
 */
package org.ALMEVIK.Evolution.Calendar;

public interface ADDED
{
  final static int value = (int)(1);
}
