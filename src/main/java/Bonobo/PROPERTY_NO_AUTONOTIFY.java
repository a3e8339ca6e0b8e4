/*
 * Property flag with bit value 8, distinct from the other PROPERTY flags so they combine with
 * bitwise OR.
 */
package Bonobo;

public interface PROPERTY_NO_AUTONOTIFY
{
	public final static int value = (int)8;
} // interface PROPERTY_NO_AUTONOTIFY
