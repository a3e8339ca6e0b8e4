/*
 * Stand-in for JNIWrapper's com.jniwrapper.win32.com.types.ComEnumeration (JNIWrapper/ComfyJ, the
 * commercial Java-to-COM bridge, can't be had here): the base of the enumerations of a type library.
 */
package com.jniwrapper.win32.com.types;

import com.jniwrapper.Parameter;

/**
 * A value of a COM enumeration.
 */
public class ComEnumeration extends Parameter {
	/**
	 * Creates an enumeration parameter without a value, to receive one.
	 */
	public ComEnumeration() {
	}

	/**
	 * @param value the value
	 */
	public ComEnumeration(long value) {
		this.value = new Long(value);
	}
}
