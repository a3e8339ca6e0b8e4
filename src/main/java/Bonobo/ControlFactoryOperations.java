/*
 * Declares the calls a control-factory servant must implement: createControl, two placeholder
 * operations, and the ref, unref and queryInterface calls inherited from UnknownOperations.
 */
package Bonobo;

public interface ControlFactoryOperations
	extends Bonobo.UnknownOperations
{
	Bonobo.Control createControl(Bonobo.ControlFrame frame, Bonobo.UIContainer uic);
	void unImplemented1();
	void unImplemented2();
} // interface ControlFactoryOperations
