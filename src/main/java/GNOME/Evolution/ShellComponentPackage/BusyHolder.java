/*
 * Boxes a Busy exception in a public, mutable field and makes it Streamable by delegating every
 * stream and type-code call to BusyHelper.
 */
package GNOME.Evolution.ShellComponentPackage;

public final class BusyHolder implements org.omg.CORBA.portable.Streamable
{ 
    public GNOME.Evolution.ShellComponentPackage.Busy value = null; 

    /**
     * Leaves value null until it is set.
     */
    public BusyHolder(){} 

    public BusyHolder (Busy initialValue){ 
        value = initialValue; 
     } 

    public void _read(org.omg.CORBA.portable.InputStream i){ 
        value = BusyHelper.read(i); 
    } 

     public void _write(org.omg.CORBA.portable.OutputStream o){ 
        BusyHelper.write(o,value); 
     } 

    public org.omg.CORBA.TypeCode _type(){
            return BusyHelper.type(); 
     } 

} // class BusyHolder
