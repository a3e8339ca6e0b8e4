/*
 * Gives each of the three seek modes one shared instance: each constructor stores itself at its
 * integer code in a static table, which from_int uses to turn a code back into the instance.
 */
package Bonobo.StreamPackage;

public class SeekType
	implements org.omg.CORBA.portable.IDLEntity
{
	private        int __value;
	private static int __size = 3;
	/**
	 * This must stay declared before the three constants, because their constructors fill it
	 * during static initialisation.
	 */
	private static SeekType[] __array = new SeekType [__size];

	public static final int _SeekSet = 0;
	public static final SeekType SeekSet = new SeekType(_SeekSet);
	public static final int _SeekCur = 1;
	public static final SeekType SeekCur = new SeekType(_SeekCur);
	public static final int _SeekEnd = 2;
	public static final SeekType SeekEnd = new SeekType(_SeekEnd);

	public int value ()
	{
		return __value;
	}

	public static SeekType from_int (int value)
	{
		// Codes 0 to 2 pass, so from_int(2) returns SeekEnd, while 3 or -1 throws BAD_PARAM.
		if (value >= 0 && value < __size)
			return __array[value];
		else
			throw new org.omg.CORBA.BAD_PARAM ();
	}

	protected SeekType (int value)
	{
		__value = value;
		__array[__value] = this;
	}
}
