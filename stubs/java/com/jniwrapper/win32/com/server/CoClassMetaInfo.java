/*
 * Stand-in for ComfyJ's com.jniwrapper.win32.com.server.CoClassMetaInfo (JNIWrapper/ComfyJ, the
 * commercial Java-to-COM bridge, can't be had here): a coclass served by Java objects. Here it is
 * also the COM runtime's list of registered classes: a COM server registers its coclass in this JVM
 * (as CoRegisterClassObject does), and CoCreateInstance (the IUnknownImpl constructor taking a
 * class id) then makes its objects.
 */
package com.jniwrapper.win32.com.server;

import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.IID;

import java.util.Hashtable;

/**
 * A coclass whose objects are Java objects: its class id, the Java class of its objects and the
 * vtable of each of their interfaces.
 */
public class CoClassMetaInfo {
	/** The registered coclasses, by class id */
	private static Hashtable registeredCoClasses = new Hashtable();

	/** The class id */
	private CLSID classID;

	/** The Java class of the objects: public, with a public constructor without parameters */
	private Class objectClass;

	/** The vtables of the interfaces of the objects, by interface id */
	private Hashtable vtbls = new Hashtable();

	/**
	 * @param classID the class id of the coclass
	 * @param objectClass the Java class of its objects
	 */
	public CoClassMetaInfo(CLSID classID, Class objectClass) {
		this.classID = classID;
		this.objectClass = objectClass;
	}

	/**
	 * Adds an interface of the objects.
	 * @param iid the interface id
	 * @param vtbl its vtable
	 */
	public void addInterface(IID iid, IDispatchVTBL vtbl) {
		vtbls.put(iid.toString(), vtbl);
	}

	/**
	 * Registers the coclass in this JVM under its class id, in place of one registered before.
	 */
	public void register() {
		registeredCoClasses.put(classID.toString(), this);
	}

	/**
	 * @param classID a class id
	 * @return the coclass registered under the class id
	 * @throws ComException REGDB_E_CLASSNOTREG if there is none
	 */
	public static CoClassMetaInfo getRegistered(CLSID classID) throws ComException {
		CoClassMetaInfo coClass = (CoClassMetaInfo) registeredCoClasses.get(classID.toString());
		if (coClass == null) {
			throw new ComException("REGDB_E_CLASSNOTREG (0x80040154): no class is registered for " + classID);
		}
		return coClass;
	}

	/**
	 * @return a new object of the coclass
	 * @throws ComException E_FAIL if the object could not be made
	 */
	public Object createObject() throws ComException {
		try {
			return objectClass.newInstance();
		} catch (Exception e) {
			throw new ComException("E_FAIL (0x80004005): " + e);
		}
	}

	/**
	 * @param iid an interface id
	 * @return the vtable of that interface of the objects
	 * @throws ComException E_NOINTERFACE if the objects don't have the interface
	 */
	public IDispatchVTBL getVTBL(IID iid) throws ComException {
		IDispatchVTBL vtbl = (IDispatchVTBL) vtbls.get(iid.toString());
		if (vtbl == null) {
			throw new ComException("E_NOINTERFACE (0x80004002): " + classID + " has no interface " + iid);
		}
		return vtbl;
	}
}
