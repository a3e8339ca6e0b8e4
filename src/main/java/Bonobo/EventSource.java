/*
 * Object reference type that joins the EventSource operations with Unknown and adds no members of
 * its own.
 */
package Bonobo;

public interface EventSource extends Bonobo.EventSourceOperations, Bonobo.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface EventSource
