/*
 * Enumeration with two values. The constructor registers each instance in a static array indexed
 * by its int, so from_int returns the same singleton each time.
 */
package Bonobo.Gdk;

public class KeyType implements org.omg.CORBA.portable.IDLEntity 
{
    private int __value;
    private static int __size = 2;
    /**
     * __size and __array are declared before the constants so they exist when each constructor
     * stores itself into the array.
     */
    private static KeyType[] __array = new KeyType[__size];

    public static final int _KEY_PRESS = 0;
    public static final KeyType KEY_PRESS = new KeyType(_KEY_PRESS);
    public static final int _KEY_RELEASE = 1;
    public static final KeyType KEY_RELEASE = new KeyType(_KEY_RELEASE);

    public int value()
    {
        return __value;
    }

    public static KeyType from_int(int value)
    {
        // For example, from_int(1) returns KEY_RELEASE, while 2 or -1 throws BAD_PARAM.
        if (value >= 0 && value < __size)
            return __array[value];
        else
            throw new org.omg.CORBA.BAD_PARAM();
    }

    protected KeyType(int value)
    {
        __value = value;
        __array[__value] = this;
    }
}
