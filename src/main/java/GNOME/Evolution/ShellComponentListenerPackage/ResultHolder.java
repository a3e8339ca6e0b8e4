/*
 * Boxes a Result in a public, mutable field and implements Streamable by delegating reads, writes
 * and the type code to ResultHelper.
 */
package GNOME.Evolution.ShellComponentListenerPackage;

public final class ResultHolder implements org.omg.CORBA.portable.Streamable
{ 
    public GNOME.Evolution.ShellComponentListenerPackage.Result value = null; 

    /**
     * Leaves value null until it is assigned or read.
     */
    public ResultHolder(){} 

    public ResultHolder (Result initialValue){ 
        value = initialValue; 
     } 

    public void _read(org.omg.CORBA.portable.InputStream i){ 
        value = ResultHelper.read(i); 
    } 

     public void _write(org.omg.CORBA.portable.OutputStream o){ 
        ResultHelper.write(o,value); 
     } 

    public org.omg.CORBA.TypeCode _type(){
            return ResultHelper.type(); 
     } 

} // class ResultHolder
