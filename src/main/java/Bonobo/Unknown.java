package Bonobo;

//
//  Concrete IDL stub type
//
/**
*Root type providing low-level ref counting and interface query.
*/
public interface Unknown extends UnknownOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
} // interface Unknown
