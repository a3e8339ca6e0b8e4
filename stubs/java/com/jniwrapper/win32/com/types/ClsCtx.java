/*
 * Stand-in for JNIWrapper's com.jniwrapper.win32.com.types.ClsCtx (JNIWrapper/ComfyJ, the commercial
 * Java-to-COM bridge, can't be had here): the CLSCTX flags saying where a new COM object may run.
 * The objects here all run in this JVM, so the flags don't change where they are made.
 */
package com.jniwrapper.win32.com.types;

/**
 * CLSCTX flags (23 is CLSCTX_ALL).
 */
public class ClsCtx extends ComEnumeration {
	/**
	 * @param value the CLSCTX flags
	 */
	public ClsCtx(long value) {
		super(value);
	}
}
