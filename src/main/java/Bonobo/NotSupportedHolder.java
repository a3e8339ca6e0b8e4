/*
 * Holder that carries a Bonobo NotSupported exception as an out or inout CORBA argument. Stream
 * reading, stream writing and the type code are each delegated to NotSupportedHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class NotSupportedHolder
    implements Streamable
{
	//	Instance variables
	public NotSupported value = null;

	//
	// Constructors
	//
	public NotSupportedHolder() {}
	public NotSupportedHolder( NotSupported initialValue )
	{
		value = initialValue;
	}

	public void
	_read( InputStream i ) {
		// The field starts null and stays so until a constructor or this read sets it.
		value = NotSupportedHelper.read( i );
	}

	public void
	_write( OutputStream o ) {
		NotSupportedHelper.write( o, value );
	}

	public TypeCode
	_type()
	{
		return NotSupportedHelper.type( );
	}
} // class NotSupportedHolder
