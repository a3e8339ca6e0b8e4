package Brariro;

public interface MonikerExtender extends MonikerExtenderOperations, Brariro.Unknown, org.omg.CORBA.portable.IDLEntity {
}
