/*
 * Server-side skeleton for the control factory. The ORB passes each incoming request to _invoke,
 * which looks up the operation name in a static table to get a case number. That case reads the
 * arguments from the request stream in declared order, calls the abstract operation a subclass
 * supplies, and writes any result into a reply built by the response handler. Operation names that
 * are not in the table raise BAD_OPERATION. _all_interfaces reports the supported repository ids,
 * and _this narrows this servant's object reference to ControlFactory.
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
import org.omg.PortableServer.Servant;

public abstract class ControlFactoryPOA 
	extends Servant
	implements ControlFactoryOperations,InvokeHandler
{
	/**
	 * Maps each operation name to its case in _invoke. Adding an operation needs both an entry
	 * here and a case with the same number, or the request is rejected.
	 */
	private static Hashtable _methods = new Hashtable();
	static
	{
		_methods.put("createControl",new Integer(0));
		_methods.put("unImplemented1",new Integer(1));
		_methods.put("unImplemented2",new Integer(2));
		_methods.put("ref",new Integer(3));
		_methods.put("unref",new Integer(4));
		_methods.put("queryInterface",new Integer(5));
	}
	/**
	 * The ControlFactory repository id, followed by the Unknown id it inherits.
	 */
	private static String[] __ids =
	{
		"IDL:Bonobo/ControlFactory:1.0",
		"IDL:Bonobo/Unknown:1.0"
	};

	public ControlFactoryPOA()
	{
	}

	public OutputStream _invoke(String $method, InputStream in, ResponseHandler $rh)
	{
		OutputStream out = null;
		Integer __method = (Integer)_methods.get($method);
		// An unknown name fails before any argument is read from the stream.
		if(__method == null)throw new BAD_OPERATION(0,CompletionStatus.COMPLETED_MAYBE);
		switch(__method.intValue())
		{
		case 0:
			{
				// Arguments are read in the order the caller wrote them, frame then uic; swapping
				// these reads would misparse the request.
				Bonobo.ControlFrame frame = ControlFrameHelper.read(in);
				Bonobo.UIContainer uic = UIContainerHelper.read(in);
				Bonobo.Control $result = null;
				$result = createControl(frame, uic);
				// The reply is created only after createControl returns, so an exception thrown by
				// the implementation propagates instead of producing a normal reply.
				out = $rh.createReply();
				ControlHelper.write(out, $result);
				break;
			}
		case 1:
			{
				unImplemented1();
				out = $rh.createReply();
				break;
			}
		case 2:
			{
				unImplemented2();
				out = $rh.createReply();
				break;
			}
		case 3:
			{
				ref();
				out = $rh.createReply();
				break;
			}
		case 4:
			{
				unref();
				out = $rh.createReply();
				break;
			}
		case 5:
			{
				// The repository id string is the only argument; the result goes back as an
				// Unknown reference.
				String repoid = in.read_string();
				Bonobo.Unknown $result = null;
				$result = queryInterface(repoid);
				out = $rh.createReply();
				UnknownHelper.write(out, $result);
				break;
			}
		default:
			throw new BAD_OPERATION(0,CompletionStatus.COMPLETED_MAYBE);
		}
		return out;
	}

	public String[] _all_interfaces(POA poa, byte[] objectId)
	{
		// Returns a copy, so callers cannot change the shared static array.
		return (String[])__ids.clone();
	}

	public ControlFactory _this()
	{
		return ControlFactoryHelper.narrow(super._this_object());
	}

	public ControlFactory _this(ORB orb)
	{
		return ControlFactoryHelper.narrow(super._this_object(orb));
	}

} // class ControlFactoryPOA
