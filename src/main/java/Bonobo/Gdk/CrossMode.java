/*
 * Enum-style IDL type with three shared instances. Each constructor stores itself at its value in
 * __array, and from_int hands back that instance, so from_int(1) is GRAB, while 3 or a negative
 * number throws BAD_PARAM.
 */
package Bonobo.Gdk;

public class CrossMode implements org.omg.CORBA.portable.IDLEntity
{
	private int __value;
	private static int __size = 3;
	private static CrossMode[] __array = new CrossMode [__size];

	public static final int _NORMAL = 0;
	public static final CrossMode NORMAL = new CrossMode(_NORMAL);
	public static final int _GRAB = 1;
	public static final CrossMode GRAB = new CrossMode(_GRAB);
	public static final int _UNGRAB = 2;
	public static final CrossMode UNGRAB = new CrossMode(_UNGRAB);

	public int value() { return __value; }

	public static CrossMode from_int(int value)
	{
		if (value >=0 && value < __size) return __array[value];
		else throw new org.omg.CORBA.BAD_PARAM();
	}

	protected CrossMode(int value)
	{
		__value = value;
		__array[__value] = this;
	}

}
