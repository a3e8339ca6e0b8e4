/*
 * Streamable holder for an array of ServerInfo, used to pass a server list as an out or inout
 * parameter. Reading, writing and the type code all come from ServerInfoListHelper.
 */
package Bonobo;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class ServerInfoListHolder implements Streamable
{

	public ServerInfo[] value = null;
	public ServerInfoListHolder()
	{
	}

	public ServerInfoListHolder(ServerInfo[] initialValue)
	{
		this.value = initialValue;
	}

	public void _read(InputStream i)
	{
		// Replaces the held array with a newly decoded one rather than filling the existing array.
		this.value = ServerInfoListHelper.read(i);
	}

	public void _write(OutputStream o)
	{
		ServerInfoListHelper.write(o,this.value);
	}

	public TypeCode _type()
	{
		return ServerInfoListHelper.type();
	}

}
