/*
 * Boxes an UnsupportedType exception in a public, mutable field and makes it Streamable by
 * forwarding every call to UnsupportedTypeHelper.
 */
package GNOME.Evolution.ShellComponentPackage;

public final class UnsupportedTypeHolder implements org.omg.CORBA.portable.Streamable
{ 
    public GNOME.Evolution.ShellComponentPackage.UnsupportedType value = null; 

    /**
     * value remains null until it is assigned or filled by _read.
     */
    public UnsupportedTypeHolder(){} 

    public UnsupportedTypeHolder (UnsupportedType initialValue){ 
        value = initialValue; 
     } 

    public void _read(org.omg.CORBA.portable.InputStream i){ 
        value = UnsupportedTypeHelper.read(i); 
    } 

     public void _write(org.omg.CORBA.portable.OutputStream o){ 
        UnsupportedTypeHelper.write(o,value); 
     } 

    public org.omg.CORBA.TypeCode _type(){
            return UnsupportedTypeHelper.type(); 
     } 

} // class UnsupportedTypeHolder
