package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

/**
 *	Generated from IDL interface "Stream"
 */

public interface Stream
	extends StreamOperations,Unknown,
		IDLEntity
{
} // interface Stream
