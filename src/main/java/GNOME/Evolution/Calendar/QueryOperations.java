package GNOME.Evolution.Calendar;

import Brariro.UnknownOperations;

public abstract interface QueryOperations
  extends UnknownOperations
{}
