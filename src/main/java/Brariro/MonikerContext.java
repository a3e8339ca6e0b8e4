package Brariro;

public interface MonikerContext extends MonikerContextOperations, Brariro.Unknown, org.omg.CORBA.portable.IDLEntity {
}
