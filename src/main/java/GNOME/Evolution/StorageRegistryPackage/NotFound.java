/*
 * A CORBA user exception whose message is NotFoundHelper's id, with two spaces and the reason
 * appended when one is given.
 */
package GNOME.Evolution.StorageRegistryPackage;

public final class NotFound extends org.omg.CORBA.UserException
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
