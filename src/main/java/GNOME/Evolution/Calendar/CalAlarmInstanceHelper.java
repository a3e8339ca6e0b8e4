/*
 * Marshalling support for the CalAlarmInstance struct. read and write move its four fields in
 * declaration order, the string first and then three unsigned longs. insert and extract carry the
 * struct in a CORBA Any. The struct TypeCode is built lazily and cached, and each member's
 * TypeCode is an alias of a base kind, so auid appears as CalAlarmUID and the three times as
 * Time_t.
 */
package GNOME.Evolution.Calendar;

abstract public class CalAlarmInstanceHelper
{
    private static String  _id = "IDL:GNOME/Evolution/Calendar/CalAlarmInstance:1.0";

    public static void insert (org.omg.CORBA.Any a, GNOME.Evolution.Calendar.CalAlarmInstance that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    public static GNOME.Evolution.Calendar.CalAlarmInstance extract (org.omg.CORBA.Any a)
    {
        return read (a.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Set while the TypeCode is being built, so that a re-entrant call during construction gets a
     * recursive TypeCode for this id instead of building forever.
     */
    private static boolean __active = false;
    synchronized public static org.omg.CORBA.TypeCode type ()
    {
        if (__typeCode == null)
        {
            // The second null check inside this lock means a caller that waited finds the finished
            // TypeCode and returns it without building a second one.
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (__typeCode == null)
                {
                    if (__active)
                    {
                        return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    // A bound of 0 means an unbounded string.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (GNOME.Evolution.Calendar.CalAlarmUIDHelper.id (), "CalAlarmUID", _tcOf_members0);
                    _members0[0] = new org.omg.CORBA.StructMember (
                        "auid",
                        _tcOf_members0,
                        null);
                    // tk_ulong is an unsigned 32-bit type, but the Java field is a signed int. A
                    // time of 3000000000 therefore reads back as -1294967296 in Java, although the
                    // same bits are written out again.
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (GNOME.Evolution.Calendar.Time_tHelper.id (), "Time_t", _tcOf_members0);
                    _members0[1] = new org.omg.CORBA.StructMember (
                        "trigger",
                        _tcOf_members0,
                        null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (GNOME.Evolution.Calendar.Time_tHelper.id (), "Time_t", _tcOf_members0);
                    _members0[2] = new org.omg.CORBA.StructMember (
                        "occur_start",
                        _tcOf_members0,
                        null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_ulong);
                    _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (GNOME.Evolution.Calendar.Time_tHelper.id (), "Time_t", _tcOf_members0);
                    _members0[3] = new org.omg.CORBA.StructMember (
                        "occur_end",
                        _tcOf_members0,
                        null);
                    // Only the struct TypeCode is cached; the member alias TypeCodes are rebuilt
                    // only if this branch runs again.
                    __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (GNOME.Evolution.Calendar.CalAlarmInstanceHelper.id (), "CalAlarmInstance", _members0);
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

    public static GNOME.Evolution.Calendar.CalAlarmInstance read (org.omg.CORBA.portable.InputStream istream)
    {
        // The field order here must match write exactly, because the stream carries no field
        // names. Swapping trigger and occur_start in either method alone would silently exchange
        // the two times.
        GNOME.Evolution.Calendar.CalAlarmInstance value = new GNOME.Evolution.Calendar.CalAlarmInstance ();
        value.auid = istream.read_string ();
        value.trigger = istream.read_ulong ();
        value.occur_start = istream.read_ulong ();
        value.occur_end = istream.read_ulong ();
        return value;
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, GNOME.Evolution.Calendar.CalAlarmInstance value)
    {
        // value must not be null, and its fields go out in the same order that read expects them.
        ostream.write_string (value.auid);
        ostream.write_ulong (value.trigger);
        ostream.write_ulong (value.occur_start);
        ostream.write_ulong (value.occur_end);
    }

}
