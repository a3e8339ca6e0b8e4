/*
 * Static helper that marshals ServerInfo to and from CDR streams, inserts it into and extracts it
 * from an Any, and builds its type code. read and write handle the six strings in declaration
 * order, followed by a length-prefixed sequence of ActivationProperty elements. The type code is
 * built lazily once and cached.
 */
package Bonobo;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.StructMember;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class ServerInfoHelper
{

	private static String _id = "IDL:Bonobo/ServerInfo:1.0";
	/**
	 * The cached struct type code. It is null until the first call to type() completes.
	 */
	private static TypeCode __typeCode = null;
	/**
	 * Set while the type code is being built, so that a nested request for the same id during
	 * construction receives a recursive type code.
	 */
	private static boolean __active = false;
	/**
	 * Cached Class object for TypeCode, used only as the lock in type().
	 */
	static Class typeCodeClass;
	public static void insert(Any any, ServerInfo that)
	{
		OutputStream out = any.create_output_stream();
		// The type is set before the value is written, and the Any is then filled by reading the
		// marshalled bytes back from the output stream.
		any.type(type());
		write(out, that);
		any.read_value(out.create_input_stream(), type());
	}

	public static ServerInfo extract(Any any)
	{
		return read(any.create_input_stream());
	}

	public static synchronized TypeCode type()
	{
		if ( __typeCode == null )
		{
			Class typeCodeClazz;
			if ( ServerInfoHelper.typeCodeClass == null )
			{
				typeCodeClazz = ServerInfoHelper.loadClass("org.omg.CORBA.TypeCode");
				ServerInfoHelper.typeCodeClass = typeCodeClazz;
			}
			else {
				typeCodeClazz = ServerInfoHelper.typeCodeClass;
			}
			// The null check is repeated inside this lock so that only one caller builds the type
			// code.
			synchronized (typeCodeClazz)
			{
				if ( __typeCode == null )
				{
					// This is true only during a nested call while the struct is being built.
					// Returning a recursive type code here keeps the construction from looping
					// forever.
					if ( __active )
					{
						return ORB.init ().create_recursive_tc(ServerInfoHelper._id);
					}
					__active = true;
					StructMember[] _members0 = new StructMember[7];
					TypeCode _tcOf_members0 = null;
					// A bound of 0 means an unbounded string. The same holds for the other string
					// members below.
					_tcOf_members0 = ORB.init().create_string_tc(0);
					// The iid member is typed as the ImplementationID alias over a string, not as
					// a bare string.
					_tcOf_members0 = ORB.init().create_alias_tc(ImplementationIDHelper.id(), "ImplementationID", _tcOf_members0);
					_members0[0] = new StructMember("iid", _tcOf_members0,null);
					_tcOf_members0 = ORB.init().create_string_tc(0);
					_members0[1] = new StructMember("server_type", _tcOf_members0,null);
					_tcOf_members0 = ORB.init().create_string_tc(0);
					_members0[2] = new StructMember("location_info", _tcOf_members0,null);
					_tcOf_members0 = ORB.init().create_string_tc(0);
					_members0[3] = new StructMember("username", _tcOf_members0,null);
					_tcOf_members0 = ORB.init().create_string_tc(0);
					_members0[4] = new StructMember("hostname", _tcOf_members0,null);
					_tcOf_members0 = ORB.init().create_string_tc(0);
					_members0[5] = new StructMember("domain", _tcOf_members0,null);
					_tcOf_members0 = ActivationPropertyHelper.type();
					// The ActivationProperty type code is wrapped in an unbounded sequence, with 0
					// again meaning no bound.
					_tcOf_members0 = ORB.init().create_sequence_tc(0, _tcOf_members0);
					_members0[6] = new StructMember("props", _tcOf_members0,null);
					__typeCode = ORB.init().create_struct_tc(ServerInfoHelper.id(),"ServerInfo",_members0);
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

	public static ServerInfo read(InputStream istream)
	{
		ServerInfo value = new ServerInfo();
		value.iid = istream.read_string();
		value.server_type = istream.read_string();
		value.location_info = istream.read_string();
		value.username = istream.read_string();
		value.hostname = istream.read_string();
		value.domain = istream.read_string();
		// The element count precedes the elements on the wire. For example, a count of 2 allocates
		// two slots and reads two ActivationProperty values.
		int _len0 = istream.read_long();
		value.props = new ActivationProperty[_len0];
		for ( int _o1 = 0;_o1 < value.props.length; ++_o1 )
			value.props[_o1] = ActivationPropertyHelper.read(istream);
		return value;
	}

	public static void write(OutputStream ostream, ServerInfo value)
	{
		// The write order must match the read order in read(): the six strings first, then the
		// count and elements of props.
		ostream.write_string(value.iid);
		ostream.write_string(value.server_type);
		ostream.write_string(value.location_info);
		ostream.write_string(value.username);
		ostream.write_string(value.hostname);
		ostream.write_string(value.domain);
		ostream.write_long(value.props.length);
		for ( int _i0 = 0;_i0 < value.props.length; ++_i0 )
			ActivationPropertyHelper.write(ostream,value.props[_i0]);
	}

	static Class loadClass(String className)
	{
		try {
			// A missing class is rethrown as NoClassDefFoundError, which is unchecked, so type()
			// does not have to declare a checked exception.
			return Class.forName(className);
		}
		catch ( ClassNotFoundException e )
		{
			throw new NoClassDefFoundError (e.getMessage());
		}
	}

}
