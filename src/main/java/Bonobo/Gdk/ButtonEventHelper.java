/*
 * Marshals ButtonEvent for CORBA. write and read stream its seven fields in declaration order,
 * type() lazily builds and caches the struct TypeCode, and insert and extract route a ButtonEvent
 * through an Any using those calls. The type member's encoding and TypeCode come from
 * ButtonTypeHelper.
 */
package Bonobo.Gdk;

public abstract class ButtonEventHelper
{

	private static String _id = "IDL:Bonobo/Gdk/ButtonEvent:1.0";

	public static void insert(org.omg.CORBA.Any a, ButtonEvent that)
	{
		org.omg.CORBA.portable.OutputStream out = a.create_output_stream();
		a.type(type());
		write(out, that);
		// Reads the written bytes back in under the struct TypeCode, so the Any keeps an encoded
		// copy.
		a.read_value(out.create_input_stream(), type());
	}

	public static ButtonEvent extract(org.omg.CORBA.Any a)
	{
		return read(a.create_input_stream());
	}

	private static org.omg.CORBA.TypeCode __typeCode = null;
	/**
	 * True only while type() is building members; a nested call that sees it gets a recursive
	 * TypeCode instead.
	 */
	private static boolean __active = false;
	synchronized public static org.omg.CORBA.TypeCode type()
	{
		if (__typeCode == null)
		{
			synchronized (org.omg.CORBA.TypeCode.class)
			{
				if (__typeCode == null)
				{
					if (__active)
					{
						return org.omg.CORBA.ORB.init().create_recursive_tc(_id);
					}
					__active = true;
		org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [7];
		org.omg.CORBA.TypeCode _tcOf_members0 = null;
			// The enum member's TypeCode is taken from ButtonTypeHelper rather than built here.
			_tcOf_members0 = ButtonTypeHelper.type();
			_members0[0] = new org.omg.CORBA.StructMember(
				"type",
				_tcOf_members0,
				null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
					// time is a 32-bit IDL long wrapped in an alias that carries TimeHelper's id,
					// which matches the int field.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_alias_tc(TimeHelper.id(), "Time", _tcOf_members0);
			_members0[1] = new org.omg.CORBA.StructMember(
				"time",
				_tcOf_members0,
				null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
			_members0[2] = new org.omg.CORBA.StructMember(
				"x",
				_tcOf_members0,
				null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
			_members0[3] = new org.omg.CORBA.StructMember(
				"y",
				_tcOf_members0,
				null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
			_members0[4] = new org.omg.CORBA.StructMember(
				"x_root",
				_tcOf_members0,
				null);
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_double);
			_members0[5] = new org.omg.CORBA.StructMember(
				"y_root",
				_tcOf_members0,
				null);
					// button is an IDL short, matching the Java short field and the read_short and
					// write_short calls below.
					_tcOf_members0 = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_short);
			_members0[6] = new org.omg.CORBA.StructMember(
				"button",
				_tcOf_members0,
				null);
		__typeCode = org.omg.CORBA.ORB.init().create_struct_tc(ButtonEventHelper.id(),"ButtonEvent",_members0);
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
	 * Fields are consumed in the exact order write emits them; reordering either side without the
	 * other garbles every later field.
	 */
	public static ButtonEvent read(org.omg.CORBA.portable.InputStream istream)
	{
		ButtonEvent value = new ButtonEvent();
		value.type = ButtonTypeHelper.read(istream);
		value.time = istream.read_long();
		value.x = istream.read_double();
		value.y = istream.read_double();
		value.x_root = istream.read_double();
		value.y_root = istream.read_double();
		value.button = istream.read_short();
		return value;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, ButtonEvent value)
	{
		ButtonTypeHelper.write(ostream,value.type);
		ostream.write_long(value.time);
		ostream.write_double(value.x);
		ostream.write_double(value.y);
		ostream.write_double(value.x_root);
		ostream.write_double(value.y_root);
		ostream.write_short(value.button);
	}

}
