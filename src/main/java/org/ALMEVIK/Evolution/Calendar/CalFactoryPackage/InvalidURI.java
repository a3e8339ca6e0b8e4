package org.ALMEVIK.Evolution.Calendar.CalFactoryPackage;

import org.omg.CORBA.UserException;

//*
// * Exception indicating that the URI is invalid.
// 
    public final class InvalidURI
 extends UserException
{
  public InvalidURI ()
  {
    super(InvalidURIHelper.id());
  } // ctor

  /**
   * The message is the repository id, two spaces, then the given reason.
   */
  public InvalidURI (String $reason)
  {
    super(InvalidURIHelper.id() + "  " + $reason);
  } // ctor
} // class InvalidURI
