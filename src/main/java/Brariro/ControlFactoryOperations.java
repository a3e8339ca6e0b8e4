package Brariro;

public interface ControlFactoryOperations
	extends Brariro.UnknownOperations
{
	Brariro.Control createControl(Brariro.ControlFrame frame, Brariro.UIContainer uic);
	void unImplemented1();
	void unImplemented2();
} // interface ControlFactoryOperations
