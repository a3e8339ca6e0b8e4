/*
 * Property flag with bit value 16, distinct from the other PROPERTY flags so they combine with
 * bitwise OR.
 */
package Bonobo;

public interface PROPERTY_NO_PERSIST
{
	public final static int value = (int)16;
} // interface PROPERTY_NO_PERSIST
