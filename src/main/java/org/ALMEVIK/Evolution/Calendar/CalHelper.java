/*
 * Converts Cal references to and from CORBA streams and Any values, and narrows generic references
 * to Cal. read decodes a reference as a _CalStub and runs it through narrow, while write emits the
 * reference as given. The Cal interface type code is created lazily once, and insert, extract and
 * CalHolder all depend on it.
 */
package org.ALMEVIK.Evolution.Calendar;

public abstract class CalHelper
{
  private static String  _id = "IDL:GNOME/Evolution/Calendar/Cal:1.0";

  public static void insert (org.omg.CORBA.Any a, org.ALMEVIK.Evolution.Calendar.Cal that)
  {
    // Encodes the reference into a temporary stream from the Any, then sets the Any's type and
    // reads the encoded value back in. This leaves the Any carrying the reference under the Cal
    // type code.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static org.ALMEVIK.Evolution.Calendar.Cal extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * The null check and assignment happen under the class lock, so only the first caller builds the
   * type code.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (org.ALMEVIK.Evolution.Calendar.CalHelper.id (), "Cal");
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static org.ALMEVIK.Evolution.Calendar.Cal read (org.omg.CORBA.portable.InputStream istream)
  {
    // The stub class tells the stream which proxy type to build; narrow then confirms the Cal id.
    return narrow (istream.read_Object (_CalStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, org.ALMEVIK.Evolution.Calendar.Cal value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static org.ALMEVIK.Evolution.Calendar.Cal narrow (org.omg.CORBA.Object obj)
  {
    // Null stays null. An existing Cal is cast directly. A reference whose remote _is_a check
    // rejects the Cal id raises BAD_PARAM. Anything else is wrapped in a new _CalStub.
    if (obj == null)
      return null;
    else if (obj instanceof org.ALMEVIK.Evolution.Calendar.Cal)
      return (org.ALMEVIK.Evolution.Calendar.Cal)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
    {
      // Reusing the delegate makes the new stub talk to the same remote object as the original
      // reference.
      org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
      org.ALMEVIK.Evolution.Calendar._CalStub stub = new org.ALMEVIK.Evolution.Calendar._CalStub ();
      stub._set_delegate(delegate);
      return stub;
    }
  }

} // class CalHelper
