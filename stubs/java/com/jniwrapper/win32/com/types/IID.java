/*
 * Stand-in for JNIWrapper's com.jniwrapper.win32.com.types.IID (JNIWrapper/ComfyJ, the commercial
 * Java-to-COM bridge, can't be had here): the id of a COM interface.
 */
package com.jniwrapper.win32.com.types;

/**
 * A COM interface id.
 */
public class IID {
	/** The interface id in registry form: {XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX} */
	private String guid;

	private IID(String guid) {
		this.guid = guid;
	}

	/**
	 * @param guid the interface id in registry form
	 * @return the interface id
	 */
	public static IID create(String guid) {
		return new IID(guid);
	}

	/**
	 * @return the interface id in registry form
	 */
	public String toString() {
		return guid;
	}
}
