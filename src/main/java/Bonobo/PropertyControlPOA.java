/*
 * Server-side skeleton for the PropertyControl interface, which a subclass completes by
 * implementing the operations. The ORB calls _invoke with an operation name. The name is mapped to
 * an index through a static table, the arguments are decoded from the request stream, and the
 * matching abstract method is called. The result, or a NoPage exception, is then encoded into a
 * reply obtained from the handler. _all_interfaces reports the repository ids this servant
 * supports, and _this narrows the servant's object reference to the typed interface.
 */
package Bonobo;

import Bonobo.PropertyControlPackage.Action;
import Bonobo.PropertyControlPackage.ActionHelper;
import Bonobo.PropertyControlPackage.NoPage;
import Bonobo.PropertyControlPackage.NoPageHelper;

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

public abstract class PropertyControlPOA extends Servant
	implements PropertyControlOperations, InvokeHandler
{

	/**
	 * Filled once when the class loads and only read afterwards. Each number must equal a case
	 * label in _invoke, so adding an operation means adding an entry here and a case there.
	 */
	private static Hashtable _methods = new Hashtable();
	static {
		_methods.put("_get_pageCount", new Integer(0));
		_methods.put("getControl", new Integer(1));
		_methods.put("notifyAction", new Integer(2));
		_methods.put("unImplemented", new Integer(3));
		_methods.put("unImplemented2", new Integer(4));
		_methods.put("ref", new Integer(5));
		_methods.put("unref", new Integer(6));
		_methods.put("queryInterface", new Integer(7));
	}

	public OutputStream _invoke(String method, InputStream _input, ResponseHandler handler)
	{
		OutputStream _output = null;
		Integer __method = (Integer)_methods.get(method);
		// A name that is not in the table is rejected with BAD_OPERATION before any argument is
		// read from the request.
		if ( __method == null )
			throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
		switch ( __method.intValue() )
		{

			case 0: // Bonobo/PropertyControl/_get_pageCount
			{

				int _result = 0;
				_result = this.pageCount();
				_output = handler.createReply();
				_output.write_long(_result);
				break;
			}

			case 1: // Bonobo/PropertyControl/getControl
			{
				// The reply is created only after getControl returns normally. If it throws
				// NoPage, no normal reply exists yet, and an exception reply carrying the NoPage
				// is written instead.
				try {
					int pagenumber = _input.read_long();
					Control _result = null;
					_result = this.getControl(pagenumber);
					_output = handler.createReply();
					ControlHelper.write(_output,_result);
				}
				catch ( NoPage _ex )
				{
					_output = handler.createExceptionReply();
					NoPageHelper.write(_output, _ex);
				}
				break;
			}

			case 2: // Bonobo/PropertyControl/notifyAction
			{
				try {
					int pagenumber = _input.read_long();
					// The arguments are read in the same order the client wrote them: first the
					// page number, then the Action. Swapping these two reads would misparse the
					// request.
					Action _action = ActionHelper.read(_input);
					this.notifyAction(pagenumber, _action);
					_output = handler.createReply();
				}
				catch ( NoPage _ex )
				{
					_output = handler.createExceptionReply();
					NoPageHelper.write(_output, _ex);
				}
				break;
			}

			case 3: // Bonobo/PropertyControl/unImplemented
			{

				this.unImplemented();
				_output = handler.createReply();
				break;
			}

			case 4: // Bonobo/PropertyControl/unImplemented2
			{

				this.unImplemented2();
				_output = handler.createReply();
				break;
			}

			case 5: // Bonobo/PropertyControl/ref
			{

				this.ref();
				_output = handler.createReply();
				break;
			}

			case 6: // Bonobo/PropertyControl/unref
			{

				this.unref();
				_output = handler.createReply();
				break;
			}

			case 7: // Bonobo/PropertyControl/queryInterface
			{

				// The repository id string is read first. The Unknown returned by the
				// implementation is then marshalled into the reply body.
				String repoid = _input.read_string();
			   Unknown _result = null;
			   _result = this.queryInterface(repoid);
			   _output = handler.createReply();
			   UnknownHelper.write(_output,_result);
			   break;
			}

			default:
				// This is reachable only if a table entry has no matching case, which cannot
				// happen while the two stay in step.
				throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);

		}
		return _output;
	}

	/**
	 * The most derived interface comes first, followed by the inherited Unknown interface.
	 */
	private static String[] __ids = {
		"IDL:Bonobo/PropertyControl:1.0", 
		"IDL:Bonobo/Unknown:1.0"
	};

	public String[] _all_interfaces(POA poa, byte[] objectId)
	{
		// A copy is returned so that callers cannot change the shared static array.
		return (String[])__ids.clone();
	}

	public PropertyControl _this()
	{
		// The untyped reference from _this_object is narrowed to PropertyControl so that callers
		// get the typed interface.
		return PropertyControlHelper.narrow(super._this_object());
	}

	public PropertyControl _this(ORB orb)
	{
		return PropertyControlHelper.narrow(super._this_object(orb));
	}

}
