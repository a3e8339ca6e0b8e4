/*
 * Boxes an OldOwnerHasDied exception in a public, mutable field and implements Streamable by
 * delegating each call to OldOwnerHasDiedHelper.
 */
package GNOME.Evolution.ShellComponentPackage;

public final class OldOwnerHasDiedHolder implements org.omg.CORBA.portable.Streamable
{ 
    public GNOME.Evolution.ShellComponentPackage.OldOwnerHasDied value = null; 

    /**
     * Starts with a null value, which _write would pass straight to the helper.
     */
    public OldOwnerHasDiedHolder(){} 

    public OldOwnerHasDiedHolder (OldOwnerHasDied initialValue){ 
        value = initialValue; 
     } 

    public void _read(org.omg.CORBA.portable.InputStream i){ 
        value = OldOwnerHasDiedHelper.read(i); 
    } 

     public void _write(org.omg.CORBA.portable.OutputStream o){ 
        OldOwnerHasDiedHelper.write(o,value); 
     } 

    public org.omg.CORBA.TypeCode _type(){
            return OldOwnerHasDiedHelper.type(); 
     } 

} // class OldOwnerHasDiedHolder
