package Brariro.Gdk;

public abstract class EventHelper {
    private static String _id = "IDL:Brariro/Gdk/Event:1.0";

    public static void insert(org.omg.CORBA.Any any, Brariro.Gdk.Event that)
    {
        org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
        any.type(type());
        write(out, that);
        any.read_value(out.create_input_stream(),type());
    }

    public static Brariro.Gdk.Event extract(org.omg.CORBA.Any any)
    {
        return read(any.create_input_stream());
    }

    private static org.omg.CORBA.TypeCode __typeCode = null;
    synchronized public static org.omg.CORBA.TypeCode type()
    {
        if (__typeCode == null)
        {
            org.omg.CORBA.TypeCode _disTypeCode0 = Brariro.Gdk.EventTypeHelper.type();
            org.omg.CORBA.UnionMember[] _members0 = new org.omg.CORBA.UnionMember[5];
            org.omg.CORBA.Any _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
            Brariro.Gdk.EventTypeHelper.insert(_anyOf_members0,Brariro.Gdk.EventType.FOCUS);
            org.omg.CORBA.TypeCode _tcOf_members0 = null;
            _tcOf_members0 = Brariro.Gdk.FocusEventHelper.type();
            _members0[0] = new org.omg.CORBA.UnionMember(
                "focus",
                _anyOf_members0,
                _tcOf_members0,
                null);
            _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
            Brariro.Gdk.EventTypeHelper.insert(_anyOf_members0,Brariro.Gdk.EventType.KEY);
            _tcOf_members0 = Brariro.Gdk.KeyEventHelper.type();
            _members0[1] = new org.omg.CORBA.UnionMember(
                "key",
                _anyOf_members0,
                _tcOf_members0,
                null);
            _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
            Brariro.Gdk.EventTypeHelper.insert(_anyOf_members0,Brariro.Gdk.EventType.MOTION);
            _tcOf_members0 = Brariro.Gdk.MotionEventHelper.type();
            _members0[2] = new org.omg.CORBA.UnionMember(
                "motion",
                _anyOf_members0,
                _tcOf_members0,
                null);
            _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
            Brariro.Gdk.EventTypeHelper.insert(_anyOf_members0,Brariro.Gdk.EventType.BUTTON);
            _tcOf_members0 = Brariro.Gdk.ButtonEventHelper.type();
            _members0[3] = new org.omg.CORBA.UnionMember(
                "button",
                _anyOf_members0,
                _tcOf_members0,
                null);
            _anyOf_members0 = org.omg.CORBA.ORB.init().create_any();
            Brariro.Gdk.EventTypeHelper.insert(_anyOf_members0,Brariro.Gdk.EventType.CROSSING);
            _tcOf_members0 = Brariro.Gdk.CrossingEventHelper.type();
            _members0[4] = new org.omg.CORBA.UnionMember(
                "crossing",
                _anyOf_members0,
                _tcOf_members0,
                null);
            __typeCode = org.omg.CORBA.ORB.init().create_union_tc(Brariro.Gdk.EventHelper.id(),"Event",_disTypeCode0,_members0);
        }
        return __typeCode;
    }

    public static String id()
    {
        return _id;
    }

    public static Brariro.Gdk.Event read(org.omg.CORBA.portable.InputStream istream)
    {
        Brariro.Gdk.Event value = new Brariro.Gdk.Event();
        Brariro.Gdk.EventType _dis0 = null;
        _dis0 = Brariro.Gdk.EventTypeHelper.read(istream);
        switch (_dis0.value()) {
        case Brariro.Gdk.EventType._FOCUS:
            Brariro.Gdk.FocusEvent _focus;
            _focus = Brariro.Gdk.FocusEventHelper.read(istream);
            value.focus(_focus);
            break;
        case Brariro.Gdk.EventType._KEY:
            Brariro.Gdk.KeyEvent _key;
            _key = Brariro.Gdk.KeyEventHelper.read(istream);
            value.key(_key);
            break;
        case Brariro.Gdk.EventType._MOTION:
            Brariro.Gdk.MotionEvent _motion;
            _motion = Brariro.Gdk.MotionEventHelper.read(istream);
            value.motion(_motion);
            break;
        case Brariro.Gdk.EventType._BUTTON:
            Brariro.Gdk.ButtonEvent _button;
            _button = Brariro.Gdk.ButtonEventHelper.read(istream);
            value.button(_button);
            break;
        case Brariro.Gdk.EventType._CROSSING:
            Brariro.Gdk.CrossingEvent _crossing;
            _crossing = Brariro.Gdk.CrossingEventHelper.read(istream);
            value.crossing(_crossing);
            break;
        }
        return value;
    }

    public static void write(org.omg.CORBA.portable.OutputStream ostream, Brariro.Gdk.Event value)
    {
        Brariro.Gdk.EventTypeHelper.write(ostream,value.discriminator());
        switch (value.discriminator().value()) {
        case Brariro.Gdk.EventType._FOCUS:
            Brariro.Gdk.FocusEventHelper.write(ostream,value.focus());
            break;
        case Brariro.Gdk.EventType._KEY:
            Brariro.Gdk.KeyEventHelper.write(ostream,value.key());
            break;
        case Brariro.Gdk.EventType._MOTION:
            Brariro.Gdk.MotionEventHelper.write(ostream,value.motion());
            break;
        case Brariro.Gdk.EventType._BUTTON:
            Brariro.Gdk.ButtonEventHelper.write(ostream,value.button());
            break;
        case Brariro.Gdk.EventType._CROSSING:
            Brariro.Gdk.CrossingEventHelper.write(ostream,value.crossing());
            break;
        }
    }

}
