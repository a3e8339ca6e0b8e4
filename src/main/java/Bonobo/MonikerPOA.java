/*
 * Server-side skeleton for Moniker. The ORB passes each request to _invoke by operation name.
 * _invoke maps the name to a case index, reads the arguments from the input stream, and calls the
 * abstract operation that a subclass implements. It then writes either the result into a normal
 * reply or a declared user exception into an exception reply. The name table and the repository id
 * list are static, shared by all instances, and filled once when the class loads. Arguments must
 * be read in the order the client wrote them, and a reply stream must be created before anything
 * is written to it.
 */
package Bonobo;

import Bonobo.MonikerPackage.InterfaceNotFound;
import Bonobo.MonikerPackage.InterfaceNotFoundHelper;
import Bonobo.MonikerPackage.InvalidSyntax;
import Bonobo.MonikerPackage.InvalidSyntaxHelper;
import Bonobo.MonikerPackage.TimeOut;
import Bonobo.MonikerPackage.TimeOutHelper;
import Bonobo.MonikerPackage.UnknownPrefix;
import Bonobo.MonikerPackage.UnknownPrefixHelper;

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

public abstract class MonikerPOA
    extends Servant
    implements MonikerOperations, InvokeHandler
{
	/**
	 * Maps each operation name to its case index in _invoke: Moniker's own operations take 0 to 7
	 * and the inherited Unknown ones 8 to 10. A new operation needs both an entry here and a
	 * matching case.
	 */
	private static Hashtable _methods = new Hashtable();

	static {
		_methods.put( "getParent", new Integer( 0 ));
		_methods.put( "setParent", new Integer( 1 ));
		_methods.put( "getName", new Integer( 2 ));
		_methods.put( "setName", new Integer( 3 ));
		_methods.put( "resolve", new Integer( 4 ));
		_methods.put( "equal", new Integer( 5 ));
		_methods.put( "unImplemented1", new Integer( 6 ));
		_methods.put( "unImplemented2", new Integer( 7 ));
		_methods.put( "ref", new Integer( 8 ));
		_methods.put( "unref", new Integer( 9 ));
		_methods.put( "queryInterface", new Integer( 10 ));
	}

	public OutputStream
	_invoke
		( String method
		, InputStream in
		, ResponseHandler handler
		)
	{
		OutputStream out = null;
		// The lookup uses the exact, case-sensitive name; for example "resolve" gives 4 and runs
		// the resolve case.
		Integer __method = (Integer)_methods.get( method );
		if ( __method == null ) {
			// An unknown operation name reaches the caller as a BAD_OPERATION system exception
			// with minor code 0, not as a user exception reply.
			throw new BAD_OPERATION( 0, CompletionStatus.COMPLETED_MAYBE );
		}

		switch ( __method.intValue( )) {
		case 0: // Bonobo/Moniker/getParent
		{
			Moniker __result = null;
			__result = this.getParent( );
			// The reply is created only after the call returns, so an operation that throws never
			// leaves a half-started normal reply.
			out = handler.createReply( );
			MonikerHelper.write( out, __result );
		}
		break;

		case 1: // Bonobo/Moniker/setParent
		{
			// The argument is read before the call; since there is no result, the reply body stays
			// empty.
			Moniker parent = MonikerHelper.read( in );
					this.setParent( parent );
			out = handler.createReply( );
		}
		break;

		case 2: // Bonobo/Moniker/getName
		{
			try {
				String __result = null;
				__result = this.getName( );
				out = handler.createReply( );
				out.write_string( __result );
			} catch( InvalidSyntax __e ) {
				// Only the declared InvalidSyntax becomes an exception reply, written through its
				// helper so the client can rebuild it; any other exception leaves _invoke
				// uncaught.
				out = handler.createExceptionReply( );
				InvalidSyntaxHelper.write( out, __e );
			}
		}
		break;

		case 3: // Bonobo/Moniker/setName
		{
			try {
				String name = in.read_string( );
		this.setName( name );
				out = handler.createReply( );
			} catch( InvalidSyntax __e ) {
				out = handler.createExceptionReply( );
				InvalidSyntaxHelper.write( out, __e );
			} catch( UnknownPrefix __e ) {
				out = handler.createExceptionReply( );
				UnknownPrefixHelper.write( out, __e );
			}
		}
		break;

		case 4: // Bonobo/Moniker/resolve
		{
			try {
				// Reads must follow the IDL parameter order: the options structure first, then the
				// interface name string.
				ResolveOptions options = ResolveOptionsHelper.read( in );
				String requestedInterface = in.read_string( );
				Unknown __result = null;
				__result = this.resolve( options, requestedInterface );
				out = handler.createReply( );
				UnknownHelper.write( out, __result );
			} catch( InterfaceNotFound __e ) {
				out = handler.createExceptionReply( );
				InterfaceNotFoundHelper.write( out, __e );
			} catch( TimeOut __e ) {
				out = handler.createExceptionReply( );
				TimeOutHelper.write( out, __e );
			} catch( GeneralError __e ) {
				out = handler.createExceptionReply( );
				GeneralErrorHelper.write( out, __e );
			}
		}
		break;

		case 5: // Bonobo/Moniker/equal
		{
			String name = in.read_string( );
			int __result = (int)0;
			__result = this.equal( name );
			out = handler.createReply( );
			// An IDL long is 32 bits, so the full Java int travels unchanged.
			out.write_long( __result );
		}
		break;

		case 6: // Bonobo/Moniker/unImplemented1
		{
			this.unImplemented1( );
			out = handler.createReply( );
		}
		break;

		case 7: // Bonobo/Moniker/unImplemented2
		{
			this.unImplemented2( );
			out = handler.createReply( );
		}
		break;

		case 8: // Bonobo/Unknown/ref
		{
			this.ref( );
			out = handler.createReply( );
		}
		break;

		case 9: // Bonobo/Unknown/unref
		{
			this.unref( );
			out = handler.createReply( );
		}
		break;

		case 10: // Bonobo/Unknown/queryInterface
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
			// Returns a copy, so a caller that changes the array cannot alter the shared id list.
			return (String[])__ids.clone();
		} catch ( Throwable $e ) {
			// rethrow passes on any Throwable unchanged, without wrapping it.
			throw rethrow( $e );
		}
	}

	public Moniker
	_this() {
		// Narrows the object reference obtained from the Servant base to the Moniker type.
		return MonikerHelper.narrow( super._this_object( ));
	}

	public Moniker
	_this
		( ORB orb
		)
	{
		// Same as _this(), except that the reference is obtained for the given ORB.
		return MonikerHelper.narrow( super._this_object( orb ));
	}

	private static String[] __ids;
	/**
	 * The unchecked cast to the inferred type T lets a checked Throwable escape without being
	 * declared. The RuntimeException return type only lets callers write throw rethrow(...).
	 */
	private static <T extends Throwable> RuntimeException rethrow( Throwable t ) throws T { throw (T)t; }
	static {
		// Lists the most-derived id first, followed by the inherited Unknown id.
		__ids =
		    new String [] {
			"IDL:Bonobo/Moniker:1.0",
			"IDL:Bonobo/Unknown:1.0",
		};
	}
} // class MonikerPOA
