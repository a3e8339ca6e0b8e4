/*
 * Six search-related outcome codes mapped to shared singleton objects. Each constructor files
 * itself in a static table by code, and from_int looks the code back up so the same instance is
 * returned every time.
 */
package GNOME.Evolution.Addressbook.BookViewListenerPackage;

public class CallStatus
	implements org.omg.CORBA.portable.IDLEntity
{
    private        int __value;
    /**
     * Must match the six constants and sit before them, because static initializers run top to
     * bottom and the constructors write into __array.
     */
    private static int __size = 6;
    private static CallStatus[] __array = new CallStatus [__size];

    public static final int _Success = 0;
    public static final CallStatus Success = new CallStatus(_Success);
    public static final int _SearchSizeLimitExceeded = 1;
    public static final CallStatus SearchSizeLimitExceeded = new CallStatus(_SearchSizeLimitExceeded);
    public static final int _SearchTimeLimitExceeded = 2;
    public static final CallStatus SearchTimeLimitExceeded = new CallStatus(_SearchTimeLimitExceeded);
    public static final int _InvalidQuery = 3;
    public static final CallStatus InvalidQuery = new CallStatus(_InvalidQuery);
    public static final int _QueryRefused = 4;
    public static final CallStatus QueryRefused = new CallStatus(_QueryRefused);
    public static final int _OtherError = 5;
    public static final CallStatus OtherError = new CallStatus(_OtherError);

    public int value ()
    {
        return __value;
    }

    /**
     * Valid codes are 0 to 5. For example, from_int(3) yields InvalidQuery, while 6 or any
     * negative code raises BAD_PARAM.
     */
    public static CallStatus from_int (int value)
    {
        if (value >= 0 && value < __size)
            return __array[value];
        else
            throw new org.omg.CORBA.BAD_PARAM ();
    }

    protected CallStatus (int value)
    {
        __value = value;
        __array[__value] = this;
    }
}
