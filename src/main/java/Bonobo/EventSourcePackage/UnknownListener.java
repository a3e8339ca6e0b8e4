/*
 * User exception whose message is UnknownListenerHelper's repository id, followed by two spaces
 * and the reason when one is given.
 */
package Bonobo.EventSourcePackage;

@SuppressWarnings("serial")
public final class UnknownListener extends org.omg.CORBA.UserException
{

  public UnknownListener ()
  {
    super(UnknownListenerHelper.id());
  } // ctor


  public UnknownListener (String $reason)
  {
    super(UnknownListenerHelper.id() + "  " + $reason);
  } // ctor

} // class UnknownListener
