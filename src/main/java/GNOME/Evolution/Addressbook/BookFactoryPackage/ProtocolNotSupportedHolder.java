/*
 * Streamable holder that carries one ProtocolNotSupported value for out and inout parameters.
 * Reading, writing and the TypeCode all go through ProtocolNotSupportedHelper, so the wire format
 * is defined there.
 */
package GNOME.Evolution.Addressbook.BookFactoryPackage;

public final class ProtocolNotSupportedHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Stays null until the constructor, the caller or _read sets it, and _write hands it to the
     * helper unchanged.
     */
    public ProtocolNotSupported value = null;

    public ProtocolNotSupportedHolder ()
    {
    }

    public ProtocolNotSupportedHolder (ProtocolNotSupported initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = ProtocolNotSupportedHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        ProtocolNotSupportedHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return ProtocolNotSupportedHelper.type ();
    }

}
