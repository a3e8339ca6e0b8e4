/*
 * Stand-in for JNIWrapper's com.jniwrapper.Parameter (JNIWrapper/ComfyJ, the commercial Java-to-COM
 * bridge, can't be had here). In JNIWrapper a parameter is native memory handed to a COM method;
 * here the COM objects are Java objects in this JVM (see IUnknownImpl), so a parameter only carries
 * its value to the called method and back.
 */
package com.jniwrapper;

/**
 * A value passed to or returned from a COM method.
 */
public abstract class Parameter {
	/** The value: a String, a Long, the parameter a pointer points to, or null for none */
	protected Object value = null;

	/**
	 * Takes the value of another parameter of the same type, as a called method does when it
	 * writes its result through an out pointer.
	 * @param source the parameter whose value is taken
	 */
	public void setValue(Parameter source) {
		value = source.value;
	}
}
