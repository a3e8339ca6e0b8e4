/*
 * Carries a PersistFile reference as an out or inout parameter. Reading, writing and the type code
 * all go through PersistFileHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class PersistFileHolder
    implements Streamable
{
	//	Instance variables
	public PersistFile value = null;

	//
	// Constructors
	//
	public PersistFileHolder() {}
	public PersistFileHolder( PersistFile initialValue )
	{
		value = initialValue;
	}

	public void
	_read( InputStream i ) {
		// Overwrites any earlier value with the reference read from the stream.
		value = PersistFileHelper.read( i );
	}

	public void
	_write( OutputStream o ) {
		PersistFileHelper.write( o, value );
	}

	public TypeCode
	_type()
	{
		return PersistFileHelper.type( );
	}
} // class PersistFileHolder
