/*
 * IDL enum with two cases; each registers itself in __array at its int value so from_int can map 0
 * or 1 back to that instance.
 */
package Bonobo.UIComponentPackage;

public class EventType implements org.omg.CORBA.portable.IDLEntity
{
    private        int __value;
    /**
     * Declared before the case fields so the array exists when their constructors run.
     */
    private static int __size = 2;
    private static EventType[] __array = new EventType [__size];

    public static final int _STATE_CHANGED = 0;
    public static final EventType STATE_CHANGED = new EventType(_STATE_CHANGED);
    public static final int _OTHER = 1;
    public static final EventType OTHER = new EventType(_OTHER);

    public int value ()
    {
        return __value;
    }

    public static EventType from_int (int value)
    {
        // Any value but 0 or 1 throws BAD_PARAM.
        if (value >= 0 && value < __size)
            return __array[value];
        else
            throw new org.omg.CORBA.BAD_PARAM ();
    }

    protected EventType (int value)
    {
        __value = value;
        __array[__value] = this;
    }
} // class EventType
