/*
 * Holder for a Bonobo Unknown object reference as an out or inout argument; stream reading,
 * writing and the type code all go through UnknownHelper.
 */
package Bonobo;

//
//  Holding class
//
public final class UnknownHolder implements org.omg.CORBA.portable.Streamable
{
    /**
     * Null until a constructor or _read sets it.
     */
    public Bonobo.Unknown value = null;

    public UnknownHolder ()
    {
    }

    public UnknownHolder (Bonobo.Unknown initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = Bonobo.UnknownHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        Bonobo.UnknownHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return Bonobo.UnknownHelper.type ();
    }

} // class UnknownHolder
