/*
 * Converts a motion-event struct of ten fields to and from CORBA streams and Any values, and
 * builds that struct's TypeCode on first use. read and write walk the fields in one fixed order:
 * time, x, y, x_root, y_root, pressure, xtilt, ytilt, state, is_hint. That order must also match
 * the member list that type() builds. insert marshals through write into a new stream and loads
 * the result into the Any, extract unmarshals through read, and the TypeCode is built once and
 * kept in a static field shared by all callers.
 */
package Bonobo.Gdk;

abstract public class MotionEventHelper
{
  private static String _id = "IDL:Bonobo/Gdk/MotionEvent:1.0";

  public static void insert (org.omg.CORBA.Any any, MotionEvent that)
  {
    org.omg.CORBA.portable.OutputStream out = any.create_output_stream ();
    any.type (type ());
    write (out, that);
    // Turning the output into an input stream and reading it back stores the marshalled bytes as
    // the Any's contents, tagged with the struct TypeCode.
    any.read_value (out.create_input_stream (), type());
  }

  public static MotionEvent extract (org.omg.CORBA.Any any)
  {
    // The Any's TypeCode is not checked, so the stream is read in write's field order whatever the
    // Any holds.
    return read (any.create_input_stream ());
  }

  /**
   * Stays null until the first complete call to type(), and is then reused on every later call.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * True only while type() is assembling the member list, so a nested call during that work can be
   * detected.
   */
  private static boolean __active = false;
  /**
   * Double-checked lazy build under the method lock plus a lock on TypeCode.class, which any other
   * code locking that class also contends for.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      synchronized (org.omg.CORBA.TypeCode.class)
      {
        if (__typeCode == null)
        {	
          // A nested request while the type code is being built gets a recursive reference
          if (__active)
          {
            // This recursive reference points back to the struct by its repository id and is not
            // cached.
            return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }	
          __active = true;	
          // Ten members, listed in the same order that read and write use on the stream.
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [10];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          // The time member is declared as an alias named Time over a 32-bit long, using the id
          // from TimeHelper, not as a bare long.
          _tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc (TimeHelper.id(), "Time", _tcOf_members0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "time",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_double);
          _members0[1] = new org.omg.CORBA.StructMember (
            "x",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_double);
          _members0[2] = new org.omg.CORBA.StructMember (
            "y",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_double);
          _members0[3] = new org.omg.CORBA.StructMember (
            "x_root",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_double);
          _members0[4] = new org.omg.CORBA.StructMember (
            "y_root",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_double);
          _members0[5] = new org.omg.CORBA.StructMember (
            "pressure",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_double);
          _members0[6] = new org.omg.CORBA.StructMember (
            "xtilt",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_double);
          _members0[7] = new org.omg.CORBA.StructMember (
            "ytilt",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_long);
          _members0[8] = new org.omg.CORBA.StructMember (
            "state",
            _tcOf_members0,
            null);
          _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[9] = new org.omg.CORBA.StructMember (
            "is_hint",
            _tcOf_members0,
            null);
          // The struct carries _id through id(), the same id the recursive reference uses.
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (Bonobo.Gdk.MotionEventHelper.id (), "MotionEvent", _members0);
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static MotionEvent read (org.omg.CORBA.portable.InputStream istream)
  {
    MotionEvent value = new MotionEvent ();
    // A CORBA long is 32 bits, so time and state arrive as Java ints.
    value.time = istream.read_long ();
    value.x = istream.read_double ();
    value.y = istream.read_double ();
    value.x_root = istream.read_double ();
    value.y_root = istream.read_double ();
    value.pressure = istream.read_double ();
    value.xtilt = istream.read_double ();
    value.ytilt = istream.read_double ();
    value.state = istream.read_long ();
    value.is_hint = istream.read_boolean ();
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, MotionEvent value)
  {
    // This order must mirror read: swapping two doubles here would silently exchange their values
    // on the receiving side, since every double takes the same eight bytes.
    ostream.write_long (value.time);
    ostream.write_double (value.x);
    ostream.write_double (value.y);
    ostream.write_double (value.x_root);
    ostream.write_double (value.y_root);
    ostream.write_double (value.pressure);
    ostream.write_double (value.xtilt);
    ostream.write_double (value.ytilt);
    ostream.write_long (value.state);
    ostream.write_boolean (value.is_hint);
  }

}
