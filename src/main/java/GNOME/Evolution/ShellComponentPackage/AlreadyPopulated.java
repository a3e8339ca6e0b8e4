/*
 * A CORBA user exception; its message is AlreadyPopulatedHelper's id, with two spaces and the
 * reason appended when one is passed.
 */
package GNOME.Evolution.ShellComponentPackage;

public final class AlreadyPopulated extends org.omg.CORBA.UserException{ 

    public AlreadyPopulated() {super(AlreadyPopulatedHelper.id()); } 

      public AlreadyPopulated(String $reason){                             	 super(AlreadyPopulatedHelper.id() + "  " + $reason); } 
}
