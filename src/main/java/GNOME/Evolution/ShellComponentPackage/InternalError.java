/*
 * A CORBA user exception; inside this package the simple name InternalError means this class, not
 * java.lang.InternalError.
 */
package GNOME.Evolution.ShellComponentPackage;

public final class InternalError extends org.omg.CORBA.UserException{ 

    public InternalError() {super(InternalErrorHelper.id()); } 

      public InternalError(String $reason){                             	 super(InternalErrorHelper.id() + "  " + $reason); } 
}
