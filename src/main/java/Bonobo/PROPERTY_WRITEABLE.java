/*
 * Property flag with bit value 2; for example, OR with PROPERTY_READABLE gives 3.
 */
package Bonobo;

public interface PROPERTY_WRITEABLE
{
	public final static int value = (int)2;
} // interface PROPERTY_WRITEABLE
