/*
 * Tie servant for Moniker that forwards every operation to a held MonikerOperations delegate. This
 * covers the parent and name accessors, resolve, equal and the Unknown reference-counting and
 * query calls. Results and declared exceptions pass back unchanged, so the MonikerPOA skeleton
 * sees the delegate's behaviour directly. Both the delegate and an optional POA are per-instance
 * state.
 */
package Bonobo;

import Bonobo.MonikerPackage.InterfaceNotFound;
import Bonobo.MonikerPackage.InvalidSyntax;
import Bonobo.MonikerPackage.TimeOut;
import Bonobo.MonikerPackage.UnknownPrefix;

import org.omg.PortableServer.POA;

public class MonikerPOATie
    extends MonikerPOA
{
	//
	// Constructors
	//
	public
	MonikerPOATie( MonikerOperations delegate ) {
		_impl = delegate;
	}

	public
	MonikerPOATie( MonikerOperations delegate, POA poa ) {
		_impl = delegate;
		_poa = poa;
	}

	//
	// Get the delegate
	//
	public MonikerOperations
	_delegate() {
		return _impl;
	}

	//
	// Set the delegate
	//
	public void
	_delegate( MonikerOperations delegate ) {
		// Swapping the delegate affects every later request on this servant; a null delegate makes
		// each forwarded call throw NullPointerException.
		_impl = delegate;
	}

	//
	// Get the default POA
	//
	public POA
	_default_POA() {
		// Uses the POA supplied to the two-argument constructor when there is one, otherwise the
		// inherited default.
		if ( _poa != null ) {
			return _poa;
		} else {
			return super._default_POA( );
		}
	}

	//
	// IDL:Bonobo/Moniker/getParent:1.0
	//
	public Moniker
	getParent(  ) {
		return _impl.getParent( );
	}

	//
	// IDL:Bonobo/Moniker/setParent:1.0
	//
	public void
	setParent( Moniker parent ) {
		_impl.setParent( parent );
	}

	//
	// IDL:Bonobo/Moniker/getName:1.0
	//
	public String
	getName(  ) throws InvalidSyntax
	{
		return _impl.getName( );
	}

	//
	// IDL:Bonobo/Moniker/setName:1.0
	//
	public void
	setName( String name ) throws InvalidSyntax, UnknownPrefix
	{
		_impl.setName( name );
	}

	//
	// IDL:Bonobo/Moniker/resolve:1.0
	//
	public Unknown
	resolve( ResolveOptions options, String requestedInterface )
		throws InterfaceNotFound, TimeOut, GeneralError
	{
		// Both arguments reach the delegate unchanged; any InterfaceNotFound, TimeOut or
		// GeneralError it throws propagates to the skeleton.
		return _impl.resolve( options, requestedInterface );
	}

	//
	// IDL:Bonobo/Moniker/equal:1.0
	//
	public int
	equal( String name ) {
		return _impl.equal( name );
	}

	//
	// IDL:Bonobo/Moniker/unImplemented1:1.0
	//
	public void
	unImplemented1(  ) {
		_impl.unImplemented1( );
	}

	//
	// IDL:Bonobo/Moniker/unImplemented2:1.0
	//
	public void
	unImplemented2(  ) {
		_impl.unImplemented2( );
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
	 * Receives all forwarded calls; it is assigned by both constructors and by the _delegate
	 * setter.
	 */
	private MonikerOperations _impl;
	/**
	 * Null unless a POA was supplied at construction.
	 */
	private POA _poa;
} // class MonikerPOATie
