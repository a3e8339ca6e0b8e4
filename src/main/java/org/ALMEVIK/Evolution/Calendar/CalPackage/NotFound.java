/*
 * CORBA user exception whose message is NotFoundHelper's id, plus two spaces and the reason when
 * one is supplied.
 */
package org.ALMEVIK.Evolution.Calendar.CalPackage;

import org.omg.CORBA.UserException;

    public final class NotFound
 extends UserException
{
  public NotFound ()
  {
    super(NotFoundHelper.id());
  } // ctor

  public NotFound (String $reason)
  {
    super(NotFoundHelper.id() + "  " + $reason);
  } // ctor
} // class NotFound
