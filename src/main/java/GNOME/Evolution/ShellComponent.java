package GNOME.Evolution;

public interface ShellComponent extends ShellComponentOperations, Brariro.Unknown , org.omg.CORBA.portable.IDLEntity
{
}
