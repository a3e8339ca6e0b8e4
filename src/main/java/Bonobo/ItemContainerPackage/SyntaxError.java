/*
 * User exception whose message is the SyntaxErrorHelper id, plus two spaces and the detail when
 * one is given.
 */
package Bonobo.ItemContainerPackage;

final public class SyntaxError
	extends org.omg.CORBA.UserException
{
  public SyntaxError ()
  {
    super(SyntaxErrorHelper.id());
  }

  public SyntaxError (String _detail)
  {
    super(SyntaxErrorHelper.id() + "  " + _detail);
  }

}
