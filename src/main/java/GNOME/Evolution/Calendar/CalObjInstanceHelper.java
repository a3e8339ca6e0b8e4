/*
 * Marshals the CalObjInstance struct field by field in the fixed order uid, start, end, and builds
 * its struct type code once, on demand. insert writes the value to a scratch stream and reloads it
 * into the Any under that type code, while extract simply reads from the Any's stream.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TCKind;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class CalObjInstanceHelper {
    private static String _id = "IDL:GNOME/Evolution/Calendar/CalObjInstance:1.0";
    private static TypeCode __typeCode = null;
    /**
     * Set while the type code is being built, so a re-entrant type() call returns a recursive type
     * code instead of recursing forever.
     */
    private static boolean __active = false;
    static Class typeCodeClass;

    public static void insert(Any a, CalObjInstance that) {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static CalObjInstance extract(Any a) {
        return read(a.create_input_stream());
    }

    public synchronized static TypeCode type() {
        if (__typeCode == null) {
            // A second lock, on the TypeCode class object, plus a repeated null check guards the
            // build, even though the method is already synchronized on the helper class.
            synchronized (((typeCodeClass == null)
                    ? (typeCodeClass = loadClass("org.omg.CORBA.TypeCode"))
                    : typeCodeClass)) {
                if (__typeCode == null) {
                    if (__active) {
                        return ORB.init().create_recursive_tc(_id);
                    }

                    __active = true;

                    // The three members must match the wire order used by read and write.
                    StructMember[] _members0 = new StructMember[3];

                    TypeCode _tcOf_members0 = null;
                    // A bound of 0 gives an unbounded string, which is then aliased as CalObjUID.
                    _tcOf_members0 = ORB.init().create_string_tc(0);
                    _tcOf_members0 = ORB.init().create_alias_tc(CalObjUIDHelper.id(),
                            "CalObjUID", _tcOf_members0);
                    _members0[0] = new StructMember("uid", _tcOf_members0, null);
                    // Both times are unsigned 32-bit longs aliased as Time_t. read_ulong returns
                    // them in a signed Java int, so a value above 2147483647 appears negative.
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_ulong);
                    _tcOf_members0 = ORB.init().create_alias_tc(Time_tHelper.id(),
                            "Time_t", _tcOf_members0);
                    _members0[1] = new StructMember("start", _tcOf_members0, null);
                    _tcOf_members0 = ORB.init().get_primitive_tc(TCKind.tk_ulong);
                    _tcOf_members0 = ORB.init().create_alias_tc(Time_tHelper.id(),
                            "Time_t", _tcOf_members0);
                    _members0[2] = new StructMember("end", _tcOf_members0, null);
                    __typeCode = ORB.init().create_struct_tc(CalObjInstanceHelper.id(),
                            "CalObjInstance", _members0);
                    __active = false;
                }
            }
        }

        return __typeCode;
    }

    public static String id() {
        return _id;
    }

    /**
     * Fields are read in the same order that write emits them, so the two methods must change
     * together.
     */
    public static CalObjInstance read(InputStream istream) {
        CalObjInstance value = new CalObjInstance();
        value.uid = istream.read_string();
        value.start = istream.read_ulong();
        value.end = istream.read_ulong();

        return value;
    }

    public static void write(OutputStream ostream, CalObjInstance value) {
        ostream.write_string(value.uid);
        ostream.write_ulong(value.start);
        ostream.write_ulong(value.end);
    }

    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    } // loadClass
} // class CalObjInstanceHelper
