/*
 * Stand-in for JNIWrapper's com.jniwrapper.Const (JNIWrapper/ComfyJ, the commercial Java-to-COM
 * bridge, can't be had here): a parameter handed to a method that only reads it.
 */
package com.jniwrapper;

/**
 * A pointer to a parameter that the called method only reads.
 */
public class Const extends Pointer {
	/**
	 * Creates a read-only reference to the given parameter.
	 * @param referencedObject the parameter
	 */
	public Const(Parameter referencedObject) {
		super(referencedObject);
	}
}
