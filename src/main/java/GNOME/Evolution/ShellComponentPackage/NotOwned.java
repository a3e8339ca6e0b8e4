/*
 * A CORBA user exception whose message is NotOwnedHelper's id, plus two spaces and any reason
 * passed in.
 */
package GNOME.Evolution.ShellComponentPackage;

public final class NotOwned extends org.omg.CORBA.UserException{ 

    public NotOwned() {super(NotOwnedHelper.id()); } 

      public NotOwned(String $reason){                             	 super(NotOwnedHelper.id() + "  " + $reason); } 
}
