package Brariro;

public interface ControlFrameOperations
	extends Brariro.UnknownOperations
{
	String getToplevelId();
	Brariro.PropertyBag getAmbientProperties();
	Brariro.UIContainer getUIContainer();
	void notifyActivated(boolean state);
	void queueResize();
	void activateURI(String uri, boolean relative);
	Brariro.Unknown getParentAccessible();
	void unImplemented();
	void unImplemented2();
} // interface ControlFrameOperations
