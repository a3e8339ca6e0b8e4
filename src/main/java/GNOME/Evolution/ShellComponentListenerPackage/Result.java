/*
 * Models nine outcome codes, numbered 0 through 8, as fixed singleton objects. Each one keeps its
 * int code and registers itself in a static table indexed by that code. value() turns an instance
 * into its code, and from_int turns a code back into the shared instance rather than building a
 * new object.
 */
package GNOME.Evolution.ShellComponentListenerPackage;

public class Result implements org.omg.CORBA.portable.IDLEntity
 { 
  private  int __value; 
  /**
   * Must equal the number of constants: it bounds from_int, and a constant with code 9 or higher
   * would throw ArrayIndexOutOfBoundsException during class initialization.
   */
  private  static int __size = 9;
  /**
   * Declared before the constants so the array already exists when their constructors run.
   */
  private  static GNOME.Evolution.ShellComponentListenerPackage.Result[] __array = new GNOME.Evolution.ShellComponentListenerPackage.Result[__size];
  
  public  final static int _OK = 0; 
  public  final static GNOME.Evolution.ShellComponentListenerPackage.Result OK = new GNOME.Evolution.ShellComponentListenerPackage.Result( _OK ); 
  public  final static int _CANCEL = 1; 
  public  final static GNOME.Evolution.ShellComponentListenerPackage.Result CANCEL = new GNOME.Evolution.ShellComponentListenerPackage.Result( _CANCEL ); 
  public  final static int _UNSUPPORTED_OPERATION = 2; 
  public  final static GNOME.Evolution.ShellComponentListenerPackage.Result UNSUPPORTED_OPERATION = new GNOME.Evolution.ShellComponentListenerPackage.Result( _UNSUPPORTED_OPERATION ); 
  public  final static int _UNSUPPORTED_TYPE = 3; 
  public  final static GNOME.Evolution.ShellComponentListenerPackage.Result UNSUPPORTED_TYPE = new GNOME.Evolution.ShellComponentListenerPackage.Result( _UNSUPPORTED_TYPE ); 
  public  final static int _EXISTS = 4; 
  public  final static GNOME.Evolution.ShellComponentListenerPackage.Result EXISTS = new GNOME.Evolution.ShellComponentListenerPackage.Result( _EXISTS ); 
  public  final static int _INVALID_URI = 5; 
  public  final static GNOME.Evolution.ShellComponentListenerPackage.Result INVALID_URI = new GNOME.Evolution.ShellComponentListenerPackage.Result( _INVALID_URI ); 
  public  final static int _PERMISSION_DENIED = 6; 
  public  final static GNOME.Evolution.ShellComponentListenerPackage.Result PERMISSION_DENIED = new GNOME.Evolution.ShellComponentListenerPackage.Result( _PERMISSION_DENIED ); 
  public  final static int _HAS_SUBFOLDERS = 7; 
  public  final static GNOME.Evolution.ShellComponentListenerPackage.Result HAS_SUBFOLDERS = new GNOME.Evolution.ShellComponentListenerPackage.Result( _HAS_SUBFOLDERS ); 
  public  final static int _NO_SPACE = 8; 
  public  final static GNOME.Evolution.ShellComponentListenerPackage.Result NO_SPACE = new GNOME.Evolution.ShellComponentListenerPackage.Result( _NO_SPACE ); 
  
  public int value(){ 
         return  __value;
     } 

   public static GNOME.Evolution.ShellComponentListenerPackage.Result from_int(int value)
    { 
       // For example, from_int(6) returns PERMISSION_DENIED, while -1 or 9 throws BAD_PARAM.
       if ((value >= 0) && (value < __size))
          return __array[value];
       else
          throw new org.omg.CORBA.BAD_PARAM();
     } 

   protected Result(int value){ 
        __value = value; 
        // This registration is what lets from_int find each constant; another instance built with
        // an existing code would overwrite that entry.
        __array[__value] = this;
       } 
  } // class Result
