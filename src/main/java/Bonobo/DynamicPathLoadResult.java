/*
 * Enum-style type with four predefined instances, each holding an int code. Each constructor call
 * registers the new instance in a static array at its code, so from_int can map a code back to the
 * shared instance. For example, from_int(3) returns DYNAMIC_LOAD_ALREADY_LISTED, and value() on
 * that instance returns 3.
 */
package Bonobo;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

public class DynamicPathLoadResult
	implements IDLEntity
{
	public int value()
	{
		return __value;
	}

	public static DynamicPathLoadResult from_int(int value)
	{
		// Codes outside 0 to 3 raise BAD_PARAM; for example, from_int(4) or from_int(-1) throws.
		if(value >= 0 && value < __size)return __array[value];
		else throw new BAD_PARAM();
	}

	private int __value;

	/**
	 * __size and __array are declared before the constants, so they are initialised first; moving
	 * them below would make the constructor store into a null array.
	 */
	private static int __size = 4;

	private static DynamicPathLoadResult[] __array = new DynamicPathLoadResult[__size];

	/**
	 * Each int code is also its index in __array.
	 */
	public static final int _DYNAMIC_LOAD_SUCCESS = 0;

	public static final DynamicPathLoadResult DYNAMIC_LOAD_SUCCESS = new DynamicPathLoadResult(_DYNAMIC_LOAD_SUCCESS);

	public static final int _DYNAMIC_LOAD_ERROR = 1;

	public static final DynamicPathLoadResult DYNAMIC_LOAD_ERROR = new DynamicPathLoadResult(_DYNAMIC_LOAD_ERROR);

	public static final int _DYNAMIC_LOAD_NOT_LISTED = 2;

	public static final DynamicPathLoadResult DYNAMIC_LOAD_NOT_LISTED = new DynamicPathLoadResult(_DYNAMIC_LOAD_NOT_LISTED);

	public static final int _DYNAMIC_LOAD_ALREADY_LISTED = 3;

	public static final DynamicPathLoadResult DYNAMIC_LOAD_ALREADY_LISTED = new DynamicPathLoadResult(_DYNAMIC_LOAD_ALREADY_LISTED);

	protected DynamicPathLoadResult(int value)
	{
		__value = value;
		// Registers this instance at its own code; a code of 4 or more would throw
		// ArrayIndexOutOfBoundsException.
		__array[__value] = this;
	}

} // class DynamicPathLoadResult
