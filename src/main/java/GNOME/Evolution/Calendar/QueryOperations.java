/*
 * Query objects expose only Bonobo Unknown's reference counting and interface lookup.
 */
package GNOME.Evolution.Calendar;

import Bonobo.UnknownOperations;

public abstract interface QueryOperations
  extends UnknownOperations
{}
