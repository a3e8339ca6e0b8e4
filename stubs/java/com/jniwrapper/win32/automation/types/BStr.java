/*
 * Stand-in for JNIWrapper's com.jniwrapper.win32.automation.types.BStr (JNIWrapper/ComfyJ, the
 * commercial Java-to-COM bridge, can't be had here): an automation string (BSTR).
 */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Parameter;

/**
 * An automation string.
 */
public class BStr extends Parameter {
	/**
	 * Creates a string parameter without a value, to receive one.
	 */
	public BStr() {
	}

	/**
	 * @param value the string
	 */
	public BStr(String value) {
		this.value = value;
	}

	/**
	 * @return the string, null if there is none
	 */
	public String toString() {
		return (String) value;
	}
}
