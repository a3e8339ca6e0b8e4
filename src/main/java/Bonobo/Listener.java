/*
 * Client-visible Listener type, combining its operations with the Unknown interface.
 */
package Bonobo;

public interface Listener extends ListenerOperations, Bonobo.Unknown, org.omg.CORBA.portable.IDLEntity {
}
