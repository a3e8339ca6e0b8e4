/*
 * Serves Persist requests on the server side. A remote call reaches _invoke with an operation
 * name, which the static methods table turns into a case number. The switch reads any arguments
 * from the request stream, calls the matching abstract operation that a subclass supplies, and
 * writes the result into a reply stream taken from the response handler. An unknown name raises
 * BAD_OPERATION. _all_interfaces reports the repository ids this servant answers to, and the two
 * _this overloads hand back the servant's reference typed as Persist.
 */
package Bonobo;

import Bonobo.PersistPackage.ContentTypeListHelper;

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

public abstract class PersistPOA extends Servant
	implements PersistOperations, InvokeHandler
{
	/**
	 * Maps each operation name to the case label used in _invoke, so getContentTypes is 0 and
	 * queryInterface is 7. Each number must match its case; if they drift apart, a request would
	 * run the wrong operation. The static block fills the table once, and nothing writes to it
	 * after that.
	 */
	private static Hashtable methods = new Hashtable();
	static
	{
		methods.put("getContentTypes", new java.lang.Integer(0));
		methods.put("getIId", new java.lang.Integer(1));
		methods.put("isDirty", new java.lang.Integer(2));
		methods.put("unImplemented1", new java.lang.Integer(3));
		methods.put("unImplemented2", new java.lang.Integer(4));
		methods.put("ref", new java.lang.Integer(5));
		methods.put("unref", new java.lang.Integer(6));
		methods.put("queryInterface", new java.lang.Integer(7));
	}
	public OutputStream _invoke(String $method, 
								InputStream in,
								ResponseHandler $rh)
	{
		OutputStream out = null;
		// The lookup gives null when the caller named an operation missing from the table, and
		// that ends the request with BAD_OPERATION before anything is read.
		java.lang.Integer __method = (java.lang.Integer)methods.get($method);
		if ( __method == null )
			throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
	
		switch ( __method.intValue() )
		{
			
			//operation getContentTypes
			case 0:  
			{
				String _result[] = null;
				_result = this.getContentTypes();
				// The reply is created only after the operation returns, so an exception thrown by
				// the operation leaves _invoke before any normal reply exists.
				out = $rh.createReply();
				ContentTypeListHelper.write(out, _result);
				break;
			}
			
			//operation getIId
			case 1:  
			{
				String _result = null;
				_result = this.getIId();
				out = $rh.createReply();
				out.write_string(_result);
				break;
			}
			
			//operation isDirty
			case 2:  
			{
				boolean _result = false;
				_result = this.isDirty();
				out = $rh.createReply();
				out.write_boolean(_result);
				break;
			}
			
			//operation unImplemented1
			case 3:  
			{
				this.unImplemented1();
				out = $rh.createReply();
				break;
			}
			
			//operation unImplemented2
			case 4:  
			{
				this.unImplemented2();
				out = $rh.createReply();
				break;
			}
			
			//operation ref
			case 5:  
			{
				this.ref();
				out = $rh.createReply();
				break;
			}
				
			//operation unref
			case 6:  
			{
				this.unref();
				out = $rh.createReply();
				break;
			}
			
			//operation queryInterface
			case 7:  
			{
				// queryInterface is the only operation here with an argument, so it is the only
				// case that reads from the request stream, taking one string before the call.
				String repoid = in.read_string();
				Unknown _result = null;
				_result = this.queryInterface(repoid);
				out = $rh.createReply();
				UnknownHelper.write(out, _result);
				break;
			}
			
			default:
				// Reached only if the table holds a number with no case label.
				throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
		}
		
		return out;
	}
	
	/**
	 * The most derived id comes first, then the inherited Unknown id.
	 */
	private static String[] ids = {"IDL:Bonobo/Persist:1.0","IDL:Bonobo/Unknown:1.0"}
	;
	public String[] _all_interfaces(POA poa, byte[] objectId)
	{
		// Returns a copy so a caller cannot change the shared static array.
		return (String[])ids.clone();
	}
		
	public Persist _this() 
	{
		// Asks the Servant base for this servant's object reference and narrows it to Persist; the
		// ORB overload does the same with an explicit ORB.
		return PersistHelper.narrow(super._this_object());
	}
		
	public Persist _this(ORB orb) 
	{
		return PersistHelper.narrow(super._this_object(orb));
	}
	
}
