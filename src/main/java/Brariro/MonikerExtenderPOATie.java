package Brariro;

import Brariro.MonikerPackage.InterfaceNotFound;
import Brariro.MonikerPackage.TimeOut;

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
		_impl = delegate;
	}

	//
	// Get the default POA
	//
	public POA
	_default_POA() {
		if ( _poa != null ) {
			return _poa;
		} else {
			return super._default_POA( );
		}
	}

	//
	// IDL:Brariro/MonikerExtender/resolve:1.0
	//
	public Unknown
	resolve( Moniker m, ResolveOptions options, String name, String requestedInterface )
		throws InterfaceNotFound, TimeOut, GeneralError
	{
		return _impl.resolve( m, options, name, requestedInterface );
	}

	//
	// IDL:Brariro/MonikerExtender/unImplemented1:1.0
	//
	public void
	unImplemented1(  ) {
		_impl.unImplemented1( );
	}

	//
	// IDL:Brariro/MonikerExtender/unImplemented2:1.0
	//
	public void
	unImplemented2(  ) {
		_impl.unImplemented2( );
	}

	//
	// IDL:Brariro/MonikerExtender/unImplemented3:1.0
	//
	public void
	unImplemented3(  ) {
		_impl.unImplemented3( );
	}

	//
	// IDL:Brariro/MonikerExtender/unImplemented4:1.0
	//
	public void
	unImplemented4(  ) {
		_impl.unImplemented4( );
	}

	//
	// IDL:Brariro/Unknown/ref:1.0
	//
	public void
	ref(  ) {
		_impl.ref( );
	}

	//
	// IDL:Brariro/Unknown/unref:1.0
	//
	public void
	unref(  ) {
		_impl.unref( );
	}

	//
	// IDL:Brariro/Unknown/queryInterface:1.0
	//
	public Unknown
	queryInterface( String repoid ) {
		return _impl.queryInterface( repoid );
	}

	private MonikerExtenderOperations _impl;
	private POA _poa;
} // class MonikerExtenderPOATie
