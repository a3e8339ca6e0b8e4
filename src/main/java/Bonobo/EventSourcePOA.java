/*
 * Server-side dispatch for the EventSource CORBA interface. The ORB passes each request to _invoke
 * by operation name, which looks up a case number in a static table, reads the arguments in wire
 * order, and calls the abstract operation a subclass implements. It then writes a normal reply, or
 * an exception reply when removeListener throws UnknownListener. The _this methods narrow this
 * servant's reference to EventSource, and _all_interfaces lists its repository ids.
 */
package Bonobo;

import Bonobo.EventSourcePackage.UnknownListener;
import Bonobo.EventSourcePackage.UnknownListenerHelper;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;

public abstract class EventSourcePOA extends org.omg.PortableServer.Servant
	implements EventSourceOperations, InvokeHandler
{
	public EventSource _this() {
		return EventSourceHelper.narrow(super._this_object());
	}

	public EventSource _this(ORB orb) {
		return EventSourceHelper.narrow(super._this_object(orb));
	}

	/**
	 * Maps each operation name to a case in the _invoke switch; entries and cases must be kept
	 * matched.
	 */
	private static Hashtable _methods = new Hashtable();
	static {
		_methods.put("addListener", new Integer(0));
		_methods.put("addListenerWithMask", new Integer(1));
		_methods.put("removeListener", new Integer(2));
		_methods.put("unImplemented", new Integer(3));
		_methods.put("unImplemented2", new Integer(4));
		_methods.put("ref", new Integer(5));
		_methods.put("unref", new Integer(6));
		_methods.put("queryInterface", new Integer(7));
	}

	/**
	 * For example, "addListenerWithMask" maps to 1: the listener is read first and then the mask
	 * string, which must match the order in which the caller wrote them.
	 */
	public OutputStream _invoke(String method, InputStream input, ResponseHandler handler) {
		OutputStream out = null;
		Integer __method = (Integer) _methods.get(method);
		// A name missing from the table is rejected before anything is read.
		if (__method == null)
			throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);

		switch (__method.intValue()) {
			case 0: { // addListener
				Listener l = ListenerHelper.read(input);
				addListener(l);
				out = handler.createReply();
				break;
			}
			case 1: { // addListenerWithMask
				Listener l = ListenerHelper.read(input);
				String event_mask = input.read_string();
				addListenerWithMask(l, event_mask);
				out = handler.createReply();
				break;
			}
			case 2: { // removeListener
				// Only UnknownListener is caught and turned into an exception reply, so the client
				// receives the declared user exception. Any other exception leaves _invoke without
				// a reply being created.
				try {
					Listener l = ListenerHelper.read(input);
					removeListener(l);
					out = handler.createReply();
				} catch (UnknownListener ex) {
					out = handler.createExceptionReply();
					UnknownListenerHelper.write(out, ex);
				}
				break;
			}
			case 3: { // unImplemented
				unImplemented();
				out = handler.createReply();
				break;
			}
			case 4: { // unImplemented2
				unImplemented2();
				out = handler.createReply();
				break;
			}
			case 5: { // ref
				ref();
				out = handler.createReply();
				break;
			}
			case 6: { // unref
				unref();
				out = handler.createReply();
				break;
			}
			case 7: { // queryInterface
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
		"IDL:Bonobo/EventSource:1.0",
		"IDL:Bonobo/Unknown:1.0",
	};

	/**
	 * Returns a copy of the static array; the poa and oid arguments do not affect the result.
	 */
	public String[] _all_interfaces(POA poa, byte[] oid) {
		return (String[]) ids.clone();
	}
}
