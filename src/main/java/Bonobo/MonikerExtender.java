/*
 * MonikerExtender reference type: its operations plus those of Unknown.
 */
package Bonobo;

public interface MonikerExtender extends MonikerExtenderOperations, Bonobo.Unknown, org.omg.CORBA.portable.IDLEntity {
}
