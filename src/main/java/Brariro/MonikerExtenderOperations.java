package Brariro;

public interface MonikerExtenderOperations extends Brariro.UnknownOperations {
    Brariro.Unknown resolve(Brariro.Moniker m, Brariro.ResolveOptions options, String name, String requestedInterface) throws Brariro.MonikerPackage.InterfaceNotFound, Brariro.MonikerPackage.TimeOut, Brariro.GeneralError;
    void unImplemented1();
    void unImplemented2();
    void unImplemented3();
    void unImplemented4();
} // interface MonikerExtenderOperations
