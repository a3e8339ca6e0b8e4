/*
 * Enum-style class that maps the integer codes 0 to 10 to eleven shared Result instances. Each
 * constructor call records its instance in a static table at its own code, and from_int looks
 * codes up in that table. The static fields must start in their declared order: __size and __array
 * come before the constants so the table exists when each constant's constructor writes into it.
 */
package GNOME.Evolution.StoragePackage;

public class Result
implements org.omg.CORBA.portable.IDLEntity
{
	/**
	 * Returns the integer code, for example 5 for DOES_NOT_EXIST.
	 */
	public int value()
	{
		return __value;
	}

	public static GNOME.Evolution.StoragePackage.Result from_int(int value)
	{
		// Only 0 to __size-1 are accepted: from_int(5) returns DOES_NOT_EXIST, while from_int(11)
		// or from_int(-1) throws BAD_PARAM.
		if (value >= 0 && value < __size)
		{
			return __array[value];
		}
		else
		{
			throw new org.omg.CORBA.BAD_PARAM();
		}
	}

	private int __value;
	/**
	 * Must equal the number of constants below; a code at or above it would fail with an index
	 * error in the constructor.
	 */
	private static int __size = 11;
	/**
	 * Lookup table indexed by code. It is filled as the constants are created, so from_int returns
	 * the same objects as the named constants.
	 */
	private static GNOME.Evolution.StoragePackage.Result[] __array = new GNOME.Evolution.StoragePackage.Result[__size];

	public static final int _OK = 0;
	public static final GNOME.Evolution.StoragePackage.Result OK = new GNOME.Evolution.StoragePackage.Result(_OK);
	public static final int _UNSUPPORTED_OPERATION = 1;
	public static final GNOME.Evolution.StoragePackage.Result UNSUPPORTED_OPERATION = new GNOME.Evolution.StoragePackage.Result(_UNSUPPORTED_OPERATION);
	public static final int _UNSUPPORTED_TYPE = 2;
	public static final GNOME.Evolution.StoragePackage.Result UNSUPPORTED_TYPE = new GNOME.Evolution.StoragePackage.Result(_UNSUPPORTED_TYPE);
	public static final int _INVALID_URI = 3;
	public static final GNOME.Evolution.StoragePackage.Result INVALID_URI = new GNOME.Evolution.StoragePackage.Result(_INVALID_URI);
	public static final int _ALREADY_EXISTS = 4;
	public static final GNOME.Evolution.StoragePackage.Result ALREADY_EXISTS = new GNOME.Evolution.StoragePackage.Result(_ALREADY_EXISTS);
	public static final int _DOES_NOT_EXIST = 5;
	public static final GNOME.Evolution.StoragePackage.Result DOES_NOT_EXIST = new GNOME.Evolution.StoragePackage.Result(_DOES_NOT_EXIST);
	public static final int _PERMISSION_DENIED = 6;
	public static final GNOME.Evolution.StoragePackage.Result PERMISSION_DENIED = new GNOME.Evolution.StoragePackage.Result(_PERMISSION_DENIED);
	public static final int _NO_SPACE = 7;
	public static final GNOME.Evolution.StoragePackage.Result NO_SPACE = new GNOME.Evolution.StoragePackage.Result(_NO_SPACE);
	public static final int _NOT_EMPTY = 8;
	public static final GNOME.Evolution.StoragePackage.Result NOT_EMPTY = new GNOME.Evolution.StoragePackage.Result(_NOT_EMPTY);
	public static final int _NOT_ONLINE = 9;
	public static final GNOME.Evolution.StoragePackage.Result NOT_ONLINE = new GNOME.Evolution.StoragePackage.Result(_NOT_ONLINE);
	public static final int _GENERIC_ERROR = 10;
	public static final GNOME.Evolution.StoragePackage.Result GENERIC_ERROR = new GNOME.Evolution.StoragePackage.Result(_GENERIC_ERROR);

	/**
	 * Protected, so outside the package new codes can only come from subclasses.
	 */
	protected Result(int value)
	{
		__value = value;
		// Registers this instance under its code. A second object built with the same code would
		// replace the earlier entry.
		__array[__value] = this;
	}
} // class Result
