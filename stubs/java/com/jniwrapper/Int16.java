/*
 * Stand-in for JNIWrapper's com.jniwrapper.Int16 (JNIWrapper/ComfyJ, the commercial Java-to-COM
 * bridge, can't be had here): a 16-bit integer parameter.
 */
package com.jniwrapper;

/**
 * A 16-bit integer parameter.
 */
public class Int16 extends Parameter {
}
