/*
 * Stand-in for the GConf daemon's default database (GNOME::GConf::ConfigDatabase of gconfd-2): it
 * keeps the value of each key in memory (gconfd keeps them in ~/.gconf), has no schemas, and every
 * key is writable.
 */
package org.gnome.evolution.dataserver.standin;

import GNOME.GConf.ConfigDatabasePOA;
import GNOME.GConf.ConfigDatabasePackage.IsDefaultListHolder;
import GNOME.GConf.ConfigDatabasePackage.IsWritableListHolder;
import GNOME.GConf.ConfigDatabasePackage.KeyListHolder;
import GNOME.GConf.ConfigDatabasePackage.ValueListHolder;
import GNOME.GConf.ConfigListener;
import GNOME.GConf.ConfigValue;

import java.util.Hashtable;

import org.omg.CORBA.BooleanHolder;
import org.omg.CORBA.NO_IMPLEMENT;

/**
 * The default GConf database.
 */
class ConfigDatabaseServant extends ConfigDatabasePOA {
	/** The values, by key */
	private Hashtable values = new Hashtable();

	/**
	 * @return the key's value, or an invalid value (as gconfd gives) if the key has none
	 */
	public ConfigValue lookup_with_locale(String key, String locale, boolean use_schema_default, BooleanHolder value_is_default,
			BooleanHolder value_is_writable) {
		value_is_default.value = false;
		value_is_writable.value = true;
		ConfigValue value = (ConfigValue) values.get(key);
		if (value == null) {
			value = new ConfigValue();
			value.dummy(0);
		}
		return value;
	}

	/**
	 * Unlike gconfd, this stub tells no listener of the change; add_listener throws NO_IMPLEMENT.
	 */
	public void set(String key, ConfigValue value) {
		values.put(key, value);
	}

	public int add_listener(String where, ConfigListener who) {
		throw new NO_IMPLEMENT();
	}

	public void remove_listener(int cnxn) {
		throw new NO_IMPLEMENT();
	}

	public ConfigValue lookup(String key) {
		throw new NO_IMPLEMENT();
	}

	public ConfigValue lookup_default_value(String key, String locale) {
		throw new NO_IMPLEMENT();
	}

	public void batch_lookup(String[] keys, String locale, ValueListHolder values, IsDefaultListHolder is_defaults, IsWritableListHolder is_writables) {
		throw new NO_IMPLEMENT();
	}

	public void unset(String key) {
		throw new NO_IMPLEMENT();
	}

	public void unset_with_locale(String key, String locale) {
		throw new NO_IMPLEMENT();
	}

	public void batch_change(String locale, String[] keys, ConfigValue[] values) {
		throw new NO_IMPLEMENT();
	}

	public boolean dir_exists(String dir) {
		throw new NO_IMPLEMENT();
	}

	public void remove_dir(String dir) {
		throw new NO_IMPLEMENT();
	}

	public void all_entries(String dir, String locale, KeyListHolder keys, ValueListHolder values, IsDefaultListHolder is_defaults,
			IsWritableListHolder is_writables) {
		throw new NO_IMPLEMENT();
	}

	public void all_dirs(String dir, KeyListHolder subdirs) {
		throw new NO_IMPLEMENT();
	}

	public void set_schema(String key, String schema_key) {
		throw new NO_IMPLEMENT();
	}

	public void sync() {
		throw new NO_IMPLEMENT();
	}

	public void clear_cache() {
		throw new NO_IMPLEMENT();
	}

	public void synchronous_sync() {
		throw new NO_IMPLEMENT();
	}
}
