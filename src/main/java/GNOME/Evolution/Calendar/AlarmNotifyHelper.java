/*
 * Static marshalling support for AlarmNotify object references. It builds and caches the interface
 * TypeCode, moves references into and out of CORBA Any values, and reads, writes and narrows
 * references. Reading loads the stub class lazily by name and passes it to the stream. narrow
 * wraps a foreign reference in a new stub that shares its delegate once the _is_a check passes.
 */
package GNOME.Evolution.Calendar;

abstract public class AlarmNotifyHelper
{
    private static String  _id = "IDL:GNOME/Evolution/Calendar/AlarmNotify:1.0";

    /**
     * Writes the reference into a scratch stream from the Any, then loads the Any from that
     * stream's input side. The Any ends up holding the encoded reference tagged with this
     * TypeCode.
     */
    public static void insert (org.omg.CORBA.Any a, GNOME.Evolution.Calendar.AlarmNotify that)
    {
        org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
        a.type (type ());
        write (out, that);
        a.read_value (out.create_input_stream (), type ());
    }

    public static GNOME.Evolution.Calendar.AlarmNotify extract (org.omg.CORBA.Any a)
    {
        return read (a.create_input_stream ());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * Synchronized so that concurrent first calls build the TypeCode once; later calls return the
     * cached object.
     */
    synchronized public static org.omg.CORBA.TypeCode type ()
    {
        if (__typeCode == null)
        {
            __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (GNOME.Evolution.Calendar.AlarmNotifyHelper.id (), "AlarmNotify");
        }
        return __typeCode;
    }

    public static String id ()
    {
        return _id;
    }

    static Class alarmNotifyStubClass;

    public static GNOME.Evolution.Calendar.AlarmNotify read (org.omg.CORBA.portable.InputStream istream)
    {
        // The stub class is loaded by name on first use and kept in a static field. If the class
        // is missing, loadClass raises NoClassDefFoundError before any read happens.
        return narrow (istream.read_Object((alarmNotifyStubClass == null ?
            (alarmNotifyStubClass = loadClass("GNOME.Evolution.Calendar._AlarmNotifyStub")) :
            alarmNotifyStubClass)));
    }

    public static void write (org.omg.CORBA.portable.OutputStream ostream, GNOME.Evolution.Calendar.AlarmNotify value)
    {
        ostream.write_Object ((org.omg.CORBA.Object)value);
    }

    public static GNOME.Evolution.Calendar.AlarmNotify narrow (org.omg.CORBA.Object obj)
    {
        // Null maps to null, and an object that already implements AlarmNotify is returned by a
        // cast. An object that fails _is_a, which may query the remote side, raises BAD_PARAM.
        // Otherwise a new stub takes over the object's delegate, so both reach the same target.
        if (obj == null)
            return null;
        else if (obj instanceof GNOME.Evolution.Calendar.AlarmNotify)
            return (GNOME.Evolution.Calendar.AlarmNotify)obj;
        else if (!obj._is_a (id ()))
            throw new org.omg.CORBA.BAD_PARAM ();
        else
        {
            org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
            GNOME.Evolution.Calendar._AlarmNotifyStub stub = new GNOME.Evolution.Calendar._AlarmNotifyStub ();
            stub._set_delegate(delegate);
            return stub;
        }
    }

    // Loads the class with the given fully qualified name.
    static Class loadClass( String className )
    {
        try
        {
            return Class.forName (className);
        }
        catch (ClassNotFoundException e)
        {
            // Turns the checked exception into an Error, so read and its callers need no throws
            // clause.
            throw new NoClassDefFoundError (e.getMessage());
        }
    }

}
