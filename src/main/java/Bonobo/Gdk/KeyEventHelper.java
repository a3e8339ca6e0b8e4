/*
 * Converts KeyEvent structs to and from CORBA streams and Any values and builds their struct
 * TypeCode. read and write handle type, time, state, keyval, length and str in that order, which
 * is also the member order in type(). type() builds lazily under the method monitor plus the
 * shared TypeCode class lock, caches the result in a static field, and uses __active to return a
 * recursive placeholder on re-entry during a build. insert fills the Any by reading back bytes
 * written with write.
 */
package Bonobo.Gdk;

public abstract class KeyEventHelper {
    private static String _id = "IDL:Bonobo/Gdk/KeyEvent:1.0";

    public static void insert(org.omg.CORBA.Any any, Bonobo.Gdk.KeyEvent that)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        // The Any is loaded from the just-written bytes together with the TypeCode, so value and
        // type are set as one.
        any.read_value(out.create_input_stream(),type());
    }

    public static Bonobo.Gdk.KeyEvent extract(org.omg.CORBA.Any any)
    {
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    private static boolean __active = false;
    synchronized public static org.omg.CORBA.TypeCode type()
    {
        if (__typeCode == null)
        {
            Class lockClass;
            if (typeCodeClass == null)
            {
                lockClass = classForName("org.omg.CORBA.TypeCode");
                typeCodeClass = lockClass;
            }
            else
            {
                lockClass = typeCodeClass;
            }
            synchronized(lockClass)
            {
                // Rechecked inside the class lock because another thread may have built the
                // TypeCode while this one waited.
                if (__typeCode == null)
                {
                    if (__active)
                    {
                        // Only reached on re-entry during a build. The placeholder is not cached,
                        // so the outer build still stores the real TypeCode.
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[6];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = Bonobo.Gdk.KeyTypeHelper.type();
                    _members0[0] = new org.omg.CORBA.StructMember(
                        "type", _tcOf_members0, null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    // time is typed as the Time alias over tk_long, with the id taken from
                    // TimeHelper.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(Bonobo.Gdk.TimeHelper.id(),"Time",_tcOf_members0);
                    _members0[1] = new org.omg.CORBA.StructMember(
                        "time", _tcOf_members0, null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                    _members0[2] = new org.omg.CORBA.StructMember(
                        "state", _tcOf_members0, null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                    _members0[3] = new org.omg.CORBA.StructMember(
                        "keyval", _tcOf_members0, null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                    _members0[4] = new org.omg.CORBA.StructMember(
                        "length", _tcOf_members0, null);
                    // A bound of 0 makes str an unbounded string.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc(0);
                    _members0[5] = new org.omg.CORBA.StructMember(
                        "str", _tcOf_members0, null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(Bonobo.Gdk.KeyEventHelper.id(),"KeyEvent",_members0);
                    __active = false;
                }
            }
        }
        return __typeCode;
    }

    public static String id()
    {
        return _id;
    }

    public static Bonobo.Gdk.KeyEvent read(org.omg.CORBA.portable.InputStream istream)
    {
        Bonobo.Gdk.KeyEvent value = new Bonobo.Gdk.KeyEvent();
        // The reads must stay in the same order as write and the TypeCode members, or every later
        // field would be decoded from the wrong bytes.
        value.type = Bonobo.Gdk.KeyTypeHelper.read(istream);
        value.time = istream.read_long();
        value.state = istream.read_short();
        value.keyval = istream.read_short();
        value.length = istream.read_short();
        value.str = istream.read_string();
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, Bonobo.Gdk.KeyEvent value)
    {
        Bonobo.Gdk.KeyTypeHelper.write(ostream,value.type);
        ostream.write_long(value.time);
        // state, keyval and length each go out as 16-bit CORBA shorts, matching the three tk_short
        // members.
        ostream.write_short(value.state);
        ostream.write_short(value.keyval);
        ostream.write_short(value.length);
        ostream.write_string(value.str);
    }

    static Class typeCodeClass;
    /**
     * Wraps ClassNotFoundException in the unchecked NoClassDefFoundError so type() can call it
     * without a throws clause.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
