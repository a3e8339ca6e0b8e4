/*
 * Enum-style IDL type with four shared instances whose values 0 to 3 index __array, which the
 * constructor fills as each constant is initialized. from_int returns that instance, so
 * from_int(3) is BUTTON_RELEASE and 4 throws BAD_PARAM.
 */
package Bonobo.Gdk;

public class ButtonType implements org.omg.CORBA.portable.IDLEntity
{
	private int __value;
	private static int __size = 4;
	/**
	 * Must come before the constants so it is allocated before their constructors write into it.
	 */
	private static ButtonType[] __array = new ButtonType [__size];

	public static final int _BUTTON_PRESS = 0;
	public static final ButtonType BUTTON_PRESS = new ButtonType(_BUTTON_PRESS);
	public static final int _BUTTON_2_PRESS = 1;
	public static final ButtonType BUTTON_2_PRESS = new ButtonType(_BUTTON_2_PRESS);
	public static final int _BUTTON_3_PRESS = 2;
	public static final ButtonType BUTTON_3_PRESS = new ButtonType(_BUTTON_3_PRESS);
	public static final int _BUTTON_RELEASE = 3;
	public static final ButtonType BUTTON_RELEASE = new ButtonType(_BUTTON_RELEASE);

	public int value() { return __value; }

	public static ButtonType from_int(int value)
	{
		if (value >=0 && value < __size) return __array[value];
		else throw new org.omg.CORBA.BAD_PARAM();
	}

	protected ButtonType(int value)
	{
		__value = value;
		__array[__value] = this;
	}

}
