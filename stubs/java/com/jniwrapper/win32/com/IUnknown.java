/*
 * Stand-in for JNIWrapper's com.jniwrapper.win32.com.IUnknown (JNIWrapper/ComfyJ, the commercial
 * Java-to-COM bridge, can't be had here): the interface every COM object has.
 */
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;

/**
 * A COM interface.
 */
public interface IUnknown {
	/**
	 * Asks the object for another of its interfaces.
	 * @param iid the interface asked for
	 * @param result receives the interface
	 * @throws ComException E_NOINTERFACE if the object doesn't have it
	 */
	public void queryInterface(IID iid, IUnknownImpl result) throws ComException;
}
