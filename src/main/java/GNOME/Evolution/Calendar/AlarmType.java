/*
 * Four alarm kinds, MAIL, PROGRAM, DISPLAY and AUDIO, with codes 0 to 3. Each is a shared object
 * filed by its code in a static table, which from_int reads back.
 */
package GNOME.Evolution.Calendar;

public class AlarmType
	implements org.omg.CORBA.portable.IDLEntity
{
    private        int __value;
    /**
     * Declared before the constants, because their constructors store into __array during static
     * initialization.
     */
    private static int __size = 4;
    private static AlarmType[] __array = new AlarmType [__size];

    public static final int _MAIL = 0;
    public static final AlarmType MAIL = new AlarmType(_MAIL);
    public static final int _PROGRAM = 1;
    public static final AlarmType PROGRAM = new AlarmType(_PROGRAM);
    public static final int _DISPLAY = 2;
    public static final AlarmType DISPLAY = new AlarmType(_DISPLAY);
    public static final int _AUDIO = 3;
    public static final AlarmType AUDIO = new AlarmType(_AUDIO);

    public int value ()
    {
        return __value;
    }

    /**
     * For example, from_int(2) returns DISPLAY, while a code below 0 or above 3 raises BAD_PARAM.
     */
    public static AlarmType from_int (int value)
    {
        if (value >= 0 && value < __size)
            return __array[value];
        else
            throw new org.omg.CORBA.BAD_PARAM ();
    }

    protected AlarmType (int value)
    {
        __value = value;
        __array[__value] = this;
    }
}
