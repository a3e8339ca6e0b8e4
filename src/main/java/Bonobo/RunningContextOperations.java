/*
 * Operations for registering object references and string keys and for removing them again. They
 * also include scheduling an unref at exit and two placeholder methods. The Unknown operations are
 * inherited on top of these.
 */
package Bonobo;

public interface RunningContextOperations
	extends UnknownOperations
{

	void addObject(org.omg.CORBA.Object obj);

	void removeObject(org.omg.CORBA.Object obj);

	void addKey(String key);

	void removeKey(String key);

	void atExitUnref(org.omg.CORBA.Object obj);

	void unImplemented1();

	void unImplemented2();

}
