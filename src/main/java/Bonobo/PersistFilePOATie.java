/*
 * Tie servant for PersistFile that forwards every operation to a held PersistFileOperations
 * delegate. This covers load and save, the Persist queries for content types, id and dirty state,
 * and the Unknown calls. Arguments, results and declared exceptions pass through unchanged, so the
 * PersistFilePOA skeleton reports exactly what the delegate does. The delegate can be replaced,
 * and a POA supplied at construction overrides the inherited default.
 */
package Bonobo;

import Bonobo.PersistFilePackage.NoCurrentName;
import Bonobo.PersistPackage.FileNotFound;
import Bonobo.PersistPackage.WrongDataType;

import org.omg.PortableServer.POA;

public class PersistFilePOATie
    extends PersistFilePOA
{
	//
	// Constructors
	//
	public
	PersistFilePOATie( PersistFileOperations delegate ) {
		_impl = delegate;
	}

	public
	PersistFilePOATie( PersistFileOperations delegate, POA poa ) {
		_impl = delegate;
		_poa = poa;
	}

	//
	// Get the delegate
	//
	public PersistFileOperations
	_delegate() {
		return _impl;
	}

	//
	// Set the delegate
	//
	public void
	_delegate( PersistFileOperations delegate ) {
		// Swapping the delegate affects every later request; a null delegate makes each forwarded
		// call throw NullPointerException.
		_impl = delegate;
	}

	//
	// Get the default POA
	//
	public POA
	_default_POA() {
		// Uses the POA given to the two-argument constructor if there is one, otherwise the one
		// from the Servant base.
		if ( _poa != null ) {
			return _poa;
		} else {
			return super._default_POA( );
		}
	}

	//
	// IDL:Bonobo/PersistFile/load:1.0
	//
	public void
	load( String uri )
		throws IOError, NotSupported, WrongDataType, FileNotFound
	{
		// Any IOError, NotSupported, WrongDataType or FileNotFound from the delegate propagates to
		// the skeleton, which writes it as an exception reply.
		_impl.load( uri );
	}

	//
	// IDL:Bonobo/PersistFile/save:1.0
	//
	public void
	save( String uri ) throws IOError, NotSupported
	{
		_impl.save( uri );
	}

	//
	// IDL:Bonobo/PersistFile/getCurrentFile:1.0
	//
	public String
	getCurrentFile(  ) throws NoCurrentName
	{
		return _impl.getCurrentFile( );
	}

	//
	// IDL:Bonobo/PersistFile/unImplemented3:1.0
	//
	public void
	unImplemented3(  ) {
		_impl.unImplemented3( );
	}

	//
	// IDL:Bonobo/PersistFile/unImplemented4:1.0
	//
	public void
	unImplemented4(  ) {
		_impl.unImplemented4( );
	}

	//
	// IDL:Bonobo/Persist/getContentTypes:1.0
	//
	public String[]
	getContentTypes(  ) {
		// Returns the delegate's array itself; the skeleton writes it out as a ContentTypeList.
		return _impl.getContentTypes( );
	}

	//
	// IDL:Bonobo/Persist/getIId:1.0
	//
	public String
	getIId(  ) {
		return _impl.getIId( );
	}

	//
	// IDL:Bonobo/Persist/isDirty:1.0
	//
	public boolean
	isDirty(  ) {
		return _impl.isDirty( );
	}

	//
	// IDL:Bonobo/Persist/unImplemented1:1.0
	//
	public void
	unImplemented1(  ) {
		_impl.unImplemented1( );
	}

	//
	// IDL:Bonobo/Persist/unImplemented2:1.0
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
	 * Receives every forwarded operation; it is assigned by both constructors and by the _delegate
	 * setter.
	 */
	private PersistFileOperations _impl;
	/**
	 * Null unless the two-argument constructor was used.
	 */
	private POA _poa;
} // class PersistFilePOATie
