/*
 * CORBA reference type for objects that receive notifyResult calls.
 */
package GNOME.Evolution;

public interface ShellComponentListener extends ShellComponentListenerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
}
