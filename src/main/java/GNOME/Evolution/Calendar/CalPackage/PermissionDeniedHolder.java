/*
 * Streamable wrapper for a PermissionDenied exception, used for out or inout passing; the helper
 * does every stream read, write and type lookup.
 */
package GNOME.Evolution.Calendar.CalPackage;

public final class PermissionDeniedHolder
    implements org.omg.CORBA.portable.Streamable
{
    public GNOME.Evolution.Calendar.CalPackage.PermissionDenied value = null;

    public PermissionDeniedHolder()
    {
    }

    public PermissionDeniedHolder(GNOME.Evolution.Calendar.CalPackage.PermissionDenied initialValue)
    {
        value = initialValue;
    }

    public void _read(org.omg.CORBA.portable.InputStream i)
    {
        // Overwrites value with the exception that the helper decodes, dropping whatever the
        // holder held before.
        value = GNOME.Evolution.Calendar.CalPackage.PermissionDeniedHelper.read(i);
    }

    public void _write(org.omg.CORBA.portable.OutputStream o)
    {
        GNOME.Evolution.Calendar.CalPackage.PermissionDeniedHelper.write(o,value);
    }

    public org.omg.CORBA.TypeCode _type()
    {
        return GNOME.Evolution.Calendar.CalPackage.PermissionDeniedHelper.type();
    }

}
