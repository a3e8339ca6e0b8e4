/*
 * Operations a MonikerExtender implements besides those of Unknown. Only resolve returns a value
 * and declares exceptions, which the skeleton turns into exception replies.
 */
package Bonobo;

public interface MonikerExtenderOperations extends Bonobo.UnknownOperations {
    Bonobo.Unknown resolve(Bonobo.Moniker m, Bonobo.ResolveOptions options, String name, String requestedInterface) throws Bonobo.MonikerPackage.InterfaceNotFound, Bonobo.MonikerPackage.TimeOut, Bonobo.GeneralError;
    void unImplemented1();
    void unImplemented2();
    void unImplemented3();
    void unImplemented4();
} // interface MonikerExtenderOperations
