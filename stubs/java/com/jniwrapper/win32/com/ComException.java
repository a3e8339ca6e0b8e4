/*
 * Stand-in for JNIWrapper's com.jniwrapper.win32.com.ComException (JNIWrapper/ComfyJ, the
 * commercial Java-to-COM bridge, can't be had here): a COM call that failed.
 */
package com.jniwrapper.win32.com;

/**
 * Thrown when a COM call fails; the message names the failure (its HRESULT).
 */
public class ComException extends Exception {
	/**
	 * @param message what failed
	 */
	public ComException(String message) {
		super(message);
	}
}
