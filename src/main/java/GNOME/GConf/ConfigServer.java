/*
 * Remote reference type for the config server, combining its operations with CORBA object
 * behaviour.
 */
package GNOME.GConf;

public interface ConfigServer extends ConfigServerOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity 
{
} // interface ConfigServer
