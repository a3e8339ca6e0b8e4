/*
 * Boxes a NotOwned exception in a public field so it can be marshalled, forwarding _read, _write
 * and _type to NotOwnedHelper.
 */
package GNOME.Evolution.ShellComponentPackage;

public final class NotOwnedHolder implements org.omg.CORBA.portable.Streamable
{ 
    public GNOME.Evolution.ShellComponentPackage.NotOwned value = null; 

    /**
     * value stays null here, so _write passes null to the helper unless it is set first.
     */
    public NotOwnedHolder(){} 

    public NotOwnedHolder (NotOwned initialValue){ 
        value = initialValue; 
     } 

    public void _read(org.omg.CORBA.portable.InputStream i){ 
        value = NotOwnedHelper.read(i); 
    } 

     public void _write(org.omg.CORBA.portable.OutputStream o){ 
        NotOwnedHelper.write(o,value); 
     } 

    public org.omg.CORBA.TypeCode _type(){
            return NotOwnedHelper.type(); 
     } 

} // class NotOwnedHolder
