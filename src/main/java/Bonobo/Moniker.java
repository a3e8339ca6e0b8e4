/*
 * Moniker reference type: its own operations plus those of Unknown.
 */
package Bonobo;

public interface Moniker extends MonikerOperations, Bonobo.Unknown, org.omg.CORBA.portable.IDLEntity {
}
