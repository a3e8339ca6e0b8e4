/*
 * Carries a Persist reference as an out or inout parameter. Reading, writing and the type code all
 * go through PersistHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class PersistHolder
    implements Streamable
{
	//	Instance variables
	public Persist value = null;

	//
	// Constructors
	//
	public PersistHolder() {}
	public PersistHolder( Persist initialValue )
	{
		value = initialValue;
	}

	public void
	_read( InputStream i ) {
		// Overwrites any earlier value with the reference read from the stream.
		value = PersistHelper.read( i );
	}

	public void
	_write( OutputStream o ) {
		PersistHelper.write( o, value );
	}

	public TypeCode
	_type()
	{
		return PersistHelper.type( );
	}
} // class PersistHolder
