/*
 * Holder that lets an InvalidURI exception pass as an out or inout parameter; reading, writing and
 * the TypeCode all come from the helper.
 */
package GNOME.Evolution.Calendar.CompEditorFactoryPackage;

public final class InvalidURIHolder
    implements org.omg.CORBA.portable.Streamable
{
    public GNOME.Evolution.Calendar.CompEditorFactoryPackage.InvalidURI value = null;

    public InvalidURIHolder()
    {
    }

    public InvalidURIHolder(GNOME.Evolution.Calendar.CompEditorFactoryPackage.InvalidURI initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = GNOME.Evolution.Calendar.CompEditorFactoryPackage.InvalidURIHelper.read(i);
    }

    /**
     * Sends the current value through the helper; it stays null until it is set or read.
     */
    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        GNOME.Evolution.Calendar.CompEditorFactoryPackage.InvalidURIHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return GNOME.Evolution.Calendar.CompEditorFactoryPackage.InvalidURIHelper.type();
    }

}
