/*
 * Holds a BookView passed as an out or inout argument; reading, writing and the type code all go
 * through BookViewHelper.
 */
package org.ALMEVIK.Evolution.Addressbook;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class BookViewHolder
	implements Streamable
{
	public BookView value = null;

	public BookViewHolder()
	{
	}

	public BookViewHolder(BookView initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream i)
	{
		value = BookViewHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		BookViewHelper.write(o, value);
	}

	public TypeCode _type()
	{
		return BookViewHelper.type();
	}
}
