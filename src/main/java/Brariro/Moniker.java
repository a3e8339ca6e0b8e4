package Brariro;

public interface Moniker extends MonikerOperations, Brariro.Unknown, org.omg.CORBA.portable.IDLEntity {
}
