/*
 * CORBA object type that joins the UI container operations with Unknown.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public interface UIContainer extends UIContainerOperations, Unknown, IDLEntity
{
}
