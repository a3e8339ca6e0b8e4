/*
 * Lists the operations a canvas component servant must provide on top of the UnknownOperations
 * ones. Extra results come back through DoubleHolder out parameters, and render takes a BufHolder
 * so the buffer can be read and replaced in one call; ComponentPOA decodes requests into these
 * methods.
 */
package Bonobo.Canvas;

import Bonobo.Gdk.Event;
import Bonobo.UnknownOperations;

public interface ComponentOperations
	extends UnknownOperations
{
	ArtUTA update(State state, double[] aff, SVPSegment[] clip_path, int flags, org.omg.CORBA.DoubleHolder x1, org.omg.CORBA.DoubleHolder y1, org.omg.CORBA.DoubleHolder x2, org.omg.CORBA.DoubleHolder y2);
	void realize(String drawable);
	void unrealize();
	void map();
	void unmap();
	void draw(State ugsc, String drawable, short this_x, short this_y, short this_width, short this_height);
	void render(BufHolder buf);
	boolean contains(double x, double y);
	/**
	 * Out parameters come in x1, x2, y1, y2 order here, unlike update's x1, y1, x2, y2, and
	 * ComponentPOA writes them back in this same order.
	 */
	void bounds(State state, org.omg.CORBA.DoubleHolder x1, org.omg.CORBA.DoubleHolder x2, org.omg.CORBA.DoubleHolder y1, org.omg.CORBA.DoubleHolder y2);
	boolean event(State ugsc, Event ev);
	void setCanvasSize(short x, short y, short width, short height);
	void setBounds(DRect bbox);
	void unImplemented1();
	void unImplemented2();
	void unImplemented3();
	void unImplemented4();
	void unImplemented5();
	void unImplemented6();
	void unImplemented7();
	void unImplemented8();
} // interface ComponentOperations
