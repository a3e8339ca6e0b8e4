/*
 * Reference type for the extended server, usable anywhere a ConfigServer is expected.
 */
package GNOME.GConf;

public interface ConfigServer2 extends ConfigServer2Operations, ConfigServer, org.omg.CORBA.portable.IDLEntity 
{
} // interface ConfigServer2
