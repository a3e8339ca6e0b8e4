/*
 * Joins ConfigDatabase2 with the added operations and defines one flag.
 */
package GNOME.GConf;

public interface ConfigDatabase3 extends ConfigDatabase3Operations, ConfigDatabase2, org.omg.CORBA.portable.IDLEntity
{
	public final static int UNSET_INCLUDING_SCHEMA_NAMES = 1;
}
