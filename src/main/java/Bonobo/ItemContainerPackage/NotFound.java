/*
 * User exception whose message is the helper id, then two spaces and any detail.
 */
package Bonobo.ItemContainerPackage;

final public class NotFound
	extends org.omg.CORBA.UserException
{
  public NotFound ()
  {
    super(NotFoundHelper.id());
  }

  public NotFound (String _detail)
  {
    super(NotFoundHelper.id() + "  " + _detail);
  }

}
