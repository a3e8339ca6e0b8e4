/*
 * Converts CrossingEvent structs to and from CORBA streams and Any values, and builds the matching
 * struct TypeCode once. write and read walk the nine fields in one fixed order, which is also the
 * member order in type(). insert writes the struct into a fresh output stream and loads those
 * bytes into the Any under type(). extract decodes straight from the Any's input stream. type()
 * builds the TypeCode lazily and caches it in a static field, so every later call gets the same
 * object.
 */
package Bonobo.Gdk;

public abstract class CrossingEventHelper {
    /**
     * Repository id returned by id(). It is the struct TypeCode's id and also the id of the
     * recursive placeholder.
     */
    private static String _id = "IDL:Bonobo/Gdk/CrossingEvent:1.0";

    public static void insert(org.omg.CORBA.Any any, Bonobo.Gdk.CrossingEvent that)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        // The Any is filled by reading back the bytes just written, so its value and its TypeCode
        // are set together. The second type() call returns the cached object.
        any.read_value(out.create_input_stream(),type());
    }

    public static Bonobo.Gdk.CrossingEvent extract(org.omg.CORBA.Any any)
    {
        // Decoding assumes the Any holds bytes in write's field order.
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Set while the TypeCode is being built. A re-entrant call from the same thread, allowed
     * because Java monitors are reentrant, then gets a recursive placeholder instead of starting
     * the build again.
     */
    private static boolean __active = false;
    synchronized public static org.omg.CORBA.TypeCode type()
    {
        if (__typeCode == null)
        {
            Class lockClass;
            if (typeCodeClass == null)
            {
                // The lock is the TypeCode Class object. KeyEventHelper locks on it the same way,
                // so builds in both helpers run one at a time.
                lockClass = classForName("org.omg.CORBA.TypeCode");
                typeCodeClass = lockClass;
            }
            else
            {
                lockClass = typeCodeClass;
            }
            synchronized(lockClass)
            {
                // Checked again after taking the class lock, because another thread may have
                // finished the build while this one waited.
                if (__typeCode == null)
                {
                    if (__active)
                    {
                        // The placeholder is returned without being cached, so __typeCode stays
                        // null until the outer build completes.
                        return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
                    }
                    __active = true;
                    org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember[9];
                    org.omg.CORBA.TypeCode _tcOf_members0 = null;
                    _tcOf_members0 = Bonobo.Gdk.CrossTypeHelper.type();
                    _members0[0] = new org.omg.CORBA.StructMember(
                        "type", _tcOf_members0, null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
                    // The time member is typed as the alias Time over tk_long, using TimeHelper's
                    // id, rather than as a bare long.
                    _tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(Bonobo.Gdk.TimeHelper.id(),"Time",_tcOf_members0);
                    _members0[1] = new org.omg.CORBA.StructMember(
                        "time", _tcOf_members0, null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
                    _members0[2] = new org.omg.CORBA.StructMember(
                        "x", _tcOf_members0, null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
                    _members0[3] = new org.omg.CORBA.StructMember(
                        "y", _tcOf_members0, null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
                    _members0[4] = new org.omg.CORBA.StructMember(
                        "x_root", _tcOf_members0, null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
                    _members0[5] = new org.omg.CORBA.StructMember(
                        "y_root", _tcOf_members0, null);
                    _tcOf_members0 = Bonobo.Gdk.CrossModeHelper.type();
                    _members0[6] = new org.omg.CORBA.StructMember(
                        "mode", _tcOf_members0, null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
                    _members0[7] = new org.omg.CORBA.StructMember(
                        "focus", _tcOf_members0, null);
                    _tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
                    _members0[8] = new org.omg.CORBA.StructMember(
                        "state", _tcOf_members0, null);
                    __typeCode = org.omg.CORBA.ORB.init().create_struct_tc(Bonobo.Gdk.CrossingEventHelper.id(),"CrossingEvent",_members0);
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

    public static Bonobo.Gdk.CrossingEvent read(org.omg.CORBA.portable.InputStream istream)
    {
        Bonobo.Gdk.CrossingEvent value = new Bonobo.Gdk.CrossingEvent();
        // The field order must match write and the TypeCode members: type, time, x, y, x_root,
        // y_root, mode, focus, state.
        value.type = Bonobo.Gdk.CrossTypeHelper.read(istream);
        value.time = istream.read_long();
        value.x = istream.read_double();
        value.y = istream.read_double();
        value.x_root = istream.read_double();
        value.y_root = istream.read_double();
        value.mode = Bonobo.Gdk.CrossModeHelper.read(istream);
        value.focus = istream.read_boolean();
        value.state = istream.read_short();
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, Bonobo.Gdk.CrossingEvent value)
    {
        Bonobo.Gdk.CrossTypeHelper.write(ostream,value.type);
        // time goes out as a 32-bit CORBA long, matching tk_long in type().
        ostream.write_long(value.time);
        ostream.write_double(value.x);
        ostream.write_double(value.y);
        ostream.write_double(value.x_root);
        ostream.write_double(value.y_root);
        Bonobo.Gdk.CrossModeHelper.write(ostream,value.mode);
        ostream.write_boolean(value.focus);
        ostream.write_short(value.state);
    }

    static Class typeCodeClass;
    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, an unchecked Error, so
     * type() needs no throws clause.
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
