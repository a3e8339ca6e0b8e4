/*
 * Property flag with bit value 4, distinct from the other PROPERTY flags so they combine with
 * bitwise OR.
 */
package Bonobo;

public interface PROPERTY_NO_LISTENING
{
	public final static int value = (int)4;
} // interface PROPERTY_NO_LISTENING
