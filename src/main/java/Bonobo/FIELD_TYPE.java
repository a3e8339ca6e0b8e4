/*
 * Exposes the constant 4 as an int through the value field.
 */
package Bonobo;

public interface FIELD_TYPE {
	public final static int value = (int)(4L);
}
