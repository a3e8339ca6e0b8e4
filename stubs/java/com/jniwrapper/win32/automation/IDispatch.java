/*
 * Stand-in for JNIWrapper's com.jniwrapper.win32.automation.IDispatch (JNIWrapper/ComfyJ, the
 * commercial Java-to-COM bridge, can't be had here): the automation interface. Its own methods
 * (GetIDsOfNames, Invoke, ...) are not called here.
 */
package com.jniwrapper.win32.automation;

import com.jniwrapper.win32.com.IUnknown;

/**
 * A COM automation interface.
 */
public interface IDispatch extends IUnknown {
}
