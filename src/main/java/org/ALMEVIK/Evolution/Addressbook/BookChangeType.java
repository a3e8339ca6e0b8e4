/*
 * Gives each of the three contact change kinds one shared instance, keyed by its integer code, so
 * a received code maps back to the same object and can be compared with ==.
 */
package org.ALMEVIK.Evolution.Addressbook;

import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.portable.IDLEntity;

/**
 * Values denoting the type of a particular contact change in a backend.
 * 
 */
public class BookChangeType implements IDLEntity
{
    private int __value;
    private static int __size = 3;
    /**
     * Must be declared before the constants below, because each constant's constructor stores
     * itself here while the class initialises.
     */
    private static BookChangeType[] __array = new BookChangeType [__size];

    public static final int _ContactAdded = 0;
    public static final BookChangeType ContactAdded = new BookChangeType(_ContactAdded);
    public static final int _ContactModified = 1;
    public static final BookChangeType ContactModified = new BookChangeType(_ContactModified);
    public static final int _ContactDeleted = 2;
    public static final BookChangeType ContactDeleted = new BookChangeType(_ContactDeleted);

    public int value ()
    {
        return __value;
    }

    public static BookChangeType from_int (int value)
    {
        // Only codes 0 to 2 map to an instance: from_int(1) returns ContactModified, while 3 or -1
        // raise BAD_PARAM.
        if (value >= 0 && value < __size)
            return __array[value];
        else
            throw new BAD_PARAM ();
    }

    protected BookChangeType (int value)
    {
        __value = value;
        __array[__value] = this;
    }
} // class BookChangeType
