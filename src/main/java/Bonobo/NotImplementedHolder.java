/*
 * Carries a NotImplemented exception as an out or inout value. Reading, writing and the type code
 * all go through NotImplementedHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NotImplementedHolder
    implements Streamable
{
	//	Instance variables
	public NotImplemented value = null;

	//
	// Constructors
	//
	public NotImplementedHolder() {}
	public NotImplementedHolder( NotImplemented initialValue )
	{
		value = initialValue;
	}

	public void
	_read( InputStream i ) {
		// Replaces any earlier value with the exception read from the stream.
		value = NotImplementedHelper.read( i );
	}

	public void
	_write( OutputStream o ) {
		NotImplementedHelper.write( o, value );
	}

	public TypeCode
	_type()
	{
		return NotImplementedHelper.type( );
	}
} // class NotImplementedHolder
