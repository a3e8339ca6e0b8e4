package GNOME.Evolution;

/**
 * CORBA object through which components refer back to the shell.
 */
public interface Shell extends ShellOperations, Bonobo.Unknown , org.omg.CORBA.portable.IDLEntity
{
}
