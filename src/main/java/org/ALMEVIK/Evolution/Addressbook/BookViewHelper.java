/*
 * Converts BookView references to and from CORBA streams and Any values. It narrows untyped object
 * references to BookView by wrapping their delegate in a _BookViewStub.
 */
package org.ALMEVIK.Evolution.Addressbook;

import org.omg.CORBA.Any;
import org.omg.CORBA.BAD_PARAM;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.Delegate;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.ObjectImpl;
import org.omg.CORBA.portable.OutputStream;

public abstract class BookViewHelper
{
	private static String _id = "IDL:GNOME/Evolution/Addressbook/BookView:1.0";

	/**
	 * Built on the first call to type() and reused by every call after that.
	 */
	private static TypeCode __typeCode = null;

	static Class bookViewStubClass;

	public BookViewHelper()
	{
	}

	public static void insert(Any any, BookView that)
	{
		OutputStream out = any.create_output_stream();
		any.type(type());
		write(out, that);
		any.read_value(out.create_input_stream(), type());
	}

	public static BookView extract(Any any)
	{
		return read(any.create_input_stream());
	}

	/**
	 * Synchronized, so the null check and the assignment run as one step when several threads make
	 * the first call together.
	 */
	public static synchronized TypeCode type()
	{
		if (__typeCode == null)
		{
			__typeCode = ORB.init().create_interface_tc(id(), "BookView");
		}
		return __typeCode;
	}

	public static String id()
	{
		return _id;
	}

	public static BookView read(InputStream istream)
	{
		// Loads the stub class by name on first use and caches it in bookViewStubClass, then
		// narrows the reference it reads.
		return narrow(
		(org.omg.CORBA.Object) istream.read_Object(
                    (bookViewStubClass == null
                     ? (bookViewStubClass =
                        classForName("org.ALMEVIK.Evolution.Addressbook._BookViewStub"))
                     : bookViewStubClass)));
	}

	public static void write(OutputStream ostream, BookView value)
	{
		ostream.write_Object(value);
	}

	public static BookView narrow(org.omg.CORBA.Object obj)
	{
		if (obj == null)
		{
			return null;
		}
		else if (obj instanceof BookView)
		{
			return (BookView) obj;
		}
		else if (!obj._is_a(id()))
		{
			// Objects that do not claim the BookView repository id are rejected with BAD_PARAM.
			throw new BAD_PARAM();
		}
		else
		{
			// Reuses the existing reference's delegate, so the new stub talks to the same target
			// object.
			Delegate delegate = ((ObjectImpl) obj)._get_delegate();
			_BookViewStub stub = new _BookViewStub();
			stub._set_delegate(delegate);
			return stub;
		}
	}

	static Class classForName(String className)
	{
		try
                {
                    return Class.forName(className);
                }
                catch(ClassNotFoundException e)
                {
                    // A missing stub class is reported as a NoClassDefFoundError carrying the
                    // original message.
                    throw new NoClassDefFoundError(e.getMessage());
                }
	}
}
