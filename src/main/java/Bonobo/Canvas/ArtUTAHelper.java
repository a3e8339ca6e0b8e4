/*
 * Converts ArtUTA values to and from CORBA streams and Any values, and builds the matching struct
 * type code once. read and write must handle fields in the same order, four shorts and then a long
 * count followed by that many int32 elements, because the stream carries no field names. insert
 * and extract are built on read and write, and type() caches its result in a static field shared
 * by every caller.
 */
package Bonobo.Canvas;

import org.omg.CORBA.TypeCode;

abstract public class ArtUTAHelper {
	private static String  _id = "IDL:Bonobo/Canvas/ArtUTA:1.0";
	
	/**
	 * Writes the value into a fresh output stream, then loads those bytes back into the Any
	 * together with the type code, so the Any ends up holding its own marshalled form.
	 */
	public static void insert(org.omg.CORBA.Any a, ArtUTA that) {
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		a.type(type());
		write(out,that);
		a.read_value(out.create_input_stream(),type());
	}
	public static ArtUTA extract(org.omg.CORBA.Any a) {
		return read(a.create_input_stream());
	}
	private static TypeCode __typeCode = null;
	private static boolean __active = false;
	/**
	 * Double-checked build under this class's lock and the TypeCode class lock; __active makes a
	 * re-entrant call get a recursive placeholder, and is cleared once the finished struct code is
	 * stored.
	 */
	synchronized public static TypeCode type() {
		if (__typeCode == null) {
			synchronized (org.omg.CORBA.TypeCode.class) {
				if (__typeCode == null) {
					if (__active) {
						return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
					}
					__active = true;
					org.omg.CORBA.StructMember _members0[] = new org.omg.CORBA.StructMember[5];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
					_members0[0] = new org.omg.CORBA.StructMember(
						"x0",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
					_members0[1] = new org.omg.CORBA.StructMember(
						"y0",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
					_members0[2] = new org.omg.CORBA.StructMember(
						"width",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
					_members0[3] = new org.omg.CORBA.StructMember(
						"height",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(int32Helper.id(),"int32",_tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
					_members0[4] = new org.omg.CORBA.StructMember(
						"utiles",
						_tcOf_members0,
						null);
					__typeCode = org.omg.CORBA.ORB.init().create_struct_tc(ArtUTAHelper.id(),"ArtUTA",_members0);
					__active = false;
				}
			}
		}
		return __typeCode;
	}
	public static String id() {
		return _id;
	}
	public static ArtUTA read(org.omg.CORBA.portable.InputStream istream) {
		ArtUTA value = new ArtUTA();
		value.x0 = istream.read_short();
		value.y0 = istream.read_short();
		value.width = istream.read_short();
		value.height = istream.read_short();
		// The count comes first: zero gives an empty array rather than null, and a negative count
		// makes the array allocation throw.
		int _len0 = istream.read_long();
		value.utiles = new int[_len0];
		for (int _o1 = 0;_o1 < value.utiles.length; ++_o1)
			value.utiles[_o1] = int32Helper.read(istream);
		return value;
	}
	public static void write(org.omg.CORBA.portable.OutputStream ostream, ArtUTA value) {
		ostream.write_short(value.x0);
		ostream.write_short(value.y0);
		ostream.write_short(value.width);
		ostream.write_short(value.height);
		// utiles must not be null here, since its length is written before any element.
		ostream.write_long(value.utiles.length);
		for (int _i0 = 0;_i0 < value.utiles.length; ++_i0)
			int32Helper.write(ostream,value.utiles[_i0]);
	}
}
