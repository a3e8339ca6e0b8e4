/*
 * Extends ConfigDatabase with the ConfigDatabase2Operations methods and stays a CORBA object.
 */
package GNOME.GConf;

public interface ConfigDatabase2 extends ConfigDatabase2Operations, ConfigDatabase, org.omg.CORBA.portable.IDLEntity 
{ 
} // interface ConfigDatabase2
