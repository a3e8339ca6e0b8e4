/*
 * Converts between CalFactory object references and CORBA streams, Any values and type codes. read
 * pulls a reference from the stream using the _CalFactoryStub class, which is loaded once and
 * cached. narrow then turns that reference into a CalFactory, wrapping a foreign reference in a
 * new stub that shares its delegate.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public abstract class CalFactoryHelper {
    private static String _id = "IDL:GNOME/Evolution/Calendar/CalFactory:1.0";
    /**
     * Built lazily on the first type() call; because type() is synchronized, concurrent callers
     * share one instance.
     */
    private static TypeCode __typeCode = null;
    static Class calFactoryStubClass;

    public static void insert(Any a, CalFactory that) {
        OutputStream out = a.create_output_stream();
        a.type(type());
        write(out, that);
        a.read_value(out.create_input_stream(), type());
    }

    public static CalFactory extract(Any a) {
        return read(a.create_input_stream());
    }

    public synchronized static TypeCode type() {
        if (__typeCode == null) {
            __typeCode = ORB.init().create_interface_tc(id(), "CalFactory");
        }

        return __typeCode;
    }

    public static String id() {
        return _id;
    }

    /**
     * The stub class is cached without locking. Two racing callers may both call loadClass, but
     * each gets the same Class back.
     */
    public static CalFactory read(InputStream istream) {
        return narrow(istream.read_Object(((calFactoryStubClass == null)
                    ? (calFactoryStubClass =
                    loadClass("GNOME.Evolution.Calendar._CalFactoryStub"))
                    : calFactoryStubClass)));
    }

    public static void write(OutputStream ostream, CalFactory value) {
        ostream.write_Object(value);
    }

    public static CalFactory narrow(org.omg.CORBA.Object obj) {
        if (obj == null) {
            return null;
        }

        if (obj instanceof CalFactory) {
            return (CalFactory) obj;
        }

        // An object that is neither a local CalFactory nor reports this repository id is rejected
        // with BAD_PARAM rather than wrapped.
        if (!obj._is_a(id())) {
            throw new BAD_PARAM();
        }

        Delegate delegate = ((ObjectImpl) obj)._get_delegate();
        _CalFactoryStub stub = new _CalFactoryStub();

        stub._set_delegate(delegate);

        return stub;
    } // narrow

    /**
     * Turns a missing class into NoClassDefFoundError, which is an Error, so callers need no
     * checked-exception handling.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    } // loadClass
} // class CalFactoryHelper
