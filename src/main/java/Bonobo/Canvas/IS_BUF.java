/*
 * Exposes the IDL constant IS_BUF as the short value 2.
 */
package Bonobo.Canvas;

public interface IS_BUF
{
	/* constants */
	short value = 2;
}
