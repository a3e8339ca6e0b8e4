/*
 * Declares the operations a Control servant must implement, on top of the ref, unref and
 * queryInterface calls from UnknownOperations. getWindowId is the only operation that declares a
 * user exception.
 */
package Bonobo;

public interface ControlOperations
	extends Bonobo.UnknownOperations
{
	Bonobo.PropertyBag getProperties();
	Bonobo.Gtk.Requisition getDesiredSize();
	Bonobo.Unknown getAccessible();
	/**
	 * NoContents is turned by the skeleton into an exception reply instead of a normal result.
	 */
	String getWindowId(String cookie)
		throws Bonobo.ControlPackage.NoContents;
	Bonobo.UIContainer getPopupContainer();
	void setFrame(Bonobo.ControlFrame frame);
	/**
	 * Width and height are 16-bit shorts, so each is limited to -32768 to 32767.
	 */
	void setSize(short width, short height);
	void setState(Bonobo.Gtk.State state);
	void activate(boolean activate);
	boolean focus(Bonobo.Gtk.Direction maxLeaveDirection);
	void unImplemented();
	void unImplemented2();
	void unImplemented3();
} // interface ControlOperations
