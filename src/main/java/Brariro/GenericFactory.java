package Brariro;

public interface GenericFactory extends Brariro.GenericFactoryOperations, Brariro.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface GenericFactory
