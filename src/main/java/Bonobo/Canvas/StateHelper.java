/*
 * Marshals the canvas State struct for CORBA. write and read put its eight fields on a stream in
 * one fixed order, and type() builds the matching struct TypeCode once and caches it. insert and
 * extract move a State into and out of an Any through those same calls. The member order in
 * type(), read and write must stay identical, because the stream carries only values and no field
 * names.
 */
package Bonobo.Canvas;

public abstract class StateHelper
{

	/**
	 * Repository id used both as the struct TypeCode's id and as the target of a recursive
	 * placeholder.
	 */
	private static String _id = "IDL:Bonobo/Canvas/State:1.0";

	public static void insert(org.omg.CORBA.Any a, State that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		// Reads the freshly written bytes back into the Any under the struct TypeCode, so the Any
		// holds its own encoded form rather than the State object.
		a.read_value(out.create_input_stream(), type());
	}

	public static State extract(org.omg.CORBA.Any a)
	{
		return read(a.create_input_stream());
	}

	/**
	 * Built on the first type() call and reused afterwards; __active is true only while that build
	 * is running.
	 */
	private static org.omg.CORBA.TypeCode __typeCode = null;
	private static boolean __active = false;
	synchronized public static org.omg.CORBA.TypeCode type()
	{
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					// Reached only if building the members calls back into type() before the cache
					// is set; a recursive TypeCode naming this id is returned instead of starting
					// the build again.
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
					}
					__active = true;
		org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [8];
		org.omg.CORBA.TypeCode _tcOf_members0 = null;
			_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
					// item_aff is encoded as a fixed array of six doubles, wrapped in an alias
					// that carries affineHelper's id.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_array_tc(6, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(affineHelper.id(), "affine", _tcOf_members0);
			_members0[0] = new org.omg.CORBA.StructMember(
				"item_aff",
				_tcOf_members0,
				null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
			_members0[1] = new org.omg.CORBA.StructMember(
				"pixels_per_unit",
				_tcOf_members0,
				null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
			_members0[2] = new org.omg.CORBA.StructMember(
				"canvas_scroll_x1",
				_tcOf_members0,
				null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
			_members0[3] = new org.omg.CORBA.StructMember(
				"canvas_scroll_y1",
				_tcOf_members0,
				null);
					// An IDL long is 32 bits, so these four members map to Java int fields and are
					// written with write_long.
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
			_members0[4] = new org.omg.CORBA.StructMember(
				"zoom_xofs",
				_tcOf_members0,
				null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
			_members0[5] = new org.omg.CORBA.StructMember(
				"zoom_yofs",
				_tcOf_members0,
				null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
			_members0[6] = new org.omg.CORBA.StructMember(
				"xoffset",
				_tcOf_members0,
				null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
			_members0[7] = new org.omg.CORBA.StructMember(
				"yoffset",
				_tcOf_members0,
				null);
		__typeCode = org.omg.CORBA.ORB.init().create_struct_tc(StateHelper.id(),"State",_members0);
				__active = false;
				}
			}
		}
		return __typeCode;
	}

	public static String id()
	{
		return _id;
	}

	/**
	 * Consumes fields in exactly the order write emits them, starting with the affine array and
	 * ending with yoffset; reordering one side without the other shifts every later field.
	 */
	public static State read(org.omg.CORBA.portable.InputStream istream)
	{
		State value = new State();
		value.item_aff = affineHelper.read(istream);
		value.pixels_per_unit = istream.read_double();
		value.canvas_scroll_x1 = istream.read_double();
		value.canvas_scroll_y1 = istream.read_double();
		value.zoom_xofs = istream.read_long();
		value.zoom_yofs = istream.read_long();
		value.xoffset = istream.read_long();
		value.yoffset = istream.read_long();
		return value;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, State value)
	{
		affineHelper.write(ostream,value.item_aff);
		ostream.write_double(value.pixels_per_unit);
		ostream.write_double(value.canvas_scroll_x1);
		ostream.write_double(value.canvas_scroll_y1);
		ostream.write_long(value.zoom_xofs);
		ostream.write_long(value.zoom_yofs);
		ostream.write_long(value.xoffset);
		ostream.write_long(value.yoffset);
	}

}
