/*
 * Wraps a StorageListener reference so it can travel as a CORBA out or inout parameter; _read and
 * _write marshal value through StorageListenerHelper, and _type returns that helper's TypeCode.
 */
package GNOME.Evolution;

public final class StorageListenerHolder implements org.omg.CORBA.portable.Streamable
{
    public StorageListener value = null;

    public StorageListenerHolder ()
    {
    }

    public StorageListenerHolder (StorageListener initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = StorageListenerHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        StorageListenerHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return StorageListenerHelper.type ();
    }

}
