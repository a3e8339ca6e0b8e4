/*
 * Marshals the DRect struct of four doubles for CORBA. read and write stream its fields in the
 * fixed order x0, y0, x1, y1, and type builds the matching struct TypeCode once and caches it.
 * insert and extract move a DRect into and out of an Any using these same routines.
 */
package Bonobo.Canvas;

abstract public class DRectHelper
{
	private static String  _id = "IDL:Bonobo/Canvas/DRect:1.0";

	public static void insert(org.omg.CORBA.Any a, DRect that)
	{
		// The value is first written to a scratch stream, then read back into the Any together
		// with its TypeCode.
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		a.read_value(out.create_input_stream(), type());
	}

	public static DRect extract(org.omg.CORBA.Any a)
	{
		// Reads straight from the Any's stream without checking that its TypeCode is DRect.
		return read(a.create_input_stream());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	private static boolean __active = false;
	/**
	 * Builds the TypeCode lazily, locking on TypeCode.class as well as this class; __active marks
	 * a build in progress, so a re-entrant call gets a recursive TypeCode instead of looping.
	 */
	synchronized public static org.omg.CORBA.TypeCode type()
	{
		if (__typeCode == null)
		{
			synchronized(org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
					}
					__active = true;
					org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [4];
					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
					_members0[0] = new org.omg.CORBA.StructMember(
							"x0",
							_tcOf_members0,
							null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
					_members0[1] = new org.omg.CORBA.StructMember(
							"y0",
							_tcOf_members0,
							null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
					_members0[2] = new org.omg.CORBA.StructMember(
							"x1",
							_tcOf_members0,
							null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
					_members0[3] = new org.omg.CORBA.StructMember(
							"y1",
							_tcOf_members0,
							null);
					__typeCode = org.omg.CORBA.ORB.init().create_struct_tc(
							DRectHelper.id(),
							"DRect",
							_members0);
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

	public static DRect read(org.omg.CORBA.portable.InputStream istream)
	{
		// Field order must match write exactly, or coordinates are silently swapped.
		DRect value = new DRect();
		value.x0 = istream.read_double();
		value.y0 = istream.read_double();
		value.x1 = istream.read_double();
		value.y1 = istream.read_double();
		return value;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, DRect value)
	{
		ostream.write_double(value.x0);
		ostream.write_double(value.y0);
		ostream.write_double(value.x1);
		ostream.write_double(value.y1);
	}
}
