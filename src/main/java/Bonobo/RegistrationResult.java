/*
 * Enumeration represented as a class with four shared instances, each bound to its ordinal 0 to 3.
 * from_int maps a decoded integer back to the same shared instance, so instances can be compared
 * by reference.
 */
package Bonobo;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

public class RegistrationResult
	implements IDLEntity
{

	private int __value;
	private static int __size = 4;
	/**
	 * __size and __array are declared before the constants, so the array exists when each
	 * constant's constructor stores itself in it. Moving them below the constants would make the
	 * constructors fail.
	 */
	private static RegistrationResult[] __array = new RegistrationResult [__size];

	public static final int _ACTIVATION_REG_SUCCESS = 0;
	public static final RegistrationResult ACTIVATION_REG_SUCCESS = new RegistrationResult(_ACTIVATION_REG_SUCCESS);
	public static final int _ACTIVATION_REG_NOT_LISTED = 1;
	public static final RegistrationResult ACTIVATION_REG_NOT_LISTED = new RegistrationResult(_ACTIVATION_REG_NOT_LISTED);
	public static final int _ACTIVATION_REG_ALREADY_ACTIVE = 2;
	public static final RegistrationResult ACTIVATION_REG_ALREADY_ACTIVE = new RegistrationResult(_ACTIVATION_REG_ALREADY_ACTIVE);
	public static final int _ACTIVATION_REG_ERROR = 3;
	public static final RegistrationResult ACTIVATION_REG_ERROR = new RegistrationResult(_ACTIVATION_REG_ERROR);

	public int value()
	{
		return this.__value;
	}

	public static RegistrationResult from_int(int value)
	{
		// For example, from_int(2) returns ACTIVATION_REG_ALREADY_ACTIVE, while -1 or 4 fall
		// outside 0 to 3 and raise BAD_PARAM.
		if ( value >= 0 && value < __size )
			return RegistrationResult.__array[value];
		else
			throw new BAD_PARAM();
	}

	protected RegistrationResult(int value)
	{
		this.__value = value;
		// Each constructed instance records itself under its ordinal, which is what from_int reads
		// back.
		RegistrationResult.__array[this.__value] = this;
	}

}
