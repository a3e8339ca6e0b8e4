/*
 * Streamable holder for a RunningContext reference, used for out and inout parameters. Reading,
 * writing and the type code all come from RunningContextHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class RunningContextHolder implements Streamable
{

	public RunningContext value = null;
	public RunningContextHolder()
	{
	}

	public RunningContextHolder(RunningContext initialValue)
	{
		this.value = initialValue;
	}

	public void _read(InputStream i)
	{
		// Replaces the held reference with one decoded by RunningContextHelper.
		this.value = RunningContextHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		RunningContextHelper.write(o,this.value);
	}

	public TypeCode _type()
	{
		return RunningContextHelper.type();
	}

}
