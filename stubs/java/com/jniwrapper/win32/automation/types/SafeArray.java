/*
 * Stand-in for JNIWrapper's com.jniwrapper.win32.automation.types.SafeArray (JNIWrapper/ComfyJ, the
 * commercial Java-to-COM bridge, can't be had here): an automation array (SAFEARRAY). Only its type
 * is used here; no array crosses.
 */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Parameter;

/**
 * An automation array.
 */
public class SafeArray extends Parameter {
}
