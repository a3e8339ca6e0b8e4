/*
 * Models a two-valued status as fixed singleton objects, each holding an int code that is also its
 * slot in a shared static lookup table.
 */
package GNOME.Evolution.Calendar.QueryListenerPackage;

public class QueryDoneStatus implements org.omg.CORBA.portable.IDLEntity
 { 
  private  int __value; 
  /**
   * __size and __array must stay above the constants, because each constant's constructor writes
   * into __array during class initialization.
   */
  private  static int __size = 2;
  private  static GNOME.Evolution.Calendar.QueryListenerPackage.QueryDoneStatus[] __array = new GNOME.Evolution.Calendar.QueryListenerPackage.QueryDoneStatus[__size];
  
  public  final static int _SUCCESS = 0; 
  public  final static GNOME.Evolution.Calendar.QueryListenerPackage.QueryDoneStatus SUCCESS = new GNOME.Evolution.Calendar.QueryListenerPackage.QueryDoneStatus( _SUCCESS ); 
  public  final static int _PARSE_ERROR = 1; 
  public  final static GNOME.Evolution.Calendar.QueryListenerPackage.QueryDoneStatus PARSE_ERROR = new GNOME.Evolution.Calendar.QueryListenerPackage.QueryDoneStatus( _PARSE_ERROR ); 
  
  public int value(){ 
         return  __value;
     } 

   public static GNOME.Evolution.Calendar.QueryListenerPackage.QueryDoneStatus from_int(int value)
    { 
       // Codes outside 0..1 throw BAD_PARAM; for example, from_int(1) returns PARSE_ERROR and
       // from_int(2) throws.
       if ((value >= 0) && (value < __size))
          return __array[value];
       else
          throw new org.omg.CORBA.BAD_PARAM();
     } 

   protected QueryDoneStatus(int value){ 
        __value = value; 
        __array[__value] = this;
       } 
  } // class QueryDoneStatus
