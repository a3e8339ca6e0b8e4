/*
 * CORBA user exception whose message is InvalidRangeHelper's id, followed by two spaces and the
 * reason if one is given.
 */
package org.ALMEVIK.Evolution.Calendar.CalPackage;

import org.omg.CORBA.UserException;

    public final class InvalidRange
 extends UserException
{
  public InvalidRange ()
  {
    super(InvalidRangeHelper.id());
  } // ctor

  public InvalidRange (String $reason)
  {
    super(InvalidRangeHelper.id() + "  " + $reason);
  } // ctor
} // class InvalidRange
