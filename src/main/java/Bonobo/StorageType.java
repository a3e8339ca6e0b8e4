/*
 * Fixed set of storage kinds, regular or directory. Each is a shared instance holding an int code,
 * and a code can be looked up to get its instance back.
 */
package Bonobo;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

/**
 *	Generated from IDL enum "StorageType"
 */

public class StorageType 
	implements IDLEntity
{
	private        int __value;
	private static int __size = 2;
	/**
	 * Declared before the constants so the array exists when their constructors store themselves
	 * into it.
	 */
	private static StorageType[] __array = new StorageType [__size];

	public  static final int _STORAGE_TYPE_REGULAR = 0;
	public  static final StorageType STORAGE_TYPE_REGULAR = new StorageType(_STORAGE_TYPE_REGULAR);
	public  static final int _STORAGE_TYPE_DIRECTORY = 1;
	public  static final StorageType STORAGE_TYPE_DIRECTORY = new StorageType(_STORAGE_TYPE_DIRECTORY);

	public int value ()
	{
		return __value;
	}

	/**
	 * from_int(1) returns STORAGE_TYPE_DIRECTORY, while a negative code or any code of 2 or more
	 * throws BAD_PARAM.
	 */
	public static StorageType from_int (int value)
	{
		if (value >= 0 && value < __size)
			return __array[value];
		else
			throw new BAD_PARAM ();
	}

	protected StorageType (int value)
	{
		__value = value;
		__array[__value] = this;
	}

} // enum StorageType
