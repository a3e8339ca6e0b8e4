/*
 * Server-side skeleton for PersistFile. _invoke receives each request by operation name and looks
 * up a case index in a static table. It reads any arguments from the input stream and calls the
 * abstract operation that a subclass implements. It then writes either the result into a normal
 * reply or a declared user exception into an exception reply. The table and the repository id list
 * are shared by all instances and filled at class load. Dispatch covers PersistFile's own
 * operations together with those of Persist and Unknown. Arguments must be read in IDL order, and
 * a reply stream must be created before anything is written to it.
 */
package Bonobo;

import Bonobo.PersistFilePackage.NoCurrentName;
import Bonobo.PersistFilePackage.NoCurrentNameHelper;
import Bonobo.PersistPackage.ContentTypeListHelper;
import Bonobo.PersistPackage.FileNotFound;
import Bonobo.PersistPackage.FileNotFoundHelper;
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

public abstract class PersistFilePOA
    extends Servant
    implements PersistFileOperations, InvokeHandler
{
	/**
	 * PersistFile's own operations take indexes 0 to 4, Persist's 5 to 9 and Unknown's 10 to 12.
	 * Adding an operation needs a table entry and a matching case.
	 */
	private static Hashtable _methods = new Hashtable();

	static {
		_methods.put( "load", new Integer( 0 ));
		_methods.put( "save", new Integer( 1 ));
		_methods.put( "getCurrentFile", new Integer( 2 ));
		_methods.put( "unImplemented3", new Integer( 3 ));
		_methods.put( "unImplemented4", new Integer( 4 ));
		_methods.put( "getContentTypes", new Integer( 5 ));
		_methods.put( "getIId", new Integer( 6 ));
		_methods.put( "isDirty", new Integer( 7 ));
		_methods.put( "unImplemented1", new Integer( 8 ));
		_methods.put( "unImplemented2", new Integer( 9 ));
		_methods.put( "ref", new Integer( 10 ));
		_methods.put( "unref", new Integer( 11 ));
		_methods.put( "queryInterface", new Integer( 12 ));
	}

	public OutputStream
	_invoke
		( String method
		, InputStream in
		, ResponseHandler handler
		)
	{
		OutputStream out = null;
		// For example, "getCurrentFile" gives 2; a name missing from the table fails just below.
		Integer __method = (Integer)_methods.get( method );
		if ( __method == null ) {
			// An unknown name becomes a BAD_OPERATION system exception with minor code 0, not a
			// user exception reply.
			throw new BAD_OPERATION( 0, CompletionStatus.COMPLETED_MAYBE );
		}

		switch ( __method.intValue( )) {
		case 0: // Bonobo/PersistFile/load
		{
			try {
				// The uri is read inside the try, but only exceptions thrown by load are caught
				// below; a failure while reading propagates out of _invoke.
				String uri = in.read_string( );
		this.load( uri );
				out = handler.createReply( );
			} catch( IOError __e ) {
				// Each declared exception starts an exception reply and is written with its own
				// helper, so the client can rebuild the exact type.
				out = handler.createExceptionReply( );
				IOErrorHelper.write( out, __e );
			} catch( NotSupported __e ) {
				out = handler.createExceptionReply( );
				NotSupportedHelper.write( out, __e );
			} catch( WrongDataType __e ) {
				out = handler.createExceptionReply( );
				WrongDataTypeHelper.write( out, __e );
			} catch( FileNotFound __e ) {
				out = handler.createExceptionReply( );
				FileNotFoundHelper.write( out, __e );
			}
		}
		break;

		case 1: // Bonobo/PersistFile/save
		{
			try {
				String uri = in.read_string( );
		this.save( uri );
				out = handler.createReply( );
			} catch( IOError __e ) {
				out = handler.createExceptionReply( );
				IOErrorHelper.write( out, __e );
			} catch( NotSupported __e ) {
				out = handler.createExceptionReply( );
				NotSupportedHelper.write( out, __e );
			}
		}
		break;

		case 2: // Bonobo/PersistFile/getCurrentFile
		{
			try {
				String __result = null;
				__result = this.getCurrentFile( );
				// The reply is created only after getCurrentFile returns, so a NoCurrentName it
				// throws leads to an exception reply with no normal reply started.
				out = handler.createReply( );
				out.write_string( __result );
			} catch( NoCurrentName __e ) {
				out = handler.createExceptionReply( );
				NoCurrentNameHelper.write( out, __e );
			}
		}
		break;

		case 3: // Bonobo/PersistFile/unImplemented3
		{
			this.unImplemented3( );
			out = handler.createReply( );
		}
		break;

		case 4: // Bonobo/PersistFile/unImplemented4
		{
			this.unImplemented4( );
			out = handler.createReply( );
		}
		break;

		case 5: // Bonobo/Persist/getContentTypes
		{
			String [] __result = null;
			__result = this.getContentTypes( );
			out = handler.createReply( );
			// The whole array goes out as one ContentTypeList sequence through its helper.
			ContentTypeListHelper.write( out, __result );
		}
		break;

		case 6: // Bonobo/Persist/getIId
		{
			String __result = null;
			__result = this.getIId( );
			out = handler.createReply( );
			out.write_string( __result );
		}
		break;

		case 7: // Bonobo/Persist/isDirty
		{
			boolean __result = (boolean)false;
			__result = this.isDirty( );
			out = handler.createReply( );
			out.write_boolean( __result );
		}
		break;

		case 8: // Bonobo/Persist/unImplemented1
		{
			this.unImplemented1( );
			out = handler.createReply( );
		}
		break;

		case 9: // Bonobo/Persist/unImplemented2
		{
			this.unImplemented2( );
			out = handler.createReply( );
		}
		break;

		case 10: // Bonobo/Unknown/ref
		{
			this.ref( );
			out = handler.createReply( );
		}
		break;

		case 11: // Bonobo/Unknown/unref
		{
			this.unref( );
			out = handler.createReply( );
		}
		break;

		case 12: // Bonobo/Unknown/queryInterface
		{
			String repoid = in.read_string( );
			Unknown __result = null;
			__result = this.queryInterface( repoid );
			out = handler.createReply( );
			UnknownHelper.write( out, __result );
		}
		break;

		default:
			// Reached only if the table holds an index that has no case here; such a request also
			// fails as BAD_OPERATION.
			throw new BAD_OPERATION( 0, CompletionStatus.COMPLETED_MAYBE );
		}

		// Returns the stream created by whichever case ran, for the ORB to send as the reply.
		return out;
	} // _invoke

	public String[]
	_all_interfaces
		( POA poa
		, byte[] objectId
		)
	{
		try {
			// Returns a copy, so changes made by the caller cannot reach the shared id list.
			return (String[])__ids.clone();
		} catch ( Throwable $e ) {
			// rethrow passes on any Throwable unchanged, without wrapping it.
			throw rethrow( $e );
		}
	}

	public PersistFile
	_this() {
		// Narrows the object reference obtained from the Servant base to the PersistFile type.
		return PersistFileHelper.narrow( super._this_object( ));
	}

	public PersistFile
	_this
		( ORB orb
		)
	{
		// Same as _this(), except that the reference is obtained for the given ORB.
		return PersistFileHelper.narrow( super._this_object( orb ));
	}

	private static String[] __ids;
	/**
	 * The unchecked cast to the inferred type T lets a checked Throwable escape undeclared; the
	 * return type only lets callers write throw rethrow(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow( Throwable t ) throws T { throw (T)t; }
	static {
		// Lists the most-derived id first, then each interface it inherits, ending with Unknown.
		__ids =
		    new String [] {
			"IDL:Bonobo/PersistFile:1.0",
			"IDL:Bonobo/Persist:1.0",
			"IDL:Bonobo/Unknown:1.0",
		};
	}
} // class PersistFilePOA
