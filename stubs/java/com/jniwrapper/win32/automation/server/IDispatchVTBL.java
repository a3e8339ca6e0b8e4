/*
 * Stand-in for ComfyJ's com.jniwrapper.win32.automation.server.IDispatchVTBL (JNIWrapper/ComfyJ,
 * the commercial Java-to-COM bridge, can't be had here): the vtable of an automation interface
 * served by Java objects, the base of the generated ...VTBL classes. Each slot calls the Java
 * method of its name on the object the interface pointer points to.
 */
package com.jniwrapper.win32.automation.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;

import java.lang.reflect.InvocationTargetException;
import java.util.Vector;

/**
 * The vtable of an automation interface: the slots of IUnknown and IDispatch, then the methods
 * of the interface in the order they are added.
 */
public class IDispatchVTBL {
	/** The slots of IUnknown (3) and IDispatch (4) */
	private static final int DISPATCH_SLOTS = 7;

	/** The slots: VirtualMethodCallbacks, null for those of IUnknown and IDispatch */
	private Vector slots = new Vector();

	/**
	 * Creates the vtable with the slots of IUnknown and IDispatch. QueryInterface is served by
	 * IUnknownImpl itself; the others are not called here.
	 * @param metaInfo the coclass whose objects the vtable serves
	 */
	public IDispatchVTBL(CoClassMetaInfo metaInfo) {
		slots.setSize(DISPATCH_SLOTS);
	}

	/**
	 * Adds slots after those there are.
	 * @param members the methods of the slots
	 */
	protected void addMembers(VirtualMethodCallback[] members) {
		for (int x = 0; x < members.length; x++) {
			slots.add(members[x]);
		}
	}

	/**
	 * Calls the method of a slot.
	 * @param index the slot
	 * @param object the object
	 * @param parameters the parameters of the call, the out pointer of the result among them
	 * @throws ComException if the method fails
	 */
	public void invoke(int index, Object object, Parameter[] parameters) throws ComException {
		((VirtualMethodCallback) slots.elementAt(index)).invoke(object, parameters);
	}

	/**
	 * A slot: calls the object's public Java method of the slot's name whose parameters have the
	 * types of the slot's parameters but the result's; the method returns the result.
	 */
	public static class VirtualMethodCallback {
		/** The name of the method */
		private String methodName;

		/** The parameters of the slot, of their types */
		private Parameter[] parameters;

		/** The index of the out pointer of the result among the parameters, -1 for none */
		private int returnValueIndex;

		/**
		 * A slot of a method without result.
		 * @see #VirtualMethodCallback(Object, String, HResult, Parameter[], int)
		 */
		public VirtualMethodCallback(Object vtbl, String methodName, HResult returnValue, Parameter[] parameters) {
			this(vtbl, methodName, returnValue, parameters, -1);
		}

		/**
		 * A slot of a method with result.
		 * @param vtbl the vtable of the slot
		 * @param methodName the name of the method
		 * @param returnValue the HRESULT the method returns: a failure is thrown as a ComException here
		 * @param parameters the parameters, of their types
		 * @param returnValueIndex the index of the out pointer of the result among them
		 */
		public VirtualMethodCallback(Object vtbl, String methodName, HResult returnValue, Parameter[] parameters, int returnValueIndex) {
			this.methodName = methodName;
			this.parameters = parameters;
			this.returnValueIndex = returnValueIndex;
		}

		/**
		 * Calls the method: a pointer passed for an in parameter passes the parameter it points to,
		 * and the result is written into the parameter the result's out pointer points to.
		 */
		private void invoke(Object object, Parameter[] arguments) throws ComException {
			Class[] types = new Class[returnValueIndex < 0 ? parameters.length : parameters.length - 1];
			Object[] values = new Object[types.length];
			for (int x = 0, y = 0; x < parameters.length; x++) {
				if (x != returnValueIndex) {
					types[y] = parameters[x].getClass();
					values[y++] = arguments[x] instanceof Pointer ? ((Pointer) arguments[x]).getReferencedObject() : arguments[x];
				}
			}
			Object result = null;
			try {
				result = object.getClass().getMethod(methodName, types).invoke(object, values);
			} catch (NoSuchMethodException e) {
				throw new ComException("E_NOTIMPL (0x80004001): " + object.getClass().getName() + " has no method " + methodName);
			} catch (InvocationTargetException e) {
				if (e.getCause() instanceof ComException) {
					throw (ComException) e.getCause();
				}
				throw new ComException("E_FAIL (0x80004005): " + e.getCause());
			} catch (Exception e) {
				throw new ComException("E_FAIL (0x80004005): " + e);
			}
			if (returnValueIndex >= 0) {
				Parameter target = arguments[returnValueIndex];
				while (target instanceof Pointer) {
					target = ((Pointer) target).getReferencedObject();
				}
				target.setValue((Parameter) result);
			}
		}
	}
}
