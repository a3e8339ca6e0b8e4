package org.ALMEVIK.Evolution.Calendar.CalFactoryPackage;

import org.omg.CORBA.UserException;

//*
// * Exception indicating that the listener passed to the factory is nil.
// 
    public final class NilListener
 extends UserException
{
  public NilListener ()
  {
    super(NilListenerHelper.id());
  } // ctor

  /**
   * The message is the repository id, two spaces, then the given reason.
   */
  public NilListener (String $reason)
  {
    super(NilListenerHelper.id() + "  " + $reason);
  } // ctor
} // class NilListener
