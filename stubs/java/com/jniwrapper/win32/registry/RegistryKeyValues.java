/*
 * Stand-in for JNIWrapper's com.jniwrapper.win32.registry.RegistryKeyValues (JNIWrapper, the
 * commercial Java-to-Windows bridge, can't be had here): the values of a registry key. There is no
 * Windows registry here, so a key holds no values.
 */
package com.jniwrapper.win32.registry;

/**
 * The values of a registry key.
 */
public class RegistryKeyValues {
	/**
	 * @param key the key
	 */
	public RegistryKeyValues(RegistryKey key) {
	}

	/**
	 * @param name the name of a value, "" for the key's default value
	 * @return the value: always null, there is none
	 */
	public Object get(String name) {
		return null;
	}
}
