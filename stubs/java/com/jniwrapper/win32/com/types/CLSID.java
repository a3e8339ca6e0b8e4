/*
 * Stand-in for JNIWrapper's com.jniwrapper.win32.com.types.CLSID (JNIWrapper/ComfyJ, the commercial
 * Java-to-COM bridge, can't be had here): the class id of a COM coclass.
 */
package com.jniwrapper.win32.com.types;

/**
 * A COM class id.
 */
public class CLSID {
	/** The class id in registry form: {XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX} */
	private String guid;

	private CLSID(String guid) {
		this.guid = guid;
	}

	/**
	 * @param guid the class id in registry form
	 * @return the class id
	 */
	public static CLSID create(String guid) {
		return new CLSID(guid);
	}

	/**
	 * @return the class id in registry form
	 */
	public String toString() {
		return guid;
	}
}
