/*
 * A CORBA user exception; the message is NotPopulatedHelper's id, followed by two spaces and the
 * reason when one is given.
 */
package GNOME.Evolution.ShellComponentPackage;

public final class NotPopulated extends org.omg.CORBA.UserException{ 

    public NotPopulated() {super(NotPopulatedHelper.id()); } 

      public NotPopulated(String $reason){                             	 super(NotPopulatedHelper.id() + "  " + $reason); } 
}
