package Brariro;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class EmbeddableHolder
	implements Streamable
{
	public Brariro.Embeddable value = null;

	public EmbeddableHolder()
	{
	}

	public EmbeddableHolder(Brariro.Embeddable initialValue)
	{
		value = initialValue;
	}

	public void _read(InputStream input)
	{
		value = Brariro.EmbeddableHelper.read(input);
	}

	public void _write(OutputStream output)
	{
		Brariro.EmbeddableHelper.write(output, value);
	}

	public TypeCode _type()
	{
		return Brariro.EmbeddableHelper.type();
	}

} // class EmbeddableHolder
