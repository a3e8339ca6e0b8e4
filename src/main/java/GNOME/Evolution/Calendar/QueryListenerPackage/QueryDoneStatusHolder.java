/*
 * Boxes one QueryDoneStatus in a public, mutable field and implements Streamable by handing reads,
 * writes and the type code to QueryDoneStatusHelper.
 */
package GNOME.Evolution.Calendar.QueryListenerPackage;

public final class QueryDoneStatusHolder implements org.omg.CORBA.portable.Streamable
{ 
    public GNOME.Evolution.Calendar.QueryListenerPackage.QueryDoneStatus value = null; 

    public QueryDoneStatusHolder(){} 

    public QueryDoneStatusHolder (QueryDoneStatus initialValue){ 
        value = initialValue; 
     } 

    /**
     * Replaces the held reference with whatever the helper reads, rather than changing the old
     * object.
     */
    public void _read(org.omg.CORBA.portable.InputStream i){ 
        value = QueryDoneStatusHelper.read(i); 
    } 

     public void _write(org.omg.CORBA.portable.OutputStream o){ 
        QueryDoneStatusHelper.write(o,value); 
     } 

    public org.omg.CORBA.TypeCode _type(){
            return QueryDoneStatusHelper.type(); 
     } 

} // class QueryDoneStatusHolder
