/*
 * Streamable holder for a ServerInfo, used for out and inout parameters. Reading, writing and the
 * type code all come from ServerInfoHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ServerInfoHolder implements Streamable
{

	public ServerInfo value = null;
	public ServerInfoHolder()
	{
	}

	public ServerInfoHolder(ServerInfo initialValue)
	{
		this.value = initialValue;
	}

	public void _read(InputStream i)
	{
		// Replaces the held reference with a newly decoded ServerInfo.
		this.value = ServerInfoHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		ServerInfoHelper.write(o,this.value);
	}

	public TypeCode _type()
	{
		return ServerInfoHelper.type();
	}

}
