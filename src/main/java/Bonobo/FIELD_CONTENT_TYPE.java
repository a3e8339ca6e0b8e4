/*
 * Exposes the constant 1 as an int through the value field.
 */
package Bonobo;

public interface FIELD_CONTENT_TYPE {
	public final static int value = (int)(1L);
}
