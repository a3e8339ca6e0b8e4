/*
 * Stand-in for JNIWrapper's com.jniwrapper.win32.HResult (JNIWrapper/ComfyJ, the commercial
 * Java-to-COM bridge, can't be had here): the HRESULT a COM method returns. Here a failed method
 * throws a ComException instead of returning a failure code.
 */
package com.jniwrapper.win32;

import com.jniwrapper.Parameter;

/**
 * The result code of a COM method.
 */
public class HResult extends Parameter {
}
