/*
 * Holds a NotPopulated exception in a public, replaceable field. Streaming and the type code are
 * handled entirely by NotPopulatedHelper.
 */
package GNOME.Evolution.ShellComponentPackage;

public final class NotPopulatedHolder implements org.omg.CORBA.portable.Streamable
{ 
    public GNOME.Evolution.ShellComponentPackage.NotPopulated value = null; 

    public NotPopulatedHolder(){} 

    public NotPopulatedHolder (NotPopulated initialValue){ 
        value = initialValue; 
     } 

    /**
     * Overwrites value with the newly read exception; the previous reference is discarded.
     */
    public void _read(org.omg.CORBA.portable.InputStream i){ 
        value = NotPopulatedHelper.read(i); 
    } 

     public void _write(org.omg.CORBA.portable.OutputStream o){ 
        NotPopulatedHelper.write(o,value); 
     } 

    public org.omg.CORBA.TypeCode _type(){
            return NotPopulatedHelper.type(); 
     } 

} // class NotPopulatedHolder
