/*
 * Server-side dispatch for the GenericFactory CORBA interface. The ORB passes each request to
 * _invoke by name; a static table picks the case, which reads the arguments, calls the operation a
 * subclass implements, and writes the reply. A CannotActivate thrown by createObject is sent back
 * as an exception reply. The _this methods narrow this servant's reference to GenericFactory, and
 * _all_interfaces lists its repository ids.
 */
package Bonobo;

import Bonobo.GenericFactoryPackage.CannotActivate;
import Bonobo.GenericFactoryPackage.CannotActivateHelper;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.ObjectHelper;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;

public abstract class GenericFactoryPOA extends org.omg.PortableServer.Servant
	implements GenericFactoryOperations, InvokeHandler
{
	public GenericFactory _this() {
		return GenericFactoryHelper.narrow(super._this_object());
	}

	public GenericFactory _this(ORB orb) {
		return GenericFactoryHelper.narrow(super._this_object(orb));
	}

	/**
	 * Maps each operation name to a case in the _invoke switch; entries and cases must be kept
	 * matched.
	 */
	private static Hashtable _methods = new Hashtable();
	static {
		_methods.put("createObject", new Integer(0));
		_methods.put("ref", new Integer(1));
		_methods.put("unref", new Integer(2));
		_methods.put("queryInterface", new Integer(3));
	}

	public OutputStream _invoke(String method, InputStream input, ResponseHandler handler) {
		OutputStream out = null;
		Integer __method = (Integer) _methods.get(method);
		// A name missing from the table is rejected before any argument is read.
		if (__method == null)
			throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);

		switch (__method.intValue()) {
			case 0: { // createObject
				// The reply stream is created only after createObject returns, so if
				// CannotActivate is thrown, the catch can still start a fresh exception reply in
				// its place.
				try {
					String iid = input.read_string();
					org.omg.CORBA.Object result = createObject(iid);
					out = handler.createReply();
					ObjectHelper.write(out, result);
				} catch (CannotActivate ex) {
					out = handler.createExceptionReply();
					CannotActivateHelper.write(out, ex);
				}
				break;
			}
			case 1: { // ref
				ref();
				out = handler.createReply();
				break;
			}
			case 2: { // unref
				unref();
				out = handler.createReply();
				break;
			}
			case 3: { // queryInterface
				String repoid = input.read_string();
				Unknown result = queryInterface(repoid);
				out = handler.createReply();
				UnknownHelper.write(out, result);
				break;
			}
			// Reached only if the table holds a number that has no case.
			default: {
				throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
			}
		}
		return out;
	}

	private static String[] ids = {
		"IDL:Bonobo/GenericFactory:1.0",
		"IDL:Bonobo/Unknown:1.0",
	};

	/**
	 * Returns a copy so callers cannot change the shared static array.
	 */
	public String[] _all_interfaces(POA poa, byte[] oid) {
		return (String[]) ids.clone();
	}
}
