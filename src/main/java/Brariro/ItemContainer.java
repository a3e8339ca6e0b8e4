package Brariro;

public interface ItemContainer extends Brariro.ItemContainerOperations, Brariro.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface ItemContainer
