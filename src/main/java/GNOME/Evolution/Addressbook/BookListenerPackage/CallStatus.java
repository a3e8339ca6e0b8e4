/*
 * Maps a fixed set of thirteen book-listener outcome codes to shared singleton objects, in the
 * usual IDL enum style. Each constant's constructor files itself in a static table under its own
 * code. from_int then turns an integer from the wire back into that same instance, and value()
 * returns the integer. Because the same object always comes back for a code, comparing statuses
 * with == works.
 */
package GNOME.Evolution.Addressbook.BookListenerPackage;

public class CallStatus
	implements org.omg.CORBA.portable.IDLEntity
{
    private        int __value;
    /**
     * Must equal the number of constants and must be declared before them. Static initializers run
     * in textual order, so __array has to exist before each constant's constructor stores into it.
     */
    private static int __size = 13;
    private static CallStatus[] __array = new CallStatus [__size];

    public static final int _Success = 0;
    public static final CallStatus Success = new CallStatus(_Success);
    public static final int _RepositoryOffline = 1;
    public static final CallStatus RepositoryOffline = new CallStatus(_RepositoryOffline);
    public static final int _PermissionDenied = 2;
    public static final CallStatus PermissionDenied = new CallStatus(_PermissionDenied);
    public static final int _CardNotFound = 3;
    public static final CallStatus CardNotFound = new CallStatus(_CardNotFound);
    public static final int _CardIdAlreadyExists = 4;
    public static final CallStatus CardIdAlreadyExists = new CallStatus(_CardIdAlreadyExists);
    public static final int _ProtocolNotSupported = 5;
    public static final CallStatus ProtocolNotSupported = new CallStatus(_ProtocolNotSupported);
    public static final int _AuthenticationFailed = 6;
    public static final CallStatus AuthenticationFailed = new CallStatus(_AuthenticationFailed);
    public static final int _AuthenticationRequired = 7;
    public static final CallStatus AuthenticationRequired = new CallStatus(_AuthenticationRequired);
    public static final int _UnsupportedField = 8;
    public static final CallStatus UnsupportedField = new CallStatus(_UnsupportedField);
    public static final int _UnsupportedAuthenticationMethod = 9;
    public static final CallStatus UnsupportedAuthenticationMethod = new CallStatus(_UnsupportedAuthenticationMethod);
    public static final int _TLSNotAvailable = 10;
    public static final CallStatus TLSNotAvailable = new CallStatus(_TLSNotAvailable);
    public static final int _NoSuchBook = 11;
    public static final CallStatus NoSuchBook = new CallStatus(_NoSuchBook);
    public static final int _OtherError = 12;
    public static final CallStatus OtherError = new CallStatus(_OtherError);

    public int value ()
    {
        return __value;
    }

    /**
     * Accepts codes 0 through 12. For example, from_int(5) returns ProtocolNotSupported, while -1
     * or 13 raises BAD_PARAM instead of indexing the table.
     */
    public static CallStatus from_int (int value)
    {
        if (value >= 0 && value < __size)
            return __array[value];
        else
            throw new org.omg.CORBA.BAD_PARAM ();
    }

    /**
     * Each construction overwrites the table slot for its code, so a further instance with an
     * existing code would replace the one from_int returns. A code outside 0 to 12 throws
     * ArrayIndexOutOfBoundsException here.
     */
    protected CallStatus (int value)
    {
        __value = value;
        __array[__value] = this;
    }
}
