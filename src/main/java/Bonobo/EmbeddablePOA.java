/*
 * Server-side dispatch for the Embeddable CORBA interface. The ORB hands each incoming request to
 * _invoke by operation name. _invoke looks the name up in a static table, reads any arguments from
 * the input stream, and calls the matching operation, which a subclass must implement. It then
 * builds the reply from the response handler. The _this methods narrow this servant's object
 * reference to Embeddable, and _all_interfaces reports the repository ids the servant answers to.
 */
package Bonobo;

import java.util.Hashtable;

import org.omg.CORBA.BAD_OPERATION;
import org.omg.CORBA.CompletionStatus;
import org.omg.CORBA.ORB;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;

public abstract class EmbeddablePOA extends org.omg.PortableServer.Servant
	implements EmbeddableOperations, InvokeHandler
{
	public Embeddable _this() {
		return EmbeddableHelper.narrow(super._this_object());
	}

	public Embeddable _this(ORB orb) {
		return EmbeddableHelper.narrow(super._this_object(orb));
	}

	/**
	 * Maps each operation name to a case number in the _invoke switch, so the two must stay in
	 * step: a new operation needs both an entry here and a matching case. The table is filled once
	 * at class load and only read afterwards.
	 */
	private static Hashtable _methods = new Hashtable();
	static {
		_methods.put("unImplemented1", new Integer(0));
		_methods.put("unImplemented2", new Integer(1));
		_methods.put("unImplemented3", new Integer(2));
		_methods.put("unImplemented4", new Integer(3));
		_methods.put("unImplemented5", new Integer(4));
		_methods.put("unImplemented6", new Integer(5));
		_methods.put("unImplemented7", new Integer(6));
		_methods.put("unImplemented8", new Integer(7));
		_methods.put("ref", new Integer(8));
		_methods.put("unref", new Integer(9));
		_methods.put("queryInterface", new Integer(10));
	}

	/**
	 * For example, the name "ref" maps to 8, so ref() runs and an empty reply is returned. An
	 * exception thrown by an operation leaves this method before any reply is created.
	 */
	public OutputStream _invoke(String method, InputStream input, ResponseHandler handler) {
		OutputStream out = null;
		Integer __method = (Integer) _methods.get(method);
		// A name missing from the table is rejected before any operation runs.
		if (__method == null)
			throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);

		switch (__method.intValue()) {
			case 0: { // unImplemented1
				unImplemented1();
				out = handler.createReply();
				break;
			}
			case 1: { // unImplemented2
				unImplemented2();
				out = handler.createReply();
				break;
			}
			case 2: { // unImplemented3
				unImplemented3();
				out = handler.createReply();
				break;
			}
			case 3: { // unImplemented4
				unImplemented4();
				out = handler.createReply();
				break;
			}
			case 4: { // unImplemented5
				unImplemented5();
				out = handler.createReply();
				break;
			}
			case 5: { // unImplemented6
				unImplemented6();
				out = handler.createReply();
				break;
			}
			case 6: { // unImplemented7
				unImplemented7();
				out = handler.createReply();
				break;
			}
			case 7: { // unImplemented8
				unImplemented8();
				out = handler.createReply();
				break;
			}
			case 8: { // ref
				ref();
				out = handler.createReply();
				break;
			}
			case 9: { // unref
				unref();
				out = handler.createReply();
				break;
			}
			// This is the only operation here with an argument and a result. The repoid string is
			// read before the call, and the reply stream must exist before the returned Unknown
			// can be written into it.
			case 10: { // queryInterface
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

	/**
	 * The most derived interface comes first, followed by Unknown, which it extends.
	 */
	private static String[] ids = {
		"IDL:Bonobo/Embeddable:1.0",
		"IDL:Bonobo/Unknown:1.0",
	};

	/**
	 * Returns a copy so callers cannot change the shared static array. The poa and oid arguments
	 * are ignored, so every object reports the same ids.
	 */
	public String[] _all_interfaces(POA poa, byte[] oid) {
		return (String[]) ids.clone();
	}
}
