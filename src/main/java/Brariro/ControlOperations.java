package Brariro;

public interface ControlOperations
	extends Brariro.UnknownOperations
{
	Brariro.PropertyBag getProperties();
	Brariro.Gtk.Requisition getDesiredSize();
	Brariro.Unknown getAccessible();
	String getWindowId(String cookie)
		throws Brariro.ControlPackage.NoContents;
	Brariro.UIContainer getPopupContainer();
	void setFrame(Brariro.ControlFrame frame);
	void setSize(short width, short height);
	void setState(Brariro.Gtk.State state);
	void activate(boolean activate);
	boolean focus(Brariro.Gtk.Direction maxLeaveDirection);
	void unImplemented();
	void unImplemented2();
	void unImplemented3();
} // interface ControlOperations
