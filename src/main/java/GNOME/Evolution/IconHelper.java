/*
 * Marshals Icon structs to and from CORBA streams and Any values, and builds their TypeCode on
 * first use. write sends width, height and the alpha flag, then a long byte count followed by the
 * bytes. read consumes them in that same order, so the two must change together. type() caches a
 * four-member struct TypeCode under the same two locks and re-entry guard as the other helpers.
 */
package GNOME.Evolution;

public abstract class IconHelper
{
  private static String  _id = "IDL:GNOME/Evolution/Icon:1.0";

  /**
   * Installs the TypeCode on the Any, writes the icon into the Any's own stream, then reloads that
   * stream as the Any's value.
   */
  public static void insert (org.omg.CORBA.Any a, GNOME.Evolution.Icon that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Reads from the Any's stream without checking its TypeCode.
   */
  public static GNOME.Evolution.Icon extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  static Class typeCodeClass;
  public static synchronized org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      Class clazz;
      if (typeCodeClass == null) {
        clazz = classForName ("org.omg.CORBA.TypeCode");
        typeCodeClass = clazz;
      } else
        clazz = typeCodeClass;
      synchronized (clazz)
      {
        if (__typeCode == null)
        {
          // Re-entry on the building thread gets a recursive TypeCode for this id.
          if (__active) {
             return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
            _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          _members0[0] = new org.omg.CORBA.StructMember (
            "width",
            _tcOf_members0,
            null);
            _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_short);
          _members0[1] = new org.omg.CORBA.StructMember (
            "height",
            _tcOf_members0,
            null);
            _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[2] = new org.omg.CORBA.StructMember (
            "hasAlpha",
            _tcOf_members0,
            null);
                // rgbaData is described as an unbounded sequence of octets, matching the bulk byte
                // transfer in read and write.
                _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_octet);
            _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[3] = new org.omg.CORBA.StructMember (
            "rgbaData",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (GNOME.Evolution.IconHelper.id (), "Icon", _members0);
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

  public static GNOME.Evolution.Icon read (org.omg.CORBA.portable.InputStream istream)
  {
    GNOME.Evolution.Icon value = new GNOME.Evolution.Icon ();
    value.width = istream.read_short ();
    value.height = istream.read_short ();
    value.hasAlpha = istream.read_boolean ();
    // The count prefix sizes the array before one bulk read fills it. For example, a count of 1024
    // allocates and fills 1024 bytes, and a count of 0 yields an empty array.
    int _len0 = istream.read_long ();
    value.rgbaData = new byte[_len0];
        istream.read_octet_array (value.rgbaData, 0, _len0);
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, GNOME.Evolution.Icon value)
  {
    ostream.write_short (value.width);
    ostream.write_short (value.height);
    ostream.write_boolean (value.hasAlpha);
        // rgbaData must be non-null, because its length goes first so that read can size the
        // array.
        ostream.write_long (value.rgbaData.length);
            ostream.write_octet_array (value.rgbaData, 0, value.rgbaData.length);
  }

    /**
     * Rethrows ClassNotFoundException as NoClassDefFoundError so callers need no checked handling.
     */
    static Class classForName( String className ) {
	try {
	    return Class.forName( className );
	} catch( ClassNotFoundException e ) {
	    throw new NoClassDefFoundError( e.getMessage() );
	}
    }

}
