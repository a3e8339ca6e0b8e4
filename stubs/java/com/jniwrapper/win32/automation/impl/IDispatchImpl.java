/*
 * Stand-in for JNIWrapper's com.jniwrapper.win32.automation.impl.IDispatchImpl (JNIWrapper/ComfyJ,
 * the commercial Java-to-COM bridge, can't be had here): the Java side of an automation interface
 * pointer, the base of the generated ...Impl classes.
 */
package com.jniwrapper.win32.automation.impl;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;

/**
 * A pointer to an automation interface of a COM object.
 */
public abstract class IDispatchImpl extends IUnknownImpl implements IDispatch {
	/**
	 * Creates a null interface pointer, to receive an interface.
	 */
	public IDispatchImpl() {
	}

	/**
	 * @see IUnknownImpl#IUnknownImpl(IUnknown)
	 */
	public IDispatchImpl(IUnknown that) throws ComException {
		super(that);
	}

	/**
	 * @see IUnknownImpl#IUnknownImpl(CLSID, ClsCtx)
	 */
	public IDispatchImpl(CLSID clsid, ClsCtx dwClsContext) throws ComException {
		super(clsid, dwClsContext);
	}

	/**
	 * Makes a new object of a registered coclass. The objects here are not aggregated: the outer
	 * unknown is not used.
	 * @see IUnknownImpl#IUnknownImpl(CLSID, ClsCtx)
	 */
	public IDispatchImpl(CLSID clsid, IUnknownImpl pUnkOuter, ClsCtx dwClsContext) throws ComException {
		super(clsid, dwClsContext);
	}
}
