/*
 * Marshals CalView references. write puts a reference on a stream. read takes one off and passes
 * it through narrow. insert and extract do the same through an Any, using the interface TypeCode
 * from type. narrow either returns the object as it is or builds a _CalViewStub that shares the
 * remote object's delegate.
 */
package org.ALMEVIK.Evolution.Calendar;

abstract public class CalViewHelper
{
  /**
   * This repository id is what narrow asks _is_a about and what type puts into the TypeCode.
   */
  private static String _id = "IDL:GNOME/Evolution/Calendar/CalView:1.0";

  public static void insert (org.omg.CORBA.Any a, org.ALMEVIK.Evolution.Calendar.CalView that)
  {
    // The reference is written to a scratch stream from the Any and read back into it with the
    // CalView TypeCode, so the Any ends up holding the marshalled reference.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.ALMEVIK.Evolution.Calendar.CalView extract (org.omg.CORBA.Any a)
  {
    // Reads straight from the Any's stream; the Any's TypeCode is not checked first.
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Builds the TypeCode once, on the first call, through the ORB returned by ORB.init(). Being
   * synchronized means concurrent first calls share a single instance.
   */
  public static synchronized org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
      {
        __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (org.ALMEVIK.Evolution.Calendar.CalViewHelper.id (), "CalView");
      }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Holds the stub class, which read loads by name on its first use and then reuses.
   */
  static Class _calViewStubClass;

  public static org.ALMEVIK.Evolution.Calendar.CalView read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (_calViewStubClass == null ? (_calViewStubClass = loadClass ("org.ALMEVIK.Evolution.Calendar._CalViewStub")) : _calViewStubClass));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.ALMEVIK.Evolution.Calendar.CalView value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static org.ALMEVIK.Evolution.Calendar.CalView narrow (org.omg.CORBA.Object obj)
  {
    // Returns null for null input. An object that already implements CalView is cast rather than
    // wrapped.
    if (obj == null)
      {
        return null;
      }
    else
      {
        if (obj instanceof org.ALMEVIK.Evolution.Calendar.CalView)
          {
            return (org.ALMEVIK.Evolution.Calendar.CalView) obj;
          }
        else
          if (! obj._is_a (id ()))
            {
              throw new org.omg.CORBA.BAD_PARAM ();
            }
          else
            {
              // The new stub shares the original reference's delegate, so calls through it reach
              // the same object.
              org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ();
              org.ALMEVIK.Evolution.Calendar._CalViewStub stub = new org.ALMEVIK.Evolution.Calendar._CalViewStub ();
              stub._set_delegate (delegate);
              return stub;
            }
      }
  }

  /**
   * Converts a missing class into NoClassDefFoundError, an unchecked Error, so read declares no
   * checked exception.
   */
  static Class loadClass (String className)
  {
    try
      {
        return Class.forName (className);
      }
    catch (ClassNotFoundException e)
      {
        throw new NoClassDefFoundError (e.getMessage ());
      }
  }

} // class CalViewHelper
