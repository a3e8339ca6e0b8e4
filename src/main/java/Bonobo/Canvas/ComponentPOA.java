/*
 * Server-side skeleton for the canvas component interface: the POA hands each incoming request to
 * _invoke, which maps the operation name to a number through the static _methods table, reads the
 * arguments from the request stream, calls the matching abstract method and writes the reply.
 * Subclasses implement ComponentOperations plus the Unknown operations ref, unref and
 * queryInterface. _this narrows the reference the POA produces for this servant to a Component.
 */
package Bonobo.Canvas;

import Bonobo.Gdk.Event;
import Bonobo.Gdk.EventHelper;
import Bonobo.Gdk.WindowIdHelper;
import Bonobo.Unknown;
import Bonobo.UnknownHelper;

import java.util.Hashtable;

import org.omg.CORBA.portable.InvokeHandler;
import org.omg.CORBA.portable.ResponseHandler;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.Servant;

public abstract class ComponentPOA
	extends Servant
	implements ComponentOperations, InvokeHandler
{
	/**
	 * Filled once at class load and only read afterwards; each number must match a case label in
	 * _invoke, and a name absent from the table is rejected before dispatch.
	 */
	private static Hashtable _methods = new Hashtable();
	static {
		_methods.put("update", new Integer(0));
		_methods.put("realize", new Integer(1));
		_methods.put("unrealize", new Integer(2));
		_methods.put("map", new Integer(3));
		_methods.put("unmap", new Integer(4));
		_methods.put("draw", new Integer(5));
		_methods.put("render", new Integer(6));
		_methods.put("contains", new Integer(7));
		_methods.put("bounds", new Integer(8));
		_methods.put("event", new Integer(9));
		_methods.put("setCanvasSize", new Integer(10));
		_methods.put("setBounds", new Integer(11));
		_methods.put("unImplemented1", new Integer(12));
		_methods.put("unImplemented2", new Integer(13));
		_methods.put("unImplemented3", new Integer(14));
		_methods.put("unImplemented4", new Integer(15));
		_methods.put("unImplemented5", new Integer(16));
		_methods.put("unImplemented6", new Integer(17));
		_methods.put("unImplemented7", new Integer(18));
		_methods.put("unImplemented8", new Integer(19));
		_methods.put("ref", new Integer(20));
		_methods.put("unref", new Integer(21));
		_methods.put("queryInterface", new Integer(22));
	}
	
	public org.omg.CORBA.portable.OutputStream _invoke(final String $method, final org.omg.CORBA.portable.InputStream in, final ResponseHandler $rh) {
		org.omg.CORBA.portable.OutputStream out = null;
		// Lookup is by exact operation name; an unknown name throws BAD_OPERATION with status
		// COMPLETED_MAYBE before any argument is read.
		Integer __method = (Integer)_methods.get($method);
		if (__method == null)
			throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
		
		switch (__method.intValue()) {
			// update
			case 0:
			{
				State state = StateHelper.read(in);
				double[] aff = affineHelper.read(in);
				SVPSegment[] clip_path = SVPHelper.read(in);
				int flags = in.read_long();
				// The four holders start empty and are filled by update; the reply carries the
				// ArtUTA result first, then x1, y1, x2 and y2 in that order.
				org.omg.CORBA.DoubleHolder x1 = new org.omg.CORBA.DoubleHolder();
				org.omg.CORBA.DoubleHolder y1 = new org.omg.CORBA.DoubleHolder();
				org.omg.CORBA.DoubleHolder x2 = new org.omg.CORBA.DoubleHolder();
				org.omg.CORBA.DoubleHolder y2 = new org.omg.CORBA.DoubleHolder();
				ArtUTA $result = null;
				$result = this.update(state, aff, clip_path, flags, x1, y1, x2, y2);
				out = $rh.createReply();
				ArtUTAHelper.write(out,$result);
				out.write_double(x1.value);
				out.write_double(y1.value);
				out.write_double(x2.value);
				out.write_double(y2.value);
				break;
			}
			// realize
			case 1:
			{
				// The drawable arrives as a window id decoded by WindowIdHelper and is passed on
				// as a String.
				String drawable = WindowIdHelper.read(in);
				this.realize(drawable);
				out = $rh.createReply();
				break;
			}
			// unrealize
			case 2:
			{				this.unrealize();
				// Operations without arguments or results reply with an empty body once the
				// servant call returns.
				out = $rh.createReply();
				break;
			}
			// map
			case 3:
			{				this.map();
				out = $rh.createReply();
				break;
			}
			// unmap
			case 4:
			{				this.unmap();
				out = $rh.createReply();
				break;
			}
			// draw
			case 5:
			{
				State state = StateHelper.read(in);
				String drawable = WindowIdHelper.read(in);
				// These four shorts map in order onto draw's this_x, this_y, this_width and
				// this_height parameters.
				short x = in.read_short();
				short y = in.read_short();
				short width = in.read_short();
				short height = in.read_short();
				this.draw(state, drawable, x, y, width, height);
				out = $rh.createReply();
				break;
			}
			// render
			case 6:
			{
				// render is inout: the incoming Buf is wrapped in a holder, the servant may change
				// or replace holder.value, and whatever it holds afterwards is sent back in the
				// reply.
				BufHolder buf = new BufHolder();
				buf.value = BufHelper.read(in);
				this.render(buf);
				out = $rh.createReply();
				BufHelper.write(out,buf.value);
				break;
			}
			// contains
			case 7:
			{
				double x = in.read_double();
				double y = in.read_double();
				boolean $result = false;
				$result = this.contains(x, y);
				out = $rh.createReply();
				out.write_boolean($result);
				break;
			}
			// bounds
			case 8:
			{
				State state = StateHelper.read(in);
				org.omg.CORBA.DoubleHolder x1 = new org.omg.CORBA.DoubleHolder();
				org.omg.CORBA.DoubleHolder x2 = new org.omg.CORBA.DoubleHolder();
				org.omg.CORBA.DoubleHolder y1 = new org.omg.CORBA.DoubleHolder();
				org.omg.CORBA.DoubleHolder y2 = new org.omg.CORBA.DoubleHolder();
				// Holders are passed in x1, x2, y1, y2 order and written back in that same order,
				// matching the bounds signature rather than update's.
				this.bounds(state, x1, x2, y1, y2);
				out = $rh.createReply();
				out.write_double(x1.value);
				out.write_double(x2.value);
				out.write_double(y1.value);
				out.write_double(y2.value);
				break;
			}
			// event
			case 9:
			{
				State state = StateHelper.read(in);
				Event event = EventHelper.read(in);
				boolean $result = false;
				// The boolean returned by the servant is the reply's only value.
				$result = this.event(state, event);
				out = $rh.createReply();
				out.write_boolean($result);
				break;
			}
			// setCanvasSize
			case 10:
			{
				short x = in.read_short();
				short y = in.read_short();
				short width = in.read_short();
				short height = in.read_short();
				this.setCanvasSize(x, y, width, height);
				out = $rh.createReply();
				break;
			}
			// setBounds
			case 11:
			{
				DRect bbox = DRectHelper.read(in);
				this.setBounds(bbox);
				out = $rh.createReply();
				break;
			}
			// unImplemented1
			case 12:
			{				this.unImplemented1();
				out = $rh.createReply();
				break;
			}
			// unImplemented2
			case 13:
			{				this.unImplemented2();
				out = $rh.createReply();
				break;
			}
			// unImplemented3
			case 14:
			{				this.unImplemented3();
				out = $rh.createReply();
				break;
			}
			// unImplemented4
			case 15:
			{				this.unImplemented4();
				out = $rh.createReply();
				break;
			}
			// unImplemented5
			case 16:
			{				this.unImplemented5();
				out = $rh.createReply();
				break;
			}
			// unImplemented6
			case 17:
			{				this.unImplemented6();
				out = $rh.createReply();
				break;
			}
			// unImplemented7
			case 18:
			{				this.unImplemented7();
				out = $rh.createReply();
				break;
			}
			// unImplemented8
			case 19:
			{				this.unImplemented8();
				out = $rh.createReply();
				break;
			}
			// ref
			case 20:
			{				this.ref();
				out = $rh.createReply();
				break;
			}
			// unref
			case 21:
			{				this.unref();
				out = $rh.createReply();
				break;
			}
			// queryInterface
			case 22:
			{
				// The repository id is read as a plain string, and the servant's Unknown result is
				// marshalled back through UnknownHelper.
				String repoid = in.read_string();
				Unknown $result = null;
				$result = this.queryInterface(repoid);
				out = $rh.createReply();
				UnknownHelper.write(out,$result);
				break;
			}
			// Reached only if _methods holds a number that has no case here; the request then
			// fails the same way as an unknown name.
			default:
				throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
			} // switch
		return out;
	} // _invoke
	
	// Type-specific CORBA::Object operations
	private static String[] __ids = {
		"IDL:Bonobo/Canvas/Component:1.0", "IDL:Bonobo/Unknown:1.0"};
	
	/**
	 * Returns a copy of the repository ids, most derived first, so callers cannot alter the shared
	 * static array.
	 */
	public String[] _all_interfaces(POA poa, byte[] objectId) {
		return (String[])__ids.clone();
	}
	
	/**
	 * Narrows the reference from _this_object through ComponentHelper; the overload below does the
	 * same using the given ORB.
	 */
	public Component _this() {
		return ComponentHelper.narrow(super._this_object());
	}
	
	public Component _this(org.omg.CORBA.ORB orb) {
		return ComponentHelper.narrow(super._this_object(orb));
	}
	
} // class ComponentPOA
