/*
 * Declares the Persist queries for supported content types, interface id and unsaved-change state,
 * on top of UnknownOperations.
 */
package Bonobo;

public interface PersistOperations
    extends UnknownOperations
{
	public String[]
	getContentTypes
		();

	public String
	getIId
		();

	public boolean
	isDirty
		();

	public void
	unImplemented1
		();

	public void
	unImplemented2
		();

} // interface PersistOperations
