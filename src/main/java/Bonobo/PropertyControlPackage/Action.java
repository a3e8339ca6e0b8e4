/*
 * Gives each of the two Action values one shared instance: each constructor records itself in a
 * static table indexed by its integer code, and from_int looks codes up in that table.
 */
package Bonobo.PropertyControlPackage;

public class Action
	implements org.omg.CORBA.portable.IDLEntity
{
	private        int __value;
	private static int __size = 2;
	/**
	 * This must stay declared before APPLY and HELP, because their constructors write into it
	 * during static initialisation.
	 */
	private static Action[] __array = new Action [__size];

	public static final int _APPLY = 0;
	public static final Action APPLY = new Action(_APPLY);
	public static final int _HELP = 1;
	public static final Action HELP = new Action(_HELP);

	public int value ()
	{
		return __value;
	}

	public static Action from_int (int value)
	{
		// Only codes 0 and 1 pass, so from_int(1) returns HELP, while 2 or -1 throws BAD_PARAM.
		if (value >= 0 && value < __size)
			return __array[value];
		else
			throw new org.omg.CORBA.BAD_PARAM ();
	}

	protected Action (int value)
	{
		__value = value;
		__array[__value] = this;
	}
}
