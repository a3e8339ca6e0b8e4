/*
 * Struct of pixel bytes, a row stride, an IRect, a background color and short flags, marshalled by
 * BufHelper in this field order.
 */
package Bonobo.Canvas;

public final class Buf
	implements org.omg.CORBA.portable.IDLEntity
{
	public byte rgb_buf[] = null;
	public int row_stride = 0;
	public IRect rect = null;
	public int bg_color = 0;
	public short flags = (short)0;
	public Buf() {
	}
	public Buf(byte[] _rgb_buf, int _row_stride, IRect _rect, int _bg_color, short _flags) {
		rgb_buf = _rgb_buf;
		row_stride = _row_stride;
		rect = _rect;
		bg_color = _bg_color;
		flags = _flags;
	}
}
