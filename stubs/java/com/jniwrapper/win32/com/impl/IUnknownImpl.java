/*
 * Stand-in for JNIWrapper's com.jniwrapper.win32.com.impl.IUnknownImpl (JNIWrapper/ComfyJ, the
 * commercial Java-to-COM bridge, can't be had here): the Java side of a COM interface pointer.
 * In ComfyJ it holds a native interface pointer and calls through its vtable. Here the COM objects
 * are Java objects of the coclasses registered in this JVM (CoClassMetaInfo), and the vtable of an
 * interface (IDispatchVTBL) calls the object's Java method of each slot's name.
 */
package com.jniwrapper.win32.com.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

/**
 * A pointer to one interface of a COM object; the value of the parameter is the object.
 */
public abstract class IUnknownImpl extends Parameter implements IUnknown {
	/** The null pointer, passed for a parameter that is null */
	protected static final Parameter PTR_NULL = new Pointer(null);

	/** The coclass of the object */
	private CoClassMetaInfo coClass = null;

	/** The vtable of this interface of the object */
	private IDispatchVTBL vtbl = null;

	/**
	 * Creates a null interface pointer, to receive an interface.
	 */
	public IUnknownImpl() {
	}

	/**
	 * Asks an object for the interface of this class (QueryInterface).
	 * @param that an interface of the object
	 * @throws ComException E_NOINTERFACE if the object doesn't have the interface
	 */
	public IUnknownImpl(IUnknown that) throws ComException {
		that.queryInterface(getIID(), this);
	}

	/**
	 * Makes a new object of a registered coclass and takes the interface of this class (CoCreateInstance).
	 * @param clsid the class id of the coclass
	 * @param dwClsContext where the object may run; the objects here all run in this JVM
	 * @throws ComException REGDB_E_CLASSNOTREG if no coclass is registered for the class id,
	 *    E_NOINTERFACE if its objects don't have the interface
	 */
	public IUnknownImpl(CLSID clsid, ClsCtx dwClsContext) throws ComException {
		coClass = CoClassMetaInfo.getRegistered(clsid);
		value = coClass.createObject();
		vtbl = coClass.getVTBL(getIID());
	}

	/**
	 * @see com.jniwrapper.win32.com.IUnknown#queryInterface(IID, IUnknownImpl)
	 */
	public void queryInterface(IID iid, IUnknownImpl result) throws ComException {
		result.vtbl = coClass.getVTBL(iid);
		result.coClass = coClass;
		result.value = value;
	}

	/**
	 * Calls the method in a slot of the interface's vtable.
	 * @param index the slot
	 * @param callingConvention the calling convention (2, stdcall, for COM): Java calls need none
	 * @param parameters the parameters of the method, the out pointer of its result among them
	 * @throws ComException if the method fails
	 */
	protected void invokeStandardVirtualMethod(int index, byte callingConvention, Parameter[] parameters) throws ComException {
		vtbl.invoke(index, value, parameters);
	}

	/**
	 * @return the id of the interface of this class
	 */
	public abstract IID getIID();
}
