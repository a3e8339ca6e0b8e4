/*
 * IDL enum with five fixed cases. Each case is built in a static field and registers itself in
 * __array at its int value, so from_int maps an int back to that instance, e.g. from_int(3) gives
 * BUTTON.
 */
package Bonobo.Gdk;

public class EventType implements org.omg.CORBA.portable.IDLEntity 
{
    private int __value;
    private static int __size = 5;
    /**
     * Declared before the case fields, because static initializers run in text order and the
     * constructor writes into this array.
     */
    private static EventType[] __array = new EventType[__size];

    public static final int _FOCUS = 0;
    public static final EventType FOCUS = new EventType(_FOCUS);
    public static final int _KEY = 1;
    public static final EventType KEY = new EventType(_KEY);
    public static final int _MOTION = 2;
    public static final EventType MOTION = new EventType(_MOTION);
    public static final int _BUTTON = 3;
    public static final EventType BUTTON = new EventType(_BUTTON);
    public static final int _CROSSING = 4;
    public static final EventType CROSSING = new EventType(_CROSSING);

    public int value()
    {
        return __value;
    }

    public static EventType from_int(int value)
    {
        // Values outside 0 to 4, such as -1 or 5, throw BAD_PARAM.
        if (value >= 0 && value < __size)
            return __array[value];
        else
            throw new org.omg.CORBA.BAD_PARAM();
    }

    protected EventType(int value)
    {
        __value = value;
        __array[__value] = this;
    }
}
