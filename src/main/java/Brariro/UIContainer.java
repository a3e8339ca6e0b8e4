package Brariro;

import org.omg.CORBA.portable.IDLEntity;

public interface UIContainer extends UIContainerOperations, Unknown, IDLEntity
{
}
