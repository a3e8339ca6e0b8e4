/*
 * Stand-in for the GConf daemon's server object (GNOME::GConf::ConfigServer of gconfd-2), whose IOR
 * gconfd writes to its lock file: it gives the one database it has, the default one.
 */
package org.gnome.evolution.dataserver.standin;

import GNOME.GConf.ConfigDatabase;
import GNOME.GConf.ConfigListener;
import GNOME.GConf.ConfigServerPOA;

import org.omg.CORBA.NO_IMPLEMENT;

/**
 * The GConf server.
 */
class ConfigServerServant extends ConfigServerPOA {
	/** The default database */
	private ConfigDatabase database;

	/**
	 * @param database the default database
	 */
	ConfigServerServant(ConfigDatabase database) {
		this.database = database;
	}

	public ConfigDatabase get_default_database() {
		return database;
	}

	public ConfigDatabase get_database(String address) {
		// Throws here; gconfd opens the database the address names.
		throw new NO_IMPLEMENT();
	}

	public void add_client(ConfigListener client) {
		throw new NO_IMPLEMENT();
	}

	public void remove_client(ConfigListener client) {
		throw new NO_IMPLEMENT();
	}

	public int ping() {
		throw new NO_IMPLEMENT();
	}

	public void shutdown() {
		throw new NO_IMPLEMENT();
	}
}
