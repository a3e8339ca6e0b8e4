/*
 * Remote interface type that joins the ComponentProxy operations with CORBA object identity.
 */
package Bonobo.Canvas;

public interface ComponentProxy
extends ComponentProxyOperations, org.omg.CORBA.Object, org.omg.CORBA.portable.IDLEntity
{
}
