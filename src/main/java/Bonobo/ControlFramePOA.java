/*
 * Server-side skeleton for ControlFrame. _invoke looks up the requested operation name in a static
 * table and switches on the resulting number. Each case reads the arguments in declared order,
 * calls the abstract method a subclass or tie supplies, then creates the reply and writes the
 * result. Names that are not in the table raise BAD_OPERATION. Repository ids for _all_interfaces
 * come from a static array, and _this narrows the activated reference to ControlFrame.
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

public abstract class ControlFramePOA 
	extends Servant
	implements ControlFrameOperations,InvokeHandler
{
	/**
	 * Operation name to case number; the numbers here must match the case labels in _invoke
	 * exactly.
	 */
	private static Hashtable _methods = new Hashtable();
	static
	{
		_methods.put("getToplevelId",new Integer(0));
		_methods.put("getAmbientProperties",new Integer(1));
		_methods.put("getUIContainer",new Integer(2));
		_methods.put("notifyActivated",new Integer(3));
		_methods.put("queueResize",new Integer(4));
		_methods.put("activateURI",new Integer(5));
		_methods.put("getParentAccessible",new Integer(6));
		_methods.put("unImplemented",new Integer(7));
		_methods.put("unImplemented2",new Integer(8));
		_methods.put("ref",new Integer(9));
		_methods.put("unref",new Integer(10));
		_methods.put("queryInterface",new Integer(11));
	}
	/**
	 * ControlFrame's own id, then the inherited Unknown id.
	 */
	private static String[] __ids =
	{
		"IDL:Bonobo/ControlFrame:1.0",
		"IDL:Bonobo/Unknown:1.0"
	};

	public ControlFramePOA()
	{
	}

	public OutputStream _invoke(String $method, InputStream in, ResponseHandler $rh)
	{
		OutputStream out = null;
		Integer __method = (Integer)_methods.get($method);
		// Rejected before any argument is consumed from the stream.
		if(__method == null)throw new BAD_OPERATION(0,CompletionStatus.COMPLETED_MAYBE);
		switch(__method.intValue())
		{
		case 0:
			{
				// Getters take no arguments, so nothing is read from in before the call.
				String $result = null;
				$result = getToplevelId();
				out = $rh.createReply();
				// Strings are written directly on the stream; typed references go through their
				// helper classes.
				out.write_string($result);
				break;
			}
		case 1:
			{
				Bonobo.PropertyBag $result = null;
				$result = getAmbientProperties();
				out = $rh.createReply();
				PropertyBagHelper.write(out, $result);
				break;
			}
		case 2:
			{
				Bonobo.UIContainer $result = null;
				$result = getUIContainer();
				out = $rh.createReply();
				UIContainerHelper.write(out, $result);
				break;
			}
		case 3:
			{
				// The single boolean argument is read before the call; the reply carries no
				// result.
				boolean state = in.read_boolean();
				notifyActivated(state);
				out = $rh.createReply();
				break;
			}
		case 4:
			{
				queueResize();
				out = $rh.createReply();
				break;
			}
		case 5:
			{
				// uri is read before relative to match the caller's write order.
				String uri = in.read_string();
				boolean relative = in.read_boolean();
				activateURI(uri, relative);
				out = $rh.createReply();
				break;
			}
		case 6:
			{
				// The result is written as a generic Unknown reference, the same way
				// queryInterface returns its result.
				Bonobo.Unknown $result = null;
				$result = getParentAccessible();
				out = $rh.createReply();
				UnknownHelper.write(out, $result);
				break;
			}
		case 7:
			{
				unImplemented();
				out = $rh.createReply();
				break;
			}
		case 8:
			{
				unImplemented2();
				out = $rh.createReply();
				break;
			}
		case 9:
			{
				ref();
				out = $rh.createReply();
				break;
			}
		case 10:
			{
				unref();
				out = $rh.createReply();
				break;
			}
		case 11:
			{
				// queryInterface reads one repository id string and returns an Unknown reference.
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
		// A fresh copy each call, so the static array cannot be changed through the result.
		return (String[])__ids.clone();
	}

	public ControlFrame _this()
	{
		return ControlFrameHelper.narrow(super._this_object());
	}

	public ControlFrame _this(ORB orb)
	{
		return ControlFrameHelper.narrow(super._this_object(orb));
	}

} // class ControlFramePOA
