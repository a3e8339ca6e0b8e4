package Brariro;

import Brariro.PersistFilePackage.NoCurrentName;
import Brariro.PersistPackage.FileNotFound;
import Brariro.PersistPackage.WrongDataType;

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
	// IDL:Brariro/PersistFile/load:1.0
	//
	public void
	load( String uri )
		throws IOError, NotSupported, WrongDataType, FileNotFound
	{
		_impl.load( uri );
	}

	//
	// IDL:Brariro/PersistFile/save:1.0
	//
	public void
	save( String uri ) throws IOError, NotSupported
	{
		_impl.save( uri );
	}

	//
	// IDL:Brariro/PersistFile/getCurrentFile:1.0
	//
	public String
	getCurrentFile(  ) throws NoCurrentName
	{
		return _impl.getCurrentFile( );
	}

	//
	// IDL:Brariro/PersistFile/unImplemented3:1.0
	//
	public void
	unImplemented3(  ) {
		_impl.unImplemented3( );
	}

	//
	// IDL:Brariro/PersistFile/unImplemented4:1.0
	//
	public void
	unImplemented4(  ) {
		_impl.unImplemented4( );
	}

	//
	// IDL:Brariro/Persist/getContentTypes:1.0
	//
	public String[]
	getContentTypes(  ) {
		return _impl.getContentTypes( );
	}

	//
	// IDL:Brariro/Persist/getIId:1.0
	//
	public String
	getIId(  ) {
		return _impl.getIId( );
	}

	//
	// IDL:Brariro/Persist/isDirty:1.0
	//
	public boolean
	isDirty(  ) {
		return _impl.isDirty( );
	}

	//
	// IDL:Brariro/Persist/unImplemented1:1.0
	//
	public void
	unImplemented1(  ) {
		_impl.unImplemented1( );
	}

	//
	// IDL:Brariro/Persist/unImplemented2:1.0
	//
	public void
	unImplemented2(  ) {
		_impl.unImplemented2( );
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

	private PersistFileOperations _impl;
	private POA _poa;
} // class PersistFilePOATie
