package GNOME.Evolution;

/**
 * Combines the registry operations with Bonobo.Unknown and IDLEntity into the CORBA object type
 * that clients hold.
 */
public interface StorageRegistry extends GNOME.Evolution.StorageRegistryOperations, Bonobo.Unknown, org.omg.CORBA.portable.IDLEntity 
{
} // interface StorageRegistry
