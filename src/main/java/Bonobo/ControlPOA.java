/*
 * Server-side skeleton for Control. The ORB calls _invoke with an operation name, which a static
 * table maps to a case number. Each case reads the arguments from the stream using primitive reads
 * or helper classes, calls the abstract operation, and writes the result into a reply from the
 * response handler. getWindowId is the only case that catches a user exception; it sends
 * NoContents back as an exception reply instead of a normal one. Names that are not in the table
 * raise BAD_OPERATION.
 */
package Bonobo;

import Bonobo.ControlPackage.NoContentsHelper;
import Bonobo.Gtk.DirectionHelper;
import Bonobo.Gtk.RequisitionHelper;
import Bonobo.Gtk.StateHelper;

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

public abstract class ControlPOA 
	extends Servant
	implements ControlOperations,InvokeHandler
{
	/**
	 * Operation name to case number; a new operation needs a matching entry here and a matching
	 * case in _invoke.
	 */
	private static Hashtable _methods = new Hashtable();
	static
	{
		_methods.put("getProperties",new Integer(0));
		_methods.put("getDesiredSize",new Integer(1));
		_methods.put("getAccessible",new Integer(2));
		_methods.put("getWindowId",new Integer(3));
		_methods.put("getPopupContainer",new Integer(4));
		_methods.put("setFrame",new Integer(5));
		_methods.put("setSize",new Integer(6));
		_methods.put("setState",new Integer(7));
		_methods.put("activate",new Integer(8));
		_methods.put("focus",new Integer(9));
		_methods.put("unImplemented",new Integer(10));
		_methods.put("unImplemented2",new Integer(11));
		_methods.put("unImplemented3",new Integer(12));
		_methods.put("ref",new Integer(13));
		_methods.put("unref",new Integer(14));
		_methods.put("queryInterface",new Integer(15));
	}
	/**
	 * The Control id, then the inherited Unknown id; returned by _all_interfaces.
	 */
	private static String[] __ids =
	{
		"IDL:Bonobo/Control:1.0",
		"IDL:Bonobo/Unknown:1.0"
	};

	public ControlPOA()
	{
	}

	public OutputStream _invoke(String $method, InputStream in, ResponseHandler $rh)
	{
		OutputStream out = null;
		Integer __method = (Integer)_methods.get($method);
		// An unrecognised operation fails before anything is read from the request.
		if(__method == null)throw new BAD_OPERATION(0,CompletionStatus.COMPLETED_MAYBE);
		switch(__method.intValue())
		{
		case 0:
			{
				// A null result is still handed to PropertyBagHelper.write unchanged.
				Bonobo.PropertyBag $result = null;
				$result = getProperties();
				out = $rh.createReply();
				PropertyBagHelper.write(out, $result);
				break;
			}
		case 1:
			{
				// The Requisition struct is written field by field through its helper.
				Bonobo.Gtk.Requisition $result = null;
				$result = getDesiredSize();
				out = $rh.createReply();
				RequisitionHelper.write(out, $result);
				break;
			}
		case 2:
			{
				Bonobo.Unknown $result = null;
				$result = getAccessible();
				out = $rh.createReply();
				UnknownHelper.write(out, $result);
				break;
			}
		case 3:
			{
				// Reading the cookie sits inside the try only for scoping; the catch handles only
				// NoContents thrown by getWindowId.
				try
				{
					String cookie = in.read_string();
					String $result = null;
					$result = getWindowId(cookie);
					out = $rh.createReply();
					out.write_string($result);
				}
				catch(Bonobo.ControlPackage.NoContents $ex)
				{
					// An exception reply replaces the normal reply; no window id string is
					// written.
					out = $rh.createExceptionReply();
					NoContentsHelper.write(out, $ex);
				}
				break;
			}
		case 4:
			{
				Bonobo.UIContainer $result = null;
				$result = getPopupContainer();
				out = $rh.createReply();
				UIContainerHelper.write(out, $result);
				break;
			}
		case 5:
			{
				Bonobo.ControlFrame frame = ControlFrameHelper.read(in);
				setFrame(frame);
				out = $rh.createReply();
				break;
			}
		case 6:
			{
				// width is read before height, matching the declared parameter order.
				short width = in.read_short();
				short height = in.read_short();
				setSize(width, height);
				out = $rh.createReply();
				break;
			}
		case 7:
			{
				// The enum State is read through its helper, which maps the wire value back to an
				// instance.
				Bonobo.Gtk.State state = StateHelper.read(in);
				setState(state);
				out = $rh.createReply();
				break;
			}
		case 8:
			{
				// The local variable shares the method's name; Java resolves activate(activate) to
				// the method called with the boolean.
				boolean activate = in.read_boolean();
				activate(activate);
				out = $rh.createReply();
				break;
			}
		case 9:
			{
				// The Direction enum is read first; the boolean result is written after the reply
				// is created.
				Bonobo.Gtk.Direction maxLeaveDirection = DirectionHelper.read(in);
				boolean $result = false;
				$result = focus(maxLeaveDirection);
				out = $rh.createReply();
				out.write_boolean($result);
				break;
			}
		case 10:
			{
				unImplemented();
				out = $rh.createReply();
				break;
			}
		case 11:
			{
				unImplemented2();
				out = $rh.createReply();
				break;
			}
		case 12:
			{
				unImplemented3();
				out = $rh.createReply();
				break;
			}
		case 13:
			{
				ref();
				out = $rh.createReply();
				break;
			}
		case 14:
			{
				unref();
				out = $rh.createReply();
				break;
			}
		case 15:
			{
				// Reads the repository id and writes back the Unknown reference returned by
				// queryInterface.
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
		// Returns a copy, so callers cannot modify the shared static id list.
		return (String[])__ids.clone();
	}

	public Control _this()
	{
		return ControlHelper.narrow(super._this_object());
	}

	public Control _this(ORB orb)
	{
		return ControlHelper.narrow(super._this_object(orb));
	}

} // class ControlPOA
