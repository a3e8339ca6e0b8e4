/*
 * Serves PersistStream requests. _invoke looks up the operation name in the static table to get a
 * case number. It reads a Stream reference and then a content type for load and save, calls the
 * abstract operation, and writes a normal reply or an exception reply for IOError, NotSupported or
 * WrongDataType. The remaining cases match PersistPOA's, shifted to new numbers. Unknown names
 * raise BAD_OPERATION. _all_interfaces and the _this overloads use PersistStream ids and
 * narrowing.
 */
package Bonobo;

import Bonobo.PersistPackage.ContentTypeHelper;
import Bonobo.PersistPackage.ContentTypeListHelper;
import Bonobo.PersistPackage.WrongDataType;
import Bonobo.PersistPackage.WrongDataTypeHelper;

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

public abstract class PersistStreamPOA extends Servant
	implements PersistStreamOperations, InvokeHandler
{
	/**
	 * load and save take 0 and 1, unImplemented3 and unImplemented4 take 2 and 3, and the
	 * inherited operations run from 4 to 11. Every value must match its case label in _invoke.
	 */
	private static Hashtable methods = new Hashtable();
	static
	{
		methods.put("load", new java.lang.Integer(0));
		methods.put("save", new java.lang.Integer(1));
		methods.put("unImplemented3", new java.lang.Integer(2));
		methods.put("unImplemented4", new java.lang.Integer(3));
		methods.put("getContentTypes", new java.lang.Integer(4));
		methods.put("getIId", new java.lang.Integer(5));
		methods.put("isDirty", new java.lang.Integer(6));
		methods.put("unImplemented1", new java.lang.Integer(7));
		methods.put("unImplemented2", new java.lang.Integer(8));
		methods.put("ref", new java.lang.Integer(9));
		methods.put("unref", new java.lang.Integer(10));
		methods.put("queryInterface", new java.lang.Integer(11));
	}
	public OutputStream _invoke(String $method, 
								InputStream in,
								ResponseHandler $rh)
	{
		OutputStream out = null;
		java.lang.Integer __method = (java.lang.Integer)methods.get($method);
		// A name missing from the table raises BAD_OPERATION before the stream is touched.
		if ( __method == null )
			throw new BAD_OPERATION(0, CompletionStatus.COMPLETED_MAYBE);
	
		switch ( __method.intValue() )
		{
			
			//operation load
			case 0:  
			{
				// Any of the three declared exceptions from load becomes an exception reply in
				// place of the normal one, so the caller receives the typed error.
				try {
					Stream stream;
					// The Stream reference must be read before the content type, because that is
					// their order in the request.
					stream = StreamHelper.read(in);
					String type;
					// The content type is read with ContentTypeHelper and passed to load as a
					// plain String.
					type = ContentTypeHelper.read(in);
					this.load(stream, type);
					out = $rh.createReply();
				} catch (IOError ex) {
					out = $rh.createExceptionReply();
					IOErrorHelper.write(out, ex);
				} catch (NotSupported ex) {
					out = $rh.createExceptionReply();
					NotSupportedHelper.write(out, ex);
				} catch (WrongDataType ex) {
					out = $rh.createExceptionReply();
					WrongDataTypeHelper.write(out, ex);
				}
				break;				
			}
			
			
			//operation save
			case 1:  
			{
				// save declares the same three exceptions as load here, so its catch list matches.
				try {
					Stream stream;
					stream = StreamHelper.read(in);
					String type;
					// As in load, the content type follows the Stream reference in the request.
					type = ContentTypeHelper.read(in);
					this.save(stream, type);
					// A reply is created only when save returns normally; otherwise one of the
					// catch blocks builds it.
					out = $rh.createReply();
				} catch (IOError ex) {
					out = $rh.createExceptionReply();
					IOErrorHelper.write(out, ex);
				} catch (NotSupported ex) {
					out = $rh.createExceptionReply();
					NotSupportedHelper.write(out, ex);
				} catch (WrongDataType ex) {
					out = $rh.createExceptionReply();
					WrongDataTypeHelper.write(out, ex);
				}
				break;				
			}
			
			
			//operation unImplemented3
			case 2:  
			{
				// This case and the next read no arguments and send back an empty normal reply.
				this.unImplemented3();
				out = $rh.createReply();
				break;
			}
			
			//operation unImplemented4
			case 3:  
			{
				this.unImplemented4();
				out = $rh.createReply();
				break;
			}
			
			//operation getContentTypes
			case 4:  
			{
				String _result[] = null;
				_result = this.getContentTypes();
				out = $rh.createReply();
				ContentTypeListHelper.write(out, _result);
				break;
			}
			
			//operation getIId
			case 5:  
			{
				String _result = null;
				_result = this.getIId();
				out = $rh.createReply();
				out.write_string(_result);
				break;
			}
			
			//operation isDirty
			case 6:  
			{
				boolean _result = false;
				_result = this.isDirty();
				out = $rh.createReply();
				out.write_boolean(_result);
				break;
			}
			
			//operation unImplemented1
			case 7:  
			{
				this.unImplemented1();
				out = $rh.createReply();
				break;
			}
			
			//operation unImplemented2
			case 8:  
			{
				this.unImplemented2();
				out = $rh.createReply();
				break;
			}
			
			//operation ref
			case 9:  
			{
				this.ref();
				out = $rh.createReply();
				break;
			}
				
			//operation unref
			case 10:  
			{
				this.unref();
				out = $rh.createReply();
				break;
			}
			
			//operation queryInterface
			case 11:  
			{
				// queryInterface reads its single repository id string before the call.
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
	 * Lists the most derived id first, then Persist and Unknown. _all_interfaces returns a copy of
	 * this array.
	 */
	private static String[] ids = {"IDL:Bonobo/PersistStream:1.0","IDL:Bonobo/Persist:1.0","IDL:Bonobo/Unknown:1.0"}
	;
	public String[] _all_interfaces(POA poa, byte[] objectId)
	{
		return (String[])ids.clone();
	}
		
	public PersistStream _this() 
	{
		return PersistStreamHelper.narrow(super._this_object());
	}
		
	public PersistStream _this(ORB orb) 
	{
		return PersistStreamHelper.narrow(super._this_object(orb));
	}
	
}
