/*
 * Object reference type that joins the GenericFactory operations with Unknown and adds no members
 * of its own.
 */
package Bonobo;

public interface GenericFactory extends Bonobo.GenericFactoryOperations, Bonobo.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface GenericFactory
