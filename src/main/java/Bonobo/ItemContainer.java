/*
 * Object reference type that joins the ItemContainer operations with Unknown and adds no members
 * of its own.
 */
package Bonobo;

public interface ItemContainer extends Bonobo.ItemContainerOperations, Bonobo.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface ItemContainer
