/*
 * User exception whose message is the CannotActivateHelper id, plus two spaces and the detail when
 * one is given.
 */
package Bonobo.GenericFactoryPackage;

final public class CannotActivate
	extends org.omg.CORBA.UserException
{
  public CannotActivate ()
  {
    super(CannotActivateHelper.id());
  }

  public CannotActivate (String _detail)
  {
    super(CannotActivateHelper.id() + "  " + _detail);
  }

}
