package Brariro;

public interface EventSource extends Brariro.EventSourceOperations, Brariro.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface EventSource
