/*
 * Remote configuration database type: it joins the ConfigDatabaseOperations methods with the CORBA
 * object reference interface.
 */
package GNOME.GConf;

public interface ConfigDatabase extends ConfigDatabaseOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface ConfigDatabase
