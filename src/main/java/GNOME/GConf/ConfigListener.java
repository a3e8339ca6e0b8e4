/*
 * Joins the listener callback operations with CORBA object-reference behaviour.
 */
package GNOME.GConf;

public interface ConfigListener extends ConfigListenerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity 
{
} // interface ConfigListener
