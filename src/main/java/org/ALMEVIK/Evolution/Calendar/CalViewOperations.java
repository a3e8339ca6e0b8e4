package org.ALMEVIK.Evolution.Calendar;

import Brariro.UnknownOperations;

public interface CalViewOperations
  extends UnknownOperations
{
  void start ();
} // CalViewOperations
