/*
 * Object reference type for storage listeners; unlike Storage, it does not extend Bonobo.Unknown.
 */
package GNOME.Evolution;

public interface StorageListener extends StorageListenerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface StorageListener
