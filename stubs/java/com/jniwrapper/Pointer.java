/*
 * Stand-in for JNIWrapper's com.jniwrapper.Pointer and Pointer.OutOnly (JNIWrapper/ComfyJ, the
 * commercial Java-to-COM bridge, can't be had here): a pointer to another parameter.
 */
package com.jniwrapper;

/**
 * A pointer to a parameter.
 */
public class Pointer extends Parameter {
	/**
	 * Creates a pointer to the given parameter.
	 * @param referencedObject the parameter pointed to, or null for a null pointer
	 */
	public Pointer(Parameter referencedObject) {
		value = referencedObject;
	}

	/**
	 * Returns the parameter pointed to.
	 * @return the parameter, or null for a null pointer
	 */
	public Parameter getReferencedObject() {
		return (Parameter) value;
	}

	/**
	 * A pointer through which the called method only writes: the place of its result.
	 */
	public static class OutOnly extends Pointer {
		/**
		 * Creates an out pointer to the given parameter.
		 * @param referencedObject the parameter that receives the result
		 */
		public OutOnly(Parameter referencedObject) {
			super(referencedObject);
		}
	}
}
