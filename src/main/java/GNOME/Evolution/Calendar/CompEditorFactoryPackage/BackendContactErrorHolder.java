/*
 * Streamable wrapper that carries a BackendContactError exception as an out or inout value; the
 * helper does all conversion to and from streams.
 */
package GNOME.Evolution.Calendar.CompEditorFactoryPackage;

public final class BackendContactErrorHolder
    implements org.omg.CORBA.portable.Streamable
{
    public GNOME.Evolution.Calendar.CompEditorFactoryPackage.BackendContactError value = null;

    public BackendContactErrorHolder()
    {
    }

    public BackendContactErrorHolder(GNOME.Evolution.Calendar.CompEditorFactoryPackage.BackendContactError initialValue)
    {
        value = initialValue;
    }

    /**
     * Decoding replaces value outright, so an initial value passed to the constructor is lost
     * after a read.
     */
    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = GNOME.Evolution.Calendar.CompEditorFactoryPackage.BackendContactErrorHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        // The value is written as it stands, null included.
        GNOME.Evolution.Calendar.CompEditorFactoryPackage.BackendContactErrorHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return GNOME.Evolution.Calendar.CompEditorFactoryPackage.BackendContactErrorHelper.type();
    }

}
