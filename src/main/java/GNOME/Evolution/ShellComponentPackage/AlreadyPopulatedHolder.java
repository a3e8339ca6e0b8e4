/*
 * Holds an AlreadyPopulated exception in a public field that callers may replace. _read, _write
 * and _type all forward to AlreadyPopulatedHelper.
 */
package GNOME.Evolution.ShellComponentPackage;

public final class AlreadyPopulatedHolder implements org.omg.CORBA.portable.Streamable
{ 
    public GNOME.Evolution.ShellComponentPackage.AlreadyPopulated value = null; 

    public AlreadyPopulatedHolder(){} 

    public AlreadyPopulatedHolder (AlreadyPopulated initialValue){ 
        value = initialValue; 
     } 

    /**
     * Swaps in the object the helper reads; any earlier value is dropped, not merged.
     */
    public void _read(org.omg.CORBA.portable.InputStream i){ 
        value = AlreadyPopulatedHelper.read(i); 
    } 

     public void _write(org.omg.CORBA.portable.OutputStream o){ 
        AlreadyPopulatedHelper.write(o,value); 
     } 

    public org.omg.CORBA.TypeCode _type(){
            return AlreadyPopulatedHelper.type(); 
     } 

} // class AlreadyPopulatedHolder
