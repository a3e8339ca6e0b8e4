/*
 * Wraps a StorageRegistry reference so it can be passed as a CORBA out or inout parameter; _read
 * and _write move value through StorageRegistryHelper, and _type reports its TypeCode.
 */
package GNOME.Evolution;

public final class StorageRegistryHolder implements org.omg.CORBA.portable.Streamable
{
    public StorageRegistry value = null;

    public StorageRegistryHolder ()
    {
    }

    public StorageRegistryHolder (StorageRegistry initialValue)
    {
        value = initialValue;
    }

    public void _read (org.omg.CORBA.portable.InputStream i)
    {
        value = StorageRegistryHelper.read (i);
    }

    public void _write (org.omg.CORBA.portable.OutputStream o)
    {
        StorageRegistryHelper.write (o, value);
    }

    public org.omg.CORBA.TypeCode _type ()
    {
        return StorageRegistryHelper.type ();
    }

}
