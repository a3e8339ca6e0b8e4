/*
 * Carries a Moniker reference as an out or inout parameter. Reading, writing and the type code are
 * all delegated to MonikerHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class MonikerHolder
    implements Streamable
{
	//	Instance variables
	public Moniker value = null;

	//
	// Constructors
	//
	public MonikerHolder() {}
	public MonikerHolder( Moniker initialValue )
	{
		value = initialValue;
	}

	public void
	_read( InputStream i ) {
		// Overwrites any earlier value with the reference read from the stream.
		value = MonikerHelper.read( i );
	}

	public void
	_write( OutputStream o ) {
		MonikerHelper.write( o, value );
	}

	public TypeCode
	_type()
	{
		return MonikerHelper.type( );
	}
} // class MonikerHolder
