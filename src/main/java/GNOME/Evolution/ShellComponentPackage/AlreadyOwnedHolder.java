/*
 * Boxes an AlreadyOwned exception in a public, mutable field so it can be streamed. Each
 * Streamable method simply delegates to AlreadyOwnedHelper.
 */
package GNOME.Evolution.ShellComponentPackage;

public final class AlreadyOwnedHolder implements org.omg.CORBA.portable.Streamable
{ 
    public GNOME.Evolution.ShellComponentPackage.AlreadyOwned value = null; 

    /**
     * value starts as null, so _write is handed null unless it is set first.
     */
    public AlreadyOwnedHolder(){} 

    public AlreadyOwnedHolder (AlreadyOwned initialValue){ 
        value = initialValue; 
     } 

    public void _read(org.omg.CORBA.portable.InputStream i){ 
        value = AlreadyOwnedHelper.read(i); 
    } 

     public void _write(org.omg.CORBA.portable.OutputStream o){ 
        AlreadyOwnedHelper.write(o,value); 
     } 

    public org.omg.CORBA.TypeCode _type(){
            return AlreadyOwnedHelper.type(); 
     } 

} // class AlreadyOwnedHolder
