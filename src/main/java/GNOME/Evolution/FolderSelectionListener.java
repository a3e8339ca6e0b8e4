package GNOME.Evolution;

//
//   IDL:GNOME/Evolution/FolderSelectionListener:1.0
//
public interface FolderSelectionListener    extends FolderSelectionListenerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface FolderSelectionListener
