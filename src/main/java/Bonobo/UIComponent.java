/*
 * CORBA object type that joins the UI component operations with Unknown.
 */
package Bonobo;

import org.omg.CORBA.portable.IDLEntity;

public interface UIComponent extends UIComponentOperations, Unknown, IDLEntity
{
}
