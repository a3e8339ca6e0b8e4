/*
 * Plain data structure that pairs a name string with a CORBA Any value; both public fields start
 * as null.
 */
package Bonobo;

import org.omg.CORBA.Any;
import org.omg.CORBA.portable.IDLEntity;

public final class Pair
    implements IDLEntity
{
	//	Instance variables
	public String	name	= null;
	public Any	value	= null;

	//
	// Constructors
	//
	public Pair() {}
	public
	Pair
		( String _name
		, Any _value
		)
	{
		name = _name;
		value = _value;

	}
} // class Pair
