/*
 * Struct of four short fields and an int array utiles, marshalled field by field by ArtUTAHelper;
 * the full constructor keeps the array reference it is given.
 */
package Bonobo.Canvas;

public final class ArtUTA
	implements org.omg.CORBA.portable.IDLEntity
{
	public short x0 = (short)0;
	public short y0 = (short)0;
	public short width = (short)0;
	public short height = (short)0;
	public int utiles[] = null;
	public ArtUTA() {
	}
	public ArtUTA(short _x0, short _y0, short _width, short _height, int[] _utiles) {
		x0 = _x0;
		y0 = _y0;
		width = _width;
		height = _height;
		utiles = _utiles;
	}
}
