/*
 * A CORBA user exception; the message is UnsupportedSchemaHelper's id, plus two spaces and the
 * reason when the one-argument constructor is used.
 */
package GNOME.Evolution.ShellComponentPackage;

public final class UnsupportedSchema extends org.omg.CORBA.UserException{ 

    public UnsupportedSchema() {super(UnsupportedSchemaHelper.id()); } 

      public UnsupportedSchema(String $reason){                             	 super(UnsupportedSchemaHelper.id() + "  " + $reason); } 
}
