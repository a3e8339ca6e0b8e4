package Brariro;

public interface Listener extends ListenerOperations, Brariro.Unknown, org.omg.CORBA.portable.IDLEntity {
}
