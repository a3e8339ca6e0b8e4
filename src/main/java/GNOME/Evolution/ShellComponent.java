/*
 * CORBA reference type joining ShellComponentOperations with Bonobo.Unknown.
 */
package GNOME.Evolution;

public interface ShellComponent extends ShellComponentOperations, Bonobo.Unknown , org.omg.CORBA.portable.IDLEntity
{
}
