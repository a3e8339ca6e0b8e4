/*
 * A CORBA user exception; new Busy("x") gets the message BusyHelper's id followed by "  x".
 */
package GNOME.Evolution.ShellComponentPackage;

public final class Busy extends org.omg.CORBA.UserException{ 

    public Busy() {super(BusyHelper.id()); } 

      public Busy(String $reason){                             	 super(BusyHelper.id() + "  " + $reason); } 
}
