/*
 * Object reference type that combines the Storage operations with Bonobo.Unknown.
 */
package GNOME.Evolution;

public interface Storage extends StorageOperations, Bonobo.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface Storage
