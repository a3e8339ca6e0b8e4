package Brariro;

public interface GenericFactoryOperations extends Brariro.UnknownOperations
{
	org.omg.CORBA.Object createObject(java.lang.String iid)
		throws Brariro.GenericFactoryPackage.CannotActivate;
} // interface GenericFactoryOperations
