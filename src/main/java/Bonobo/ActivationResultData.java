/*
 * Tagged union whose ActivationResultType discriminator selects an object reference, a string
 * array, or no payload at all. The one-argument setters fix the discriminator to their own kind.
 * The getters throw BAD_OPERATION before any setter runs or when the discriminator names another
 * kind.
 */
package Bonobo;

public final class ActivationResultData implements org.omg.CORBA.portable.IDLEntity
{
	private org.omg.CORBA.Object _resObject;
	private String[] _resShlib;
	private ActivationResultType _d;
	private boolean __uninitialized = true;

	public ActivationResultType discriminator ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		return _d;
	}

	public org.omg.CORBA.Object res_object ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		verifyres_object(_d);
		return _resObject;
	}

	public void res_object (org.omg.CORBA.Object value)
	{
		_d = ActivationResultType.ACTIVATION_RESULT_OBJECT;
		_resObject = value;
		__uninitialized = false;
	}
	public void res_object (ActivationResultType discriminator, org.omg.CORBA.Object value)
	{
		verifyres_object(discriminator);
		_d = discriminator;
		_resObject = value;
		__uninitialized = false;
	}
	private void verifyres_object(ActivationResultType discriminator)
	{
		if (discriminator != ActivationResultType.ACTIVATION_RESULT_OBJECT)
			throw new org.omg.CORBA.BAD_OPERATION ();
	}

	public String [] res_shlib ()
	{
		if (__uninitialized)
			throw new org.omg.CORBA.BAD_OPERATION ();
		verifyres_shlib(_d);
		// Returns the stored array reference itself; the setters also store the caller's array
		// without copying.
		return _resShlib;
	}

	public void res_shlib (String [] value)
	{
		_d = ActivationResultType.ACTIVATION_RESULT_SHLIB;
		_resShlib = value;
		__uninitialized = false;
	}
	public void res_shlib (ActivationResultType discriminator, String [] value)
	{
		verifyres_shlib(discriminator);
		_d = discriminator;
		_resShlib = value;
		__uninitialized = false;
	}
	private void verifyres_shlib(ActivationResultType discriminator)
	{
		if (discriminator != ActivationResultType.ACTIVATION_RESULT_SHLIB)
			throw new org.omg.CORBA.BAD_OPERATION ();
	}

	/**
	 * Selects the no-payload case: sets the discriminator to ACTIVATION_RESULT_NONE without
	 * storing any member, and ends the uninitialized state so discriminator() works.
	 */
	public void _default() {
		_d = ActivationResultType.ACTIVATION_RESULT_NONE;
		__uninitialized = false;
	}
	/**
	 * Accepts any discriminator except the object and shlib kinds, which throw BAD_OPERATION
	 * before anything changes; for example ACTIVATION_RESULT_NONE passes and is stored as given.
	 */
	public void _default(ActivationResultType discriminator) {
		verifyDefault(discriminator);
		_d = discriminator;
		__uninitialized = false;
	}
	private void verifyDefault(ActivationResultType discriminator) {
		switch (discriminator.value())
		{
			case ActivationResultType._ACTIVATION_RESULT_OBJECT:
			case ActivationResultType._ACTIVATION_RESULT_SHLIB:
				throw new org.omg.CORBA.BAD_OPERATION ();
		}
	}
}
