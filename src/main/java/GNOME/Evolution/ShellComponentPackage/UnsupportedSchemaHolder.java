/*
 * Holds an UnsupportedSchema exception in a public, replaceable field so it can travel through a
 * CORBA stream. Reads, writes and the type code all go through UnsupportedSchemaHelper.
 */
package GNOME.Evolution.ShellComponentPackage;

public final class UnsupportedSchemaHolder implements org.omg.CORBA.portable.Streamable
{ 
    public GNOME.Evolution.ShellComponentPackage.UnsupportedSchema value = null; 

    public UnsupportedSchemaHolder(){} 

    public UnsupportedSchemaHolder (UnsupportedSchema initialValue){ 
        value = initialValue; 
     } 

    /**
     * Replaces value with the helper's result instead of filling in the existing object.
     */
    public void _read(org.omg.CORBA.portable.InputStream i){ 
        value = UnsupportedSchemaHelper.read(i); 
    } 

     public void _write(org.omg.CORBA.portable.OutputStream o){ 
        UnsupportedSchemaHelper.write(o,value); 
     } 

    public org.omg.CORBA.TypeCode _type(){
            return UnsupportedSchemaHelper.type(); 
     } 

} // class UnsupportedSchemaHolder
