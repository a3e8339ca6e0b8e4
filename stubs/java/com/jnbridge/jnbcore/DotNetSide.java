/*
 * Stand-in for JNBridge's com.jnbridge.jnbcore.DotNetSide (the commercial Java/.NET bridge),
 * which can't be had here. The Act! classes beside it run in this JVM, so there is no .NET side
 * to reach and the bridge's properties file is not read.
 */
package com.jnbridge.jnbcore;

/**
 * Stand-in for the bridge to the .NET side.
 */
public class DotNetSide {
	/**
	 * Initializes the bridge. The stand-in's .NET classes live in this JVM, so nothing is opened.
	 * @param propertiesFile the bridge's properties file (not read by the stand-in)
	 */
	public static void init(String propertiesFile) {
	}
}
