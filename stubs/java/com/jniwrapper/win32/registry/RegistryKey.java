/*
 * Stand-in for JNIWrapper's com.jniwrapper.win32.registry.RegistryKey (JNIWrapper, the commercial
 * Java-to-Windows bridge, can't be had here): a key of the Windows registry. There is no Windows
 * registry here: every key opens, and none holds a value (RegistryKeyValues).
 */
package com.jniwrapper.win32.registry;

/**
 * A registry key.
 */
public class RegistryKey {
	/** HKEY_LOCAL_MACHINE */
	public static final RegistryKey LOCAL_MACHINE = new RegistryKey();

	/**
	 * @param name the path of a subkey
	 * @return the subkey
	 */
	public RegistryKey openSubKey(String name) {
		return new RegistryKey();
	}
}
