package Bonobo.Canvas;

import Bonobo.Gdk.Event;
import Bonobo.Unknown;

import org.omg.CORBA.DoubleHolder;
import org.omg.PortableServer.POA;

/**
 * Tie servant. Dispatch comes from ComponentPOA and every operation forwards to a
 * ComponentOperations delegate, so the implementation need not extend the POA class.
 */
public class ComponentPOATie extends ComponentPOA
{
	// tie model uses a delegate servant implementation
	private ComponentOperations _impl;

	// tie model uses a POA explicitly set (default: the servant's default POA)
	private POA _poa;

	public ComponentPOATie(ComponentOperations impl)
	{
		_impl = impl;
	}

	public ComponentPOATie(ComponentOperations impl, POA poa)
	{
		_impl = impl;
		_poa = poa;
	}

	// want to access the tie impl (delegate)? use this
	public ComponentOperations _delegate()
	{
		return _impl;
	}

	// want to change the tie impl (delegate)? use this
	public void _delegate(ComponentOperations delegate)
	{
		// Affects every call dispatched after the change. _impl is read without synchronization.
		_impl = delegate;
	}

	// API (CORBA POA) method ... did you use some other POA?
	public POA _default_POA()
	{
		// A null _poa, as left by the one-argument constructor, defers to the servant's inherited
		// default POA.
		if(_poa != null) return _poa;
		else return super._default_POA();
	}

	// implement abstract operations ... using the delegate servant
	public ArtUTA update(State state, double[] aff, SVPSegment[] clip_path, int flags, DoubleHolder x1, DoubleHolder y1, DoubleHolder x2, DoubleHolder y2)
	{
		// The holders pass straight through. Whatever values the delegate leaves in them go into
		// the reply.
		return _impl.update(state, aff, clip_path, flags, x1, y1, x2, y2);
	}

	public void realize(String _drawable)
	{
		_impl.realize(_drawable);
	}

	public void unrealize()
	{
		_impl.unrealize();
	}

	public void map()
	{
		_impl.map();
	}

	public void unmap()
	{
		_impl.unmap();
	}

	public void draw(State state, String _drawable, short x, short y, short width, short height)
	{
		_impl.draw(state, _drawable, x, y, width, height);
	}

	public void render(BufHolder buf)
	{
		// The delegate may replace buf.value, and the replacement is what the dispatcher writes
		// back.
		_impl.render(buf);
	}

	public boolean contains(double x, double y)
	{
		return _impl.contains(x, y);
	}

	public void bounds(State state, DoubleHolder x1, DoubleHolder x2, DoubleHolder y1, DoubleHolder y2)
	{
		// Keeps the x1, x2, y1, y2 order declared in ComponentOperations.
		_impl.bounds(state, x1, x2, y1, y2);
	}

	public boolean event(State state, Event event)
	{
		return _impl.event(state, event);
	}

	public void setCanvasSize(short x, short y, short width, short height)
	{
		_impl.setCanvasSize(x, y, width, height);
	}

	public void setBounds(DRect bbox)
	{
		_impl.setBounds(bbox);
	}

	public void unImplemented1()
	{
		_impl.unImplemented1();
	}

	public void unImplemented2()
	{
		_impl.unImplemented2();
	}

	public void unImplemented3()
	{
		_impl.unImplemented3();
	}

	public void unImplemented4()
	{
		_impl.unImplemented4();
	}

	public void unImplemented5()
	{
		_impl.unImplemented5();
	}

	public void unImplemented6()
	{
		_impl.unImplemented6();
	}

	public void unImplemented7()
	{
		_impl.unImplemented7();
	}

	public void unImplemented8()
	{
		_impl.unImplemented8();
	}

	public void ref()
	{
		_impl.ref();
	}

	public void unref()
	{
		_impl.unref();
	}

	public Unknown queryInterface(java.lang.String repoid)
	{
		return _impl.queryInterface(repoid);
	}

}
