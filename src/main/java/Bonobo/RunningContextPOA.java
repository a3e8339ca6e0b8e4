package Bonobo;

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
import org.omg.PortableServer.Servant;

/**
 * Server-side skeleton for RunningContext, completed by a subclass that implements the operations.
 * _invoke maps the operation name to an index through a static table and decodes an object
 * reference or a string where the operation takes one. It then calls the abstract method and
 * returns the reply obtained from the handler. Only queryInterface writes a body into the reply;
 * the other operations return an empty reply.
 */
public abstract class RunningContextPOA extends Servant
	implements RunningContextOperations, InvokeHandler
{

	/**
	 * Filled once at class load and only read afterwards. The numbers must match the case labels
	 * in _invoke, including the inherited ref, unref and queryInterface entries.
	 */
	private static Hashtable _methods = new Hashtable();
	static {
		_methods.put("addObject", new Integer(0));
		_methods.put("removeObject", new Integer(1));
		_methods.put("addKey", new Integer(2));
		_methods.put("removeKey", new Integer(3));
		_methods.put("atExitUnref", new Integer(4));
		_methods.put("unImplemented1", new Integer(5));
		_methods.put("unImplemented2", new Integer(6));
		_methods.put("ref", new Integer(7));
		_methods.put("unref", new Integer(8));
		_methods.put("queryInterface", new Integer(9));
	}

	public OutputStream _invoke(String method, InputStream _input, ResponseHandler handler)
	{
		OutputStream _output = null;
		Integer __method = (Integer)_methods.get(method);
		// An unknown operation name is rejected with BAD_OPERATION before anything is read from
		// the request.
		if ( __method == null )
			throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
		switch ( __method.intValue() )
		{

			case 0: // Bonobo/RunningContext/addObject
			{

				// The object reference argument is decoded with the standard ObjectHelper because
				// the parameter is an untyped CORBA Object.
				org.omg.CORBA.Object obj = ObjectHelper.read(_input);
				this.addObject(obj);
				_output = handler.createReply();
				break;
			}

			case 1: // Bonobo/RunningContext/removeObject
			{

				org.omg.CORBA.Object obj = ObjectHelper.read(_input);
				this.removeObject(obj);
				_output = handler.createReply();
				break;
			}

			case 2: // Bonobo/RunningContext/addKey
			{

				// The string key is read directly from the stream and passed on unchanged.
				String key = _input.read_string();
				this.addKey(key);
				_output = handler.createReply();
				break;
			}

			case 3: // Bonobo/RunningContext/removeKey
			{

				String key = _input.read_string();
				this.removeKey(key);
				_output = handler.createReply();
				break;
			}

			case 4: // Bonobo/RunningContext/atExitUnref
			{

				org.omg.CORBA.Object obj = ObjectHelper.read(_input);
				this.atExitUnref(obj);
				_output = handler.createReply();
				break;
			}

			case 5: // Bonobo/RunningContext/unImplemented1
			{

				this.unImplemented1();
				_output = handler.createReply();
				break;
			}

			case 6: // Bonobo/RunningContext/unImplemented2
			{

				this.unImplemented2();
				_output = handler.createReply();
				break;
			}

			case 7: // Bonobo/RunningContext/ref
			{

				this.ref();
				_output = handler.createReply();
				break;
			}

			case 8: // Bonobo/RunningContext/unref
			{

				this.unref();
				_output = handler.createReply();
				break;
			}

			case 9: // Bonobo/RunningContext/queryInterface
			{

				// The repository id is read first, and the returned Unknown is marshalled as the
				// only reply content.
				String repoid = _input.read_string();
			   Unknown _result = null;
			   _result = this.queryInterface(repoid);
			   _output = handler.createReply();
			   UnknownHelper.write(_output,_result);
			   break;
			}

			default:
				// This is reached only if the table holds an index with no case, which cannot
				// happen while the two agree.
				throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);

		}
		return _output;
	}

	private static String[] __ids = {
		"IDL:Bonobo/RunningContext:1.0", 
		"IDL:Bonobo/Unknown:1.0"
	};

	public String[] _all_interfaces(POA poa, byte[] objectId)
	{
		// A copy is returned so that callers cannot alter the shared id array.
		return (String[])__ids.clone();
	}

	public RunningContext _this()
	{
		// Narrows the untyped reference from _this_object to the RunningContext interface.
		return RunningContextHelper.narrow(super._this_object());
	}

	public RunningContext _this(ORB orb)
	{
		return RunningContextHelper.narrow(super._this_object(orb));
	}

}
