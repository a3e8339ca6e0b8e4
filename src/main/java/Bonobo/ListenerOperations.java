/*
 * Listener operations: event takes a name and an Any payload; the Unknown operations are
 * inherited.
 */
package Bonobo;

public interface ListenerOperations extends Bonobo.UnknownOperations {
    void event(String event_name, org.omg.CORBA.Any args);
    void unImplemented();
    void unImplemented2();
} // interface ListenerOperations
