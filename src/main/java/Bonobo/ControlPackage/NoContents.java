/*
 * User exception whose message is its repository id, with any given reason appended after two
 * spaces.
 */
package Bonobo.ControlPackage;

public final class NoContents extends org.omg.CORBA.UserException
{

  public NoContents ()
  {
    super(NoContentsHelper.id());
  } // ctor


  public NoContents (String $reason)
  {
    super(NoContentsHelper.id() + "  " + $reason);
  } // ctor

} // class NoContents
