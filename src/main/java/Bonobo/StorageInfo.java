/*
 * Plain data structure describing a stored item. It holds a name, a StorageType, a content type
 * string and an integer size. The object fields start null and size starts at zero.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public final class StorageInfo
	implements IDLEntity
{

	public String name = null;
	public StorageType type = null;
	public String content_type = null;
	/**
	 * A Java int, so a size is limited to the signed 32-bit range.
	 */
	public int size = (int)0;
	public StorageInfo()
	{
	}

	public StorageInfo(String _name, StorageType _type, String _content_type, int _size)
	{
		this.name = _name;
		this.type = _type;
		this.content_type = _content_type;
		this.size = _size;
	}

}
