/*
 * Streamable wrapper for one book-view-listener CallStatus, for out and inout parameters. This is
 * a different type from the listener status of the same name, and all marshalling goes through
 * this package's CallStatusHelper.
 */
package GNOME.Evolution.Addressbook.BookViewListenerPackage;

public final class CallStatusHolder implements org.omg.CORBA.portable.Streamable
{
    public CallStatus value = null;

    public CallStatusHolder ()
    {
    }

    public CallStatusHolder (CallStatus initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = CallStatusHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        CallStatusHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return CallStatusHelper.type ();
    }

}
