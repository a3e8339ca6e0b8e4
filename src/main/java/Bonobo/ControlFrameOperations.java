/*
 * Declares the operations a ControlFrame servant must implement, alongside the ref, unref and
 * queryInterface calls inherited from UnknownOperations.
 */
package Bonobo;

public interface ControlFrameOperations
	extends Bonobo.UnknownOperations
{
	String getToplevelId();
	Bonobo.PropertyBag getAmbientProperties();
	Bonobo.UIContainer getUIContainer();
	void notifyActivated(boolean state);
	void queueResize();
	/**
	 * The skeleton reads uri first and then relative, so both sides must keep this parameter
	 * order.
	 */
	void activateURI(String uri, boolean relative);
	Bonobo.Unknown getParentAccessible();
	void unImplemented();
	void unImplemented2();
} // interface ControlFrameOperations
