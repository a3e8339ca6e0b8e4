/*
 * Converts FolderPropertyItem values to and from CORBA streams and Any values, and builds the
 * matching struct TypeCode once. read and write handle the three fields in the same fixed order:
 * label string, tooltip string, then icon through IconHelper, so the two methods must change
 * together. type() caches its TypeCode in a static field, and insert relies on type and write
 * while extract relies on read.
 */
package GNOME.Evolution.StoragePackage;

import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;

public abstract class FolderPropertyItemHelper
{
	public static synchronized org.omg.CORBA.TypeCode type()
	{
		if (__typeCode == null)
		{
			synchronized (TypeCode.class)
			{
				if (__typeCode == null)
				{
					// __active is set while the struct TypeCode is being built. A reentrant call
					// during that window gets a recursive TypeCode for this id instead of starting
					// the build again.
					if (__active)
					{
						return ORB.init().create_recursive_tc(FolderPropertyItemHelper.id());
					}
					__active = true;
					org.omg.CORBA.StructMember[]  _members0;
					_members0 = new org.omg.CORBA.StructMember[3];

					org.omg.CORBA.TypeCode _tcOf_members0 = null;
					// A bound of 0 gives an unbounded string TypeCode; the same call is repeated
					// for tooltip.
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc( 0 );

					_members0[ 0 ] = new org.omg.CORBA.StructMember( "label", _tcOf_members0, null );
					_tcOf_members0 = org.omg.CORBA.ORB.init().create_string_tc( 0 );

					_members0[ 1 ] = new org.omg.CORBA.StructMember( "tooltip", _tcOf_members0, null );
					_tcOf_members0 = GNOME.Evolution.IconHelper.type();
					_members0[2] = new org.omg.CORBA.StructMember( "icon", _tcOf_members0, null );
					// The repository id, the name and the three members together form the TypeCode
					// that later calls return from the cache.
					__typeCode = org.omg.CORBA.ORB.init().create_struct_tc( FolderPropertyItemHelper.id(), "FolderPropertyItem", _members0 );
					// Cleared after the build, so later calls skip the recursive branch and reach
					// the cached value.
					__active = false;
				}
			}
		}
		return __typeCode;
	}

	public static void insert(org.omg.CORBA.Any any, GNOME.Evolution.StoragePackage.FolderPropertyItem value_)
	{
		org.omg.CORBA.portable.OutputStream out = any.create_output_stream();
		any.type(type());
		write(out, value_);
		// The value is first encoded into a scratch stream and then loaded into the Any through
		// read_value, so the Any ends up holding both the type and the encoded bytes.
		any.read_value(out.create_input_stream(), type());
	}

	public static GNOME.Evolution.StoragePackage.FolderPropertyItem extract(org.omg.CORBA.Any any)
	{
		// Decoding assumes the Any holds a FolderPropertyItem in the layout that write produces.
		return read(any.create_input_stream());
	}


	private static boolean __active = false;
	private static org.omg.CORBA.TypeCode __typeCode = null;
	private static String _id = "IDL:GNOME/Evolution/Storage/FolderPropertyItem:1.0";

	public static String id()
	{
		return _id;
	}

	public static GNOME.Evolution.StoragePackage.FolderPropertyItem read(org.omg.CORBA.portable.InputStream istream)
	{
		GNOME.Evolution.StoragePackage.FolderPropertyItem value = new GNOME.Evolution.StoragePackage.FolderPropertyItem();
		value.label = istream.read_string();
		value.tooltip = istream.read_string();
		value.icon = GNOME.Evolution.IconHelper.read( istream );
		return value;
	}

	public static void write(org.omg.CORBA.portable.OutputStream ostream, GNOME.Evolution.StoragePackage.FolderPropertyItem value)
	{
		// The field order must match read exactly, or every later field is decoded from the wrong
		// bytes.
		ostream.write_string( value.label );
		ostream.write_string( value.tooltip );
		GNOME.Evolution.IconHelper.write( ostream, value.icon );
	}
}
