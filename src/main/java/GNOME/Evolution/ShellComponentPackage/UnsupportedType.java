/*
 * A CORBA user exception; its message is UnsupportedTypeHelper's id, followed by two spaces and
 * the reason if one is supplied.
 */
package GNOME.Evolution.ShellComponentPackage;

public final class UnsupportedType extends org.omg.CORBA.UserException{ 

    public UnsupportedType() {super(UnsupportedTypeHelper.id()); } 

      public UnsupportedType(String $reason){                             	 super(UnsupportedTypeHelper.id() + "  " + $reason); } 
}
