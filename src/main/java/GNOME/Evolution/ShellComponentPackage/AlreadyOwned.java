/*
 * A CORBA user exception whose message is AlreadyOwnedHelper's id, plus two spaces and the reason
 * if one is given.
 */
package GNOME.Evolution.ShellComponentPackage;

public final class AlreadyOwned extends org.omg.CORBA.UserException{ 

    public AlreadyOwned() {super(AlreadyOwnedHelper.id()); } 

      public AlreadyOwned(String $reason){                             	 super(AlreadyOwnedHelper.id() + "  " + $reason); } 
}
