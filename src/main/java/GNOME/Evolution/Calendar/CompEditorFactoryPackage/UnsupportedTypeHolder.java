/*
 * Streamable wrapper that lets an UnsupportedType exception travel as an out or inout value; the
 * helper handles its encoding, decoding and type description.
 */
package GNOME.Evolution.Calendar.CompEditorFactoryPackage;

public final class UnsupportedTypeHolder
    implements org.omg.CORBA.portable.Streamable
{
    public GNOME.Evolution.Calendar.CompEditorFactoryPackage.UnsupportedType value = null;

    public UnsupportedTypeHolder()
    {
    }

    public UnsupportedTypeHolder(GNOME.Evolution.Calendar.CompEditorFactoryPackage.UnsupportedType initialValue)
    {
        value = initialValue;
    }

    /**
     * Reading replaces value with the decoded exception and discards any value the holder held
     * before.
     */
    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        value = GNOME.Evolution.Calendar.CompEditorFactoryPackage.UnsupportedTypeHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        GNOME.Evolution.Calendar.CompEditorFactoryPackage.UnsupportedTypeHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return GNOME.Evolution.Calendar.CompEditorFactoryPackage.UnsupportedTypeHelper.type();
    }

}
