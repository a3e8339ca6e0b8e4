/*
 * Marshals CalViewListener references, in the form CalPOA uses to read the listener argument of
 * getQuery. read pulls a reference off a stream and narrows it. write pushes one. insert and
 * extract move a reference into and out of an Any tagged with the TypeCode from type. narrow
 * returns the object unchanged when it already implements CalViewListener, and otherwise builds a
 * _CalViewListenerStub on the same delegate.
 */
package org.ALMEVIK.Evolution.Calendar;

abstract public class CalViewListenerHelper
{
  /**
   * Used both by narrow's _is_a check and by the TypeCode that type builds.
   */
  private static String _id = "IDL:GNOME/Evolution/Calendar/CalViewListener:1.0";

  public static void insert (org.omg.CORBA.Any a, org.ALMEVIK.Evolution.Calendar.CalViewListener that)
  {
    // The reference is written to a stream taken from the Any, then read back into the Any under
    // the listener TypeCode, which replaces whatever it held before.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.ALMEVIK.Evolution.Calendar.CalViewListener extract (org.omg.CORBA.Any a)
  {
    // Reads directly from the Any's stream; the Any's TypeCode is not checked first.
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Creates the TypeCode lazily on the first call. The synchronized method keeps concurrent first
   * callers from getting different instances.
   */
  public static synchronized org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
      {
        __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (org.ALMEVIK.Evolution.Calendar.CalViewListenerHelper.id (), "CalViewListener");
      }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Holds the stub class after its first load by name in read.
   */
  static Class _calViewListenerStubClass;

  public static org.ALMEVIK.Evolution.Calendar.CalViewListener read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (_calViewListenerStubClass == null ? (_calViewListenerStubClass = loadClass ("org.ALMEVIK.Evolution.Calendar._CalViewListenerStub")) : _calViewListenerStubClass));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.ALMEVIK.Evolution.Calendar.CalViewListener value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static org.ALMEVIK.Evolution.Calendar.CalViewListener narrow (org.omg.CORBA.Object obj)
  {
    // Returns null for null input. An object that already implements CalViewListener comes back as
    // the same object.
    if (obj == null)
      {
        return null;
      }
    else
      {
        if (obj instanceof org.ALMEVIK.Evolution.Calendar.CalViewListener)
          {
            return (org.ALMEVIK.Evolution.Calendar.CalViewListener) obj;
          }
        else
          if (! obj._is_a (id ()))
            {
              throw new org.omg.CORBA.BAD_PARAM ();
            }
          else
            {
              // The stub takes over the reference's delegate, so calls through it go where the
              // original reference pointed.
              org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl) obj)._get_delegate ();
              org.ALMEVIK.Evolution.Calendar._CalViewListenerStub stub = new org.ALMEVIK.Evolution.Calendar._CalViewListenerStub ();
              stub._set_delegate (delegate);
              return stub;
            }
      }
  }

  /**
   * Wraps ClassNotFoundException in NoClassDefFoundError so callers of read face no checked
   * exception.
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

} // class CalViewListenerHelper
