/*
 * Combines the frame operations with the Unknown reference type to form the CORBA interface that
 * clients hold.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public interface ControlFrame
	extends ControlFrameOperations,Unknown,IDLEntity
{
} // interface ControlFrame
