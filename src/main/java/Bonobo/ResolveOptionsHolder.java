/*
 * Streamable holder for ResolveOptions, used for out and inout parameters. Reading, writing and
 * the type code all come from ResolveOptionsHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ResolveOptionsHolder implements Streamable
{

	public ResolveOptions value = null;
	public ResolveOptionsHolder()
	{
	}

	public ResolveOptionsHolder(ResolveOptions initialValue)
	{
		this.value = initialValue;
	}

	public void _read(InputStream i)
	{
		// Replaces the held reference with a newly decoded ResolveOptions.
		this.value = ResolveOptionsHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		ResolveOptionsHelper.write(o,this.value);
	}

	public TypeCode _type()
	{
		return ResolveOptionsHelper.type();
	}

}
