/*
 * MonikerContext reference type, joining its operations with those of Unknown.
 */
package Bonobo;

public interface MonikerContext extends MonikerContextOperations, Bonobo.Unknown, org.omg.CORBA.portable.IDLEntity {
}
