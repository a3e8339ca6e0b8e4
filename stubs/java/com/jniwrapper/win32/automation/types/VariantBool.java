/*
 * Stand-in for JNIWrapper's com.jniwrapper.win32.automation.types.VariantBool (JNIWrapper/ComfyJ,
 * the commercial Java-to-COM bridge, can't be had here): an automation boolean (VARIANT_BOOL). Only
 * its type is used here; no boolean crosses.
 */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Parameter;

/**
 * An automation boolean.
 */
public class VariantBool extends Parameter {
}
