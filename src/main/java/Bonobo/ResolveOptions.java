/*
 * Plain data structure carrying a flags word and a timeout, both zero unless set.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public final class ResolveOptions
	implements IDLEntity
{

	public int flags = (int)0;
	public int timeout = (int)0;
	public ResolveOptions()
	{
	}

	public ResolveOptions(int _flags, int _timeout)
	{
		this.flags = _flags;
		this.timeout = _timeout;
	}

}
