/*
 * Declares start() on top of the operations inherited from UnknownOperations.
 */
package org.ALMEVIK.Evolution.Calendar;

import Bonobo.UnknownOperations;

public interface CalViewOperations
  extends UnknownOperations
{
  void start ();
} // CalViewOperations
