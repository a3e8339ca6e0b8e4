/*
 * Typed remote interface combining the RunningContext operations with those of Unknown.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public interface RunningContext
	extends RunningContextOperations, Unknown, IDLEntity
{

}
