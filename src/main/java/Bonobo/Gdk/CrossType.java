/*
 * Enum-style IDL type with two shared instances, ENTER at 0 and LEAVE at 1, which the constructor
 * registers in __array. from_int returns them and throws BAD_PARAM for any other number.
 */
package Bonobo.Gdk;

public class CrossType implements org.omg.CORBA.portable.IDLEntity
{
	private int __value;
	private static int __size = 2;
	private static CrossType[] __array = new CrossType [__size];

	public static final int _ENTER = 0;
	public static final CrossType ENTER = new CrossType(_ENTER);
	public static final int _LEAVE = 1;
	public static final CrossType LEAVE = new CrossType(_LEAVE);

	public int value() { return __value; }

	public static CrossType from_int(int value)
	{
		if (value >=0 && value < __size) return __array[value];
		else throw new org.omg.CORBA.BAD_PARAM();
	}

	protected CrossType(int value)
	{
		__value = value;
		__array[__value] = this;
	}

}
