/*
 * Carries a Pair as an out or inout parameter. Reading, writing and the type code all go through
 * PairHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class PairHolder
    implements Streamable
{
	//	Instance variables
	public Pair value = null;

	//
	// Constructors
	//
	public PairHolder() {}
	public PairHolder( Pair initialValue )
	{
		value = initialValue;
	}

	public void
	_read( InputStream i ) {
		// Replaces any earlier value with the Pair read from the stream.
		value = PairHelper.read( i );
	}

	public void
	_write( OutputStream o ) {
		PairHelper.write( o, value );
	}

	public TypeCode
	_type()
	{
		return PairHelper.type( );
	}
} // class PairHolder
