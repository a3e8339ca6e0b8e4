/*
 * Tagged union holding one of a string, a double, a boolean or a string array, selected by an
 * ActivationPropertyType discriminator. Each one-argument setter sets the discriminator to its own
 * kind and stores the value. Each getter throws BAD_OPERATION until some setter has run, or when
 * the discriminator names another kind. Fields of other kinds keep their old values after a switch
 * but can no longer be read.
 */
package Bonobo;

public final class ActivationPropertyValue implements org.omg.CORBA.portable.IDLEntity
{
	private String _valueString;
	private double _valueNumber;
	private boolean _valueBoolean;
	private String[] _valueStringv;
	private ActivationPropertyType _d;
	/**
	 * True until any setter runs; while it is true, discriminator() and every getter throw
	 * BAD_OPERATION instead of returning the null _d or a default field.
	 */
	private boolean __uninitialized = true;

	public ActivationPropertyType discriminator ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		return _d;
	}

	public String value_string ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		verifyvalue_string(_d);
		return _valueString;
	}

	public void value_string (String value)
	{
		_d = ActivationPropertyType.ACTIVATION_P_STRING;
		_valueString = value;
		__uninitialized = false;
	}
	/**
	 * Two-argument setter: the given discriminator must be ACTIVATION_P_STRING or BAD_OPERATION is
	 * thrown before anything changes, so passing ACTIVATION_P_NUMBER leaves the union untouched.
	 */
	public void value_string (ActivationPropertyType discriminator, String value)
	{
		verifyvalue_string(discriminator);
		_d = discriminator;
		_valueString = value;
		__uninitialized = false;
	}
	private void verifyvalue_string(ActivationPropertyType discriminator)
	{
		if (discriminator != ActivationPropertyType.ACTIVATION_P_STRING)
			throw new org.omg.CORBA.BAD_OPERATION ();
	}

	public double value_number ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		verifyvalue_number(_d);
		return _valueNumber;
	}

	public void value_number (double value)
	{
		_d = ActivationPropertyType.ACTIVATION_P_NUMBER;
		_valueNumber = value;
		__uninitialized = false;
	}
	/**
	 * Same check as the string form, against ACTIVATION_P_NUMBER, before any field is modified.
	 */
	public void value_number (ActivationPropertyType discriminator, double value)
	{
		verifyvalue_number(discriminator);
		_d = discriminator;
		_valueNumber = value;
		__uninitialized = false;
	}
	private void verifyvalue_number(ActivationPropertyType discriminator)
	{
		if (discriminator != ActivationPropertyType.ACTIVATION_P_NUMBER)
			throw new org.omg.CORBA.BAD_OPERATION ();
	}

	public boolean value_boolean ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		verifyvalue_boolean(_d);
		return _valueBoolean;
	}

	public void value_boolean (boolean value)
	{
		_d = ActivationPropertyType.ACTIVATION_P_BOOLEAN;
		_valueBoolean = value;
		__uninitialized = false;
	}
	/**
	 * Same check as the string form, against ACTIVATION_P_BOOLEAN, before any field is modified.
	 */
	public void value_boolean (ActivationPropertyType discriminator, boolean value)
	{
		verifyvalue_boolean(discriminator);
		_d = discriminator;
		_valueBoolean = value;
		__uninitialized = false;
	}
	private void verifyvalue_boolean(ActivationPropertyType discriminator)
	{
		if (discriminator != ActivationPropertyType.ACTIVATION_P_BOOLEAN)
			throw new org.omg.CORBA.BAD_OPERATION ();
	}

	public String [] value_stringv ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		verifyvalue_stringv(_d);
		// Returns the stored array reference itself, so changes a caller makes to its elements are
		// seen by this union.
		return _valueStringv;
	}

	public void value_stringv (String [] value)
	{
		_d = ActivationPropertyType.ACTIVATION_P_STRINGV;
		_valueStringv = value;
		__uninitialized = false;
	}
	/**
	 * Same check as the string form, against ACTIVATION_P_STRINGV; the array is stored by
	 * reference, not copied.
	 */
	public void value_stringv (ActivationPropertyType discriminator, String [] value)
	{
		verifyvalue_stringv(discriminator);
		_d = discriminator;
		_valueStringv = value;
		__uninitialized = false;
	}
	private void verifyvalue_stringv(ActivationPropertyType discriminator)
	{
		if (discriminator != ActivationPropertyType.ACTIVATION_P_STRINGV)
			throw new org.omg.CORBA.BAD_OPERATION ();
	}


}
