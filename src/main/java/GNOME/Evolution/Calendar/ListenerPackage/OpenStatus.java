/*
 * Closed set of five open result codes: each code is a single shared instance tied to an integer,
 * and from_int maps an integer back to that instance.
 */
package GNOME.Evolution.Calendar.ListenerPackage;

public class OpenStatus
    implements org.omg.CORBA.portable.IDLEntity
{
    private        int __value;
    private static int __size = 5;
    /**
     * The lookup is indexed by code. It and __size must stay above the constants, because static
     * fields initialise in textual order and each constructor stores into this array.
     */
    private static GNOME.Evolution.Calendar.ListenerPackage.OpenStatus[] __array = new OpenStatus[__size];

    public static final int _SUCCESS = 0;
    public static final GNOME.Evolution.Calendar.ListenerPackage.OpenStatus SUCCESS = new GNOME.Evolution.Calendar.ListenerPackage.OpenStatus(_SUCCESS);
    public static final int _ERROR = 1;
    public static final GNOME.Evolution.Calendar.ListenerPackage.OpenStatus ERROR = new GNOME.Evolution.Calendar.ListenerPackage.OpenStatus(_ERROR);
    public static final int _NOT_FOUND = 2;
    public static final GNOME.Evolution.Calendar.ListenerPackage.OpenStatus NOT_FOUND = new GNOME.Evolution.Calendar.ListenerPackage.OpenStatus(_NOT_FOUND);
    public static final int _METHOD_NOT_SUPPORTED = 3;
    public static final GNOME.Evolution.Calendar.ListenerPackage.OpenStatus METHOD_NOT_SUPPORTED = new GNOME.Evolution.Calendar.ListenerPackage.OpenStatus(_METHOD_NOT_SUPPORTED);
    public static final int _PERMISSION_DENIED = 4;
    public static final GNOME.Evolution.Calendar.ListenerPackage.OpenStatus PERMISSION_DENIED = new GNOME.Evolution.Calendar.ListenerPackage.OpenStatus(_PERMISSION_DENIED);
    public int value ()
    {
        return __value;
    }

    public static GNOME.Evolution.Calendar.ListenerPackage.OpenStatus from_int (int value)
    {
        // The range check guards the lookup: from_int(2) returns NOT_FOUND, while 5 or -1 throws
        // BAD_PARAM.
        if (value >= 0 && value < __size)
            return __array[value];
        else
            throw new org.omg.CORBA.BAD_PARAM ();
    }

    protected OpenStatus (int value)
    {
        __value = value;
        // Registers the instance for from_int; a code at or above __size would throw
        // ArrayIndexOutOfBoundsException while the class initialises.
        __array[__value] = this;
    }

}
