/*
 * Exposes the constant 2 as an int through the value field.
 */
package Bonobo;

public interface FIELD_SIZE {
	public final static int value = (int)(2L);
}
