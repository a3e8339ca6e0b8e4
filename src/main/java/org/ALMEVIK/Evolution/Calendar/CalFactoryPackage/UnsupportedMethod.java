package org.ALMEVIK.Evolution.Calendar.CalFactoryPackage;

import org.omg.CORBA.UserException;

//*
// * Exception indicating that the requested method is not supported.
// 
    public final class UnsupportedMethod
 extends UserException
{
  /**
   * Without a reason, the message is only the repository id from the helper.
   */
  public UnsupportedMethod ()
  {
    super(UnsupportedMethodHelper.id());
  } // ctor

  public UnsupportedMethod (String $reason)
  {
    super(UnsupportedMethodHelper.id() + "  " + $reason);
  } // ctor
} // class UnsupportedMethod
