package GNOME.Evolution;

public interface StorageRegistry extends GNOME.Evolution.StorageRegistryOperations, Brariro.Unknown, org.omg.CORBA.portable.IDLEntity 
{
} // interface StorageRegistry
