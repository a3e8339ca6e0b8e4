/*
 * Holder that carries an Embeddable reference through out and inout parameters, delegating
 * reading, writing and type lookup to EmbeddableHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class EmbeddableHolder
	implements Streamable
{
	/**
	 * Starts as null unless given to the constructor; _read overwrites it with the reference read
	 * from the stream.
	 */
	public Bonobo.Embeddable value = null;

	public EmbeddableHolder()
	{
	}

	public EmbeddableHolder(Bonobo.Embeddable initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream input)
	{
		value = Bonobo.EmbeddableHelper.read(input);
	}

	public void _write(OutputStream output)
	{
		Bonobo.EmbeddableHelper.write(output, value);
	}

	public TypeCode _type()
	{
		return Bonobo.EmbeddableHelper.type();
	}

} // class EmbeddableHolder
