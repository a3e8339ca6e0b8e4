/*
 * Exposes the IDL constant IS_BG as the short value 1.
 */
package Bonobo.Canvas;

public interface IS_BG
{
	/* constants */
	short value = 1;
}
