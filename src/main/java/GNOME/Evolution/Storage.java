package GNOME.Evolution;

public interface Storage extends StorageOperations, Brariro.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface Storage
