/*
 * Marshals the Event union. The EventType discriminator is written first, then only the branch it
 * selects, one of five event structs, each handled by its own helper. type() builds a union
 * TypeCode once, with one member per EventType label, and caches it. insert and extract go through
 * write and read in the same way as the struct helpers.
 */
package Bonobo.Gdk;

public abstract class EventHelper {
    private static String _id = "IDL:Bonobo/Gdk/Event:1.0";

    public static void insert(org.omg.CORBA.Any any, Bonobo.Gdk.Event that)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(),type());
    }

    public static Bonobo.Gdk.Event extract(org.omg.CORBA.Any any)
    {
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    /**
     * This method uses only its own monitor and has no recursion guard. It calls each branch
     * helper's type(), so CrossingEventHelper's class lock is taken inside this one.
     */
    synchronized public static org.omg.CORBA.TypeCode type()
    {
        if (__typeCode == null)
        {
            // The union is discriminated by the EventType enum, whose TypeCode comes from
            // EventTypeHelper.
            org.omg.CORBA.TypeCode _disTypeCode0 = Bonobo.Gdk.EventTypeHelper.type();
            org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember[5];
            // Each member label is an Any holding one EventType constant. A new Any is created per
            // member so that no two labels share one.
            org.omg.CORBA.Any _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
            Bonobo.Gdk.EventTypeHelper.insert(_anyOf_members0,Bonobo.Gdk.EventType.FOCUS);
            org.omg.CORBA.TypeCode _tcOf_members0 = null;
            _tcOf_members0 = Bonobo.Gdk.FocusEventHelper.type();
            _members0[0] = new org.omg.CORBA.UnionMember(
                "focus",
                _anyOf_members0,
                _tcOf_members0,
                null);
            _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
            Bonobo.Gdk.EventTypeHelper.insert(_anyOf_members0,Bonobo.Gdk.EventType.KEY);
            _tcOf_members0 = Bonobo.Gdk.KeyEventHelper.type();
            _members0[1] = new org.omg.CORBA.UnionMember(
                "key",
                _anyOf_members0,
                _tcOf_members0,
                null);
            _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
            Bonobo.Gdk.EventTypeHelper.insert(_anyOf_members0,Bonobo.Gdk.EventType.MOTION);
            _tcOf_members0 = Bonobo.Gdk.MotionEventHelper.type();
            _members0[2] = new org.omg.CORBA.UnionMember(
                "motion",
                _anyOf_members0,
                _tcOf_members0,
                null);
            _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
            Bonobo.Gdk.EventTypeHelper.insert(_anyOf_members0,Bonobo.Gdk.EventType.BUTTON);
            _tcOf_members0 = Bonobo.Gdk.ButtonEventHelper.type();
            _members0[3] = new org.omg.CORBA.UnionMember(
                "button",
                _anyOf_members0,
                _tcOf_members0,
                null);
            _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
            Bonobo.Gdk.EventTypeHelper.insert(_anyOf_members0,Bonobo.Gdk.EventType.CROSSING);
            _tcOf_members0 = Bonobo.Gdk.CrossingEventHelper.type();
            _members0[4] = new org.omg.CORBA.UnionMember(
                "crossing",
                _anyOf_members0,
                _tcOf_members0,
                null);
            // There are five members and no default member, so every label is one of the listed
            // EventType constants.
            __typeCode = org.omg.CORBA.ORB.init().create_union_tc(Bonobo.Gdk.EventHelper.id(),"Event",_disTypeCode0,_members0);
        }
        return __typeCode;
    }

    public static String id()
    {
        return _id;
    }

    public static Bonobo.Gdk.Event read(org.omg.CORBA.portable.InputStream istream)
    {
        Bonobo.Gdk.Event value = new Bonobo.Gdk.Event();
        Bonobo.Gdk.EventType _dis0 = null;
        _dis0 = Bonobo.Gdk.EventTypeHelper.read(istream);
        // Switches on the discriminator's int value. If that value matches none of the five cases,
        // the method returns the new Event without calling any branch setter.
        switch (_dis0.value()) {
        case Bonobo.Gdk.EventType._FOCUS:
            Bonobo.Gdk.FocusEvent _focus;
            _focus = Bonobo.Gdk.FocusEventHelper.read(istream);
            value.focus(_focus);
            break;
        case Bonobo.Gdk.EventType._KEY:
            Bonobo.Gdk.KeyEvent _key;
            _key = Bonobo.Gdk.KeyEventHelper.read(istream);
            value.key(_key);
            break;
        case Bonobo.Gdk.EventType._MOTION:
            Bonobo.Gdk.MotionEvent _motion;
            _motion = Bonobo.Gdk.MotionEventHelper.read(istream);
            value.motion(_motion);
            break;
        case Bonobo.Gdk.EventType._BUTTON:
            Bonobo.Gdk.ButtonEvent _button;
            _button = Bonobo.Gdk.ButtonEventHelper.read(istream);
            value.button(_button);
            break;
        case Bonobo.Gdk.EventType._CROSSING:
            Bonobo.Gdk.CrossingEvent _crossing;
            _crossing = Bonobo.Gdk.CrossingEventHelper.read(istream);
            value.crossing(_crossing);
            break;
        }
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, Bonobo.Gdk.Event value)
    {
        // The discriminator is written before the branch, which is the order read expects.
        Bonobo.Gdk.EventTypeHelper.write(ostream,value.discriminator());
        // The branch follows from the same discriminator. For KEY, the EventType is written first,
        // then KeyEventHelper writes type, time, state, keyval, length and str.
        switch (value.discriminator().value()) {
        case Bonobo.Gdk.EventType._FOCUS:
            Bonobo.Gdk.FocusEventHelper.write(ostream,value.focus());
            break;
        case Bonobo.Gdk.EventType._KEY:
            Bonobo.Gdk.KeyEventHelper.write(ostream,value.key());
            break;
        case Bonobo.Gdk.EventType._MOTION:
            Bonobo.Gdk.MotionEventHelper.write(ostream,value.motion());
            break;
        case Bonobo.Gdk.EventType._BUTTON:
            Bonobo.Gdk.ButtonEventHelper.write(ostream,value.button());
            break;
        case Bonobo.Gdk.EventType._CROSSING:
            Bonobo.Gdk.CrossingEventHelper.write(ostream,value.crossing());
            break;
        }
    }

}
