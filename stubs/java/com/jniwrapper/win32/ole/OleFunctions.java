/*
 * Stand-in for JNIWrapper's com.jniwrapper.win32.ole.OleFunctions (JNIWrapper/ComfyJ, the commercial
 * Java-to-COM bridge, can't be had here): the OLE library's functions.
 */
package com.jniwrapper.win32.ole;

/**
 * The OLE library's functions.
 */
public class OleFunctions {
	/**
	 * Initializes OLE on the calling thread. The COM objects here are Java objects in this JVM, so
	 * there is nothing to initialize.
	 */
	public static void oleInitialize() {
	}
}
