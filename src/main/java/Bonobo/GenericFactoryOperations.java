/*
 * Adds createObject to UnknownOperations; it returns a CORBA object for an iid string or throws
 * CannotActivate.
 */
package Bonobo;

public interface GenericFactoryOperations extends Bonobo.UnknownOperations
{
	org.omg.CORBA.Object createObject(java.lang.String iid)
		throws Bonobo.GenericFactoryPackage.CannotActivate;
} // interface GenericFactoryOperations
