/*
 * Declares the Moniker operations a servant must implement on top of UnknownOperations: parent and
 * name accessors, resolution to an object for a requested interface, and a name comparison that
 * returns an int. The checked exceptions listed here are the ones the skeleton turns into
 * exception replies.
 */
package Bonobo;

import Bonobo.MonikerPackage.InterfaceNotFound;
import Bonobo.MonikerPackage.InvalidSyntax;
import Bonobo.MonikerPackage.TimeOut;
import Bonobo.MonikerPackage.UnknownPrefix;

public interface MonikerOperations
    extends UnknownOperations
{
	public Moniker
	getParent
		();

	public void
	setParent
		( Moniker parent
		);

	public String
	getName
		() throws InvalidSyntax;

	public void
	setName
		( String name
		) throws InvalidSyntax, UnknownPrefix;

	public Unknown
	resolve
		( ResolveOptions options
		, String requestedInterface
		) throws InterfaceNotFound, TimeOut, GeneralError;

	public int
	equal
		( String name
		);

	public void
	unImplemented1
		();

	public void
	unImplemented2
		();

} // interface MonikerOperations
