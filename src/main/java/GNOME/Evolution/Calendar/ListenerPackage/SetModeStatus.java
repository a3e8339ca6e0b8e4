/*
 * Closed set of three mode-setting result codes, each kept as a single instance tied to an
 * integer, which from_int maps back.
 */
package GNOME.Evolution.Calendar.ListenerPackage;

public class SetModeStatus
    implements org.omg.CORBA.portable.IDLEntity
{
    private        int __value;
    private static int __size = 3;
    /**
     * The table must be built before the constants, since each constructor writes into it during
     * static initialisation, which runs in textual order.
     */
    private static GNOME.Evolution.Calendar.ListenerPackage.SetModeStatus[] __array = new SetModeStatus[__size];

    public static final int _MODE_SET = 0;
    public static final GNOME.Evolution.Calendar.ListenerPackage.SetModeStatus MODE_SET = new GNOME.Evolution.Calendar.ListenerPackage.SetModeStatus(_MODE_SET);
    public static final int _MODE_NOT_SET = 1;
    public static final GNOME.Evolution.Calendar.ListenerPackage.SetModeStatus MODE_NOT_SET = new GNOME.Evolution.Calendar.ListenerPackage.SetModeStatus(_MODE_NOT_SET);
    public static final int _MODE_NOT_SUPPORTED = 2;
    public static final GNOME.Evolution.Calendar.ListenerPackage.SetModeStatus MODE_NOT_SUPPORTED = new GNOME.Evolution.Calendar.ListenerPackage.SetModeStatus(_MODE_NOT_SUPPORTED);
    public int value ()
    {
        return __value;
    }

    public static GNOME.Evolution.Calendar.ListenerPackage.SetModeStatus from_int (int value)
    {
        // The check keeps the lookup in range: from_int(1) returns MODE_NOT_SET, and 3 throws
        // BAD_PARAM.
        if (value >= 0 && value < __size)
            return __array[value];
        else
            throw new org.omg.CORBA.BAD_PARAM ();
    }

    protected SetModeStatus (int value)
    {
        __value = value;
        __array[__value] = this;
    }

}
