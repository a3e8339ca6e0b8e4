/*
 * Marshals Buf values to and from CORBA streams and Any values and builds its struct type code
 * once. Fields travel in declaration order: pixel bytes through pixbufHelper, row_stride as a
 * long, rect through IRectHelper, bg_color as a long and flags as a short. read and write must
 * stay in step with each other and with the five StructMember entries built in type(). insert and
 * extract are built on read and write.
 */
package Bonobo.Canvas;

import org.omg.CORBA.TypeCode;

abstract public class BufHelper {
	private static String  _id = "IDL:Bonobo/Canvas/Buf:1.0";
	
	public static void insert(org.omg.CORBA.Any a, Buf that) {
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		a.type(type());
		write(out,that);
		a.read_value(out.create_input_stream(),type());
	}
	public static Buf extract(org.omg.CORBA.Any a) {
		return read(a.create_input_stream());
	}
	private static TypeCode __typeCode = null;
	private static boolean __active = false;
	/**
	 * Same lazy, double-locked build as the other helpers; __active hands out a recursive
	 * placeholder only if this build re-enters itself.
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
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_octet);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_sequence_tc(0, _tcOf_members0);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(pixbufHelper.id(),"pixbuf",_tcOf_members0);
					_members0[0] = new org.omg.CORBA.StructMember(
						"rgb_buf",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					_members0[1] = new org.omg.CORBA.StructMember(
						"row_stride",
						_tcOf_members0,
						null);
					// The nested rect type comes from IRectHelper.type(), so building this code
					// also triggers that helper's own lazy build.
					_tcOf_members0 = IRectHelper.type();
					_members0[2] = new org.omg.CORBA.StructMember(
						"rect",
						_tcOf_members0,
						null);
					// bg_color is declared with the int32 alias while row_stride stays a plain
					// long; both go on the stream as a 32-bit long.
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(int32Helper.id(),"int32",_tcOf_members0);
					_members0[3] = new org.omg.CORBA.StructMember(
						"bg_color",
						_tcOf_members0,
						null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
					_members0[4] = new org.omg.CORBA.StructMember(
						"flags",
						_tcOf_members0,
						null);
					__typeCode = org.omg.CORBA.ORB.init().create_struct_tc(BufHelper.id(),"Buf",_members0);
					__active = false;
				}
			}
		}
		return __typeCode;
	}
	public static String id() {
		return _id;
	}
	public static Buf read(org.omg.CORBA.portable.InputStream istream) {
		Buf value = new Buf();
		value.rgb_buf = pixbufHelper.read(istream);
		value.row_stride = istream.read_long();
		value.rect = IRectHelper.read(istream);
		value.bg_color = istream.read_long();
		value.flags = istream.read_short();
		return value;
	}
	public static void write(org.omg.CORBA.portable.OutputStream ostream, Buf value) {
		pixbufHelper.write(ostream,value.rgb_buf);
		ostream.write_long(value.row_stride);
		IRectHelper.write(ostream,value.rect);
		ostream.write_long(value.bg_color);
		ostream.write_short(value.flags);
	}
}
