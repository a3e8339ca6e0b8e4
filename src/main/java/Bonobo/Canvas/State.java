/*
 * CORBA IDL struct with a canvas item's state: the item_aff array, a scale, a scroll origin and
 * four int offsets, set one by one or all at once by the second constructor.
 */
package Bonobo.Canvas;

public final class State
implements org.omg.CORBA.portable.IDLEntity
{
	public State()
	{
	}

	public State(
			double[] _item_aff,
			double _pixels_per_unit,
			double _canvas_scroll_x1,
			double _canvas_scroll_y1,
			int _zoom_xofs,
			int _zoom_yofs,
			int _xoffset,
			int _yoffset)
	{
		// The caller's array reference is stored as is, so later changes to that array show
		// through here.
		item_aff = _item_aff;
		pixels_per_unit = _pixels_per_unit;
		canvas_scroll_x1 = _canvas_scroll_x1;
		canvas_scroll_y1 = _canvas_scroll_y1;
		zoom_xofs = _zoom_xofs;
		zoom_yofs = _zoom_yofs;
		xoffset = _xoffset;
		yoffset = _yoffset;
	}

	public double[] item_aff = null;
	public double pixels_per_unit = (double)0;
	public double canvas_scroll_x1 = (double)0;
	public double canvas_scroll_y1 = (double)0;
	public int zoom_xofs = (int)0;
	public int zoom_yofs = (int)0;
	public int xoffset = (int)0;
	public int yoffset = (int)0;
}
