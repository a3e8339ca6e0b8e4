/*
 * Enumeration of three save outcomes; each constant registers itself under its integer code so
 * from_int can map codes back to the shared instances.
 */
package Bonobo.PersistPackage;

public class Status
	implements org.omg.CORBA.portable.IDLEntity
{
	private        int __value;
	private static int __size = 3;
	/**
	 * Must be allocated before the constants below, because static initialisers run in textual
	 * order and each constructor stores itself here.
	 */
	private static Status[] __array = new Status [__size];

	public static final int _SAVE_OK = 0;
	public static final Status SAVE_OK = new Status(_SAVE_OK);
	public static final int _SAVE_CANCEL = 1;
	public static final Status SAVE_CANCEL = new Status(_SAVE_CANCEL);
	public static final int _SAVE_FAILED = 2;
	public static final Status SAVE_FAILED = new Status(_SAVE_FAILED);

	public int value ()
	{
		return __value;
	}
	public static Status from_int (int value)
	{
		// For example, 1 returns SAVE_CANCEL, while 3 or -1 throws BAD_PARAM.
		if (value >= 0 && value < __size)
			return __array[value];
		else
			throw new org.omg.CORBA.BAD_PARAM ();
	}
	protected Status (int value)
	{
		__value = value;
		__array[__value] = this;
	}
}
