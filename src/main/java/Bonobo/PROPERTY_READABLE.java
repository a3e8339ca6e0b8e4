/*
 * Property flag with bit value 1; for example, OR with PROPERTY_WRITEABLE gives 3.
 */
package Bonobo;

public interface PROPERTY_READABLE
{
	public final static int value = (int)1;
} // interface PROPERTY_READABLE
