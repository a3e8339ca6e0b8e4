/*
 * Marshals ConfigSchema values. read and write stream the nine fields in a fixed order, insert and
 * extract move a value into and out of a CORBA Any, and type builds the struct TypeCode that
 * describes the same nine members. insert depends on type for the Any's TypeCode, and type in turn
 * asks ConfigValueTypeHelper for the TypeCode of the four value-type members. The TypeCode is
 * built once and cached in a static field shared by all callers.
 */
package GNOME.GConf;

abstract public class ConfigSchemaHelper
{
    private static String  _id = "IDL:ConfigSchema:1.0";

    public static void insert (org.omg.CORBA.Any a, GNOME.GConf.ConfigSchema that)
    {
        // The value is written to a fresh output stream, then read_value loads those bytes into
        // the Any together with the struct TypeCode.
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    public static GNOME.GConf.ConfigSchema extract (org.omg.CORBA.Any a)
    {
        // Reads straight from the Any's stream without comparing its TypeCode to this struct's, so
        // the Any must already hold a ConfigSchema.
        return read (a.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Set while the TypeCode is being built. If type() is entered again during that build, this
     * guard returns a recursive TypeCode for _id instead of recursing without end.
     */
    private static boolean __active = false;
    /**
     * Builds the struct TypeCode on the first call and returns the cached one afterwards. The
     * method is synchronized and also locks on TypeCode.class around the build, with the null
     * check repeated inside that lock.
     */
    synchronized public static org.omg.CORBA.TypeCode type ()
    {
        if (__typeCode == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (__typeCode == null)
                {
                    // Because the method lock keeps other threads out, only a call that re-enters
                    // on the same thread during a build can see __active true.
                    if (__active)
                    {
                      return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
                    }
                    __active = true;
                    // Member order and names here must match the field order used by read and
                    // write: nine members, index 0 to 8.
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [9];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = GNOME.GConf.ConfigValueTypeHelper.type ();
                    _members0[0] = new org.omg.CORBA.StructMember (
                    "value_type",
                    _tcOf_members0,
                    null);
                    _tcOf_members0 = GNOME.GConf.ConfigValueTypeHelper.type ();
                    _members0[1] = new org.omg.CORBA.StructMember (
                    "value_list_type",
                    _tcOf_members0,
                    null);
                    _tcOf_members0 = GNOME.GConf.ConfigValueTypeHelper.type ();
                    _members0[2] = new org.omg.CORBA.StructMember (
                    "value_car_type",
                    _tcOf_members0,
                    null);
                    _tcOf_members0 = GNOME.GConf.ConfigValueTypeHelper.type ();
                    _members0[3] = new org.omg.CORBA.StructMember (
                    "value_cdr_type",
                    _tcOf_members0,
                    null);
                    // create_string_tc(0) gives an unbounded string type for each of the five text
                    // members.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
                    _members0[4] = new org.omg.CORBA.StructMember (
                    "locale",
                    _tcOf_members0,
                    null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
                    _members0[5] = new org.omg.CORBA.StructMember (
                    "short_desc",
                    _tcOf_members0,
                    null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
                    _members0[6] = new org.omg.CORBA.StructMember (
                    "long_desc",
                    _tcOf_members0,
                    null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
                    _members0[7] = new org.omg.CORBA.StructMember (
                    "owner",
                    _tcOf_members0,
                    null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
                    _members0[8] = new org.omg.CORBA.StructMember (
                    "encoded_default_value",
                    _tcOf_members0,
                    null);
                    __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (GNOME.GConf.ConfigSchemaHelper.id (), "ConfigSchema", _members0);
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

    public static GNOME.GConf.ConfigSchema read (org.omg.CORBA.portable.InputStream istream)
    {
        GNOME.GConf.ConfigSchema value = new GNOME.GConf.ConfigSchema ();
        // Fields come off the stream in struct order: the four value types, then locale,
        // short_desc, long_desc, owner and encoded_default_value. write must use the same order.
        value.value_type = GNOME.GConf.ConfigValueTypeHelper.read (istream);
        value.value_list_type = GNOME.GConf.ConfigValueTypeHelper.read (istream);
        value.value_car_type = GNOME.GConf.ConfigValueTypeHelper.read (istream);
        value.value_cdr_type = GNOME.GConf.ConfigValueTypeHelper.read (istream);
        value.locale = istream.read_string ();
        value.short_desc = istream.read_string ();
        value.long_desc = istream.read_string ();
        value.owner = istream.read_string ();
        value.encoded_default_value = istream.read_string ();
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, GNOME.GConf.ConfigSchema value)
    {
        GNOME.GConf.ConfigValueTypeHelper.write (ostream, value.value_type);
        GNOME.GConf.ConfigValueTypeHelper.write (ostream, value.value_list_type);
        GNOME.GConf.ConfigValueTypeHelper.write (ostream, value.value_car_type);
        GNOME.GConf.ConfigValueTypeHelper.write (ostream, value.value_cdr_type);
        ostream.write_string (value.locale);
        ostream.write_string (value.short_desc);
        ostream.write_string (value.long_desc);
        ostream.write_string (value.owner);
        ostream.write_string (value.encoded_default_value);
    }

}
