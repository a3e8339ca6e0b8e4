/*
 * A CORBA user exception; its message is OldOwnerHasDiedHelper's id, with two spaces and the
 * reason appended if one is given.
 */
package GNOME.Evolution.ShellComponentPackage;

public final class OldOwnerHasDied extends org.omg.CORBA.UserException{ 

    public OldOwnerHasDied() {super(OldOwnerHasDiedHelper.id()); } 

      public OldOwnerHasDied(String $reason){                             	 super(OldOwnerHasDiedHelper.id() + "  " + $reason); } 
}
