/*
 * Signals a listener that is already registered, as a CORBA user exception whose message is
 * AlreadyListeningHelper's repository id, plus two spaces and a reason when one is given.
 */
package GNOME.Evolution.StorageRegistryPackage;

public final class AlreadyListening extends org.omg.CORBA.UserException
{

  public AlreadyListening ()
  {
    super(AlreadyListeningHelper.id());
  } // ctor


  public AlreadyListening (String $reason)
  {
    super(AlreadyListeningHelper.id() + "  " + $reason);
  } // ctor

} // class AlreadyListening
