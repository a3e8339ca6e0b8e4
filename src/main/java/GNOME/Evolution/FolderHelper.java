/*
 * Converts Folder values to and from CORBA streams and Any containers, and builds the struct
 * TypeCode that describes them. write and read walk the nine fields in one fixed order, which the
 * TypeCode's member list mirrors, so changing one of the three means changing all. insert depends
 * on type(), which builds the TypeCode once and caches it for later calls.
 */
package GNOME.Evolution;

//
// Helper class for : Folder
//
//
abstract public class FolderHelper
{
    private static String  _id = "IDL:GNOME/Evolution/Folder:1.0";
// It is useless to have instances of this class
//
// Insert Folder into an any
//
    public static void insert(final org.omg.CORBA.Any a, final Folder that)
    {
        // The Folder is marshalled into a scratch stream first, then the Any reads it back tagged
        // with the Folder TypeCode, so the Any ends up holding its own encoded copy.
        final org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

//
// Extract Folder from an any
//
    public static Folder extract(final org.omg.CORBA.Any a)
    {
        // Assumes the Any holds a Folder; fields are decoded in write order without checking the
        // Any's type.
        return read(a.create_input_stream());
    }

    /**
     * Cached TypeCode, built on the first call to type().
     */
    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * True only while type() is building the TypeCode; a nested call on the same thread during
     * that time gets a recursive reference by id instead of recursing forever.
     */
    private static boolean __active = false;
//
// Return the Folder TypeCode
//
    public static synchronized org.omg.CORBA.TypeCode type()
    {
        if (__typeCode == null)
        {
            synchronized (org.omg.CORBA.TypeCode.class)
            {
                if (__typeCode == null)
                {
                    if (__active)
                    {
                    return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    final org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [9];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    // Bound 0 gives an unbounded string TypeCode; the same kind is used for each
                    // of the six string members.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0[0] = new org.omg.CORBA.StructMember("type",
                                  _tcOf_members0,
                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0[1] = new org.omg.CORBA.StructMember("description",
                                  _tcOf_members0,
                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0[2] = new org.omg.CORBA.StructMember("displayName",
                                  _tcOf_members0,
                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0[3] = new org.omg.CORBA.StructMember("physicalUri",
                                  _tcOf_members0,
                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0[4] = new org.omg.CORBA.StructMember("evolutionUri",
                                  _tcOf_members0,
                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0[5] = new org.omg.CORBA.StructMember("customIconName",
                                  _tcOf_members0,
                                  null);
                    // tk_long is the 32-bit IDL integer, matching the Java int field and
                    // read_long/write_long.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    _members0[6] = new org.omg.CORBA.StructMember("unreadCount",
                                  _tcOf_members0,
                                  null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
                    _members0[7] = new org.omg.CORBA.StructMember("canSyncOffline",
                                  _tcOf_members0,
                                  null);
                    // tk_short matches the short field and read_short/write_short.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                    _members0[8] = new org.omg.CORBA.StructMember("sortingPriority",
                                  _tcOf_members0,
                                  null);
                    // Members are listed in the same order as read and write use, which is the
                    // order on the wire.
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(
                                FolderHelper.id(),
                                "Folder",
                                _members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

//
// Return the Folder IDL ID
//
    public static String id()
    {
        return _id;
    }

//
// Read Folder from a marshalled stream
//
    public static Folder read(final org.omg.CORBA.portable.InputStream istream)
    {
        // Starts from the no-argument Folder and fills fields in exactly the order write emits
        // them; reading out of order would shift every later value.
        final Folder value = new Folder();
        value.type = istream.read_string();
        value.description = istream.read_string();
        value.displayName = istream.read_string();
        value.physicalUri = istream.read_string();
        value.evolutionUri = istream.read_string();
        value.customIconName = istream.read_string();
        value.unreadCount = istream.read_long();
        value.canSyncOffline = istream.read_boolean();
        value.sortingPriority = istream.read_short();
        return value;
    }

//
// Write Folder into a marshalled stream
//
    public static void write(final org.omg.CORBA.portable.OutputStream ostream, final Folder value)
    {
        // This field order is the wire format; it must match read and the TypeCode member list.
        ostream.write_string(value.type);
        ostream.write_string(value.description);
        ostream.write_string(value.displayName);
        ostream.write_string(value.physicalUri);
        ostream.write_string(value.evolutionUri);
        ostream.write_string(value.customIconName);
        ostream.write_long(value.unreadCount);
        ostream.write_boolean(value.canSyncOffline);
        ostream.write_short(value.sortingPriority);
    }
}
