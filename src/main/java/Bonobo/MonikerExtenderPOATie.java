/*
 * Tie servant for MonikerExtender that holds a MonikerExtenderOperations delegate and forwards
 * every operation to it unchanged, including those inherited from Unknown. Each method returns the
 * delegate's result and passes on its exceptions. The delegate can be replaced at any time. A POA
 * passed at construction takes the place of the inherited default POA.
 */
package Bonobo;

import Bonobo.MonikerPackage.InterfaceNotFound;
import Bonobo.MonikerPackage.TimeOut;

import org.omg.PortableServer.POA;

public class MonikerExtenderPOATie
    extends MonikerExtenderPOA
{
	//
	// Constructors
	//
	public
	MonikerExtenderPOATie( MonikerExtenderOperations delegate ) {
		_impl = delegate;
	}

	public
	MonikerExtenderPOATie( MonikerExtenderOperations delegate, POA poa ) {
		_impl = delegate;
		_poa = poa;
	}

	//
	// Get the delegate
	//
	public MonikerExtenderOperations
	_delegate() {
		return _impl;
	}

	//
	// Set the delegate
	//
	public void
	_delegate( MonikerExtenderOperations delegate ) {
		// Replaces the target for all later calls. Nothing here checks for null, so a null
		// delegate makes every forwarded call throw NullPointerException.
		_impl = delegate;
	}

	//
	// Get the default POA
	//
	public POA
	_default_POA() {
		// A POA given to the two-argument constructor wins; otherwise the choice falls back to the
		// Servant base.
		if ( _poa != null ) {
			return _poa;
		} else {
			return super._default_POA( );
		}
	}

	//
	// IDL:Bonobo/MonikerExtender/resolve:1.0
	//
	public Unknown
	resolve( Moniker m, ResolveOptions options, String name, String requestedInterface )
		throws InterfaceNotFound, TimeOut, GeneralError
	{
		return _impl.resolve( m, options, name, requestedInterface );
	}

	//
	// IDL:Bonobo/MonikerExtender/unImplemented1:1.0
	//
	public void
	unImplemented1(  ) {
		_impl.unImplemented1( );
	}

	//
	// IDL:Bonobo/MonikerExtender/unImplemented2:1.0
	//
	public void
	unImplemented2(  ) {
		_impl.unImplemented2( );
	}

	//
	// IDL:Bonobo/MonikerExtender/unImplemented3:1.0
	//
	public void
	unImplemented3(  ) {
		_impl.unImplemented3( );
	}

	//
	// IDL:Bonobo/MonikerExtender/unImplemented4:1.0
	//
	public void
	unImplemented4(  ) {
		_impl.unImplemented4( );
	}

	//
	// IDL:Bonobo/Unknown/ref:1.0
	//
	public void
	ref(  ) {
		_impl.ref( );
	}

	//
	// IDL:Bonobo/Unknown/unref:1.0
	//
	public void
	unref(  ) {
		_impl.unref( );
	}

	//
	// IDL:Bonobo/Unknown/queryInterface:1.0
	//
	public Unknown
	queryInterface( String repoid ) {
		return _impl.queryInterface( repoid );
	}

	/**
	 * Receives every forwarded operation; it is set by either constructor or by the _delegate
	 * setter.
	 */
	private MonikerExtenderOperations _impl;
	/**
	 * Stays null when the one-argument constructor is used, which selects the inherited default
	 * POA.
	 */
	private POA _poa;
} // class MonikerExtenderPOATie
