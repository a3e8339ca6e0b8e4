/*
 * A CORBA user exception whose message is ExistsHelper's id, followed by two spaces and the reason
 * when one is given.
 */
package GNOME.Evolution.StorageRegistryPackage;

public final class Exists extends org.omg.CORBA.UserException
{

  public Exists ()
  {
    super(ExistsHelper.id());
  } // ctor


  public Exists (String $reason)
  {
    super(ExistsHelper.id() + "  " + $reason);
  } // ctor

} // class Exists
