/*
 * Declares the calendar factory operations on top of Bonobo's reference counting and interface
 * query. open takes a URI, an existence flag and a listener, and uriList returns the URIs for a
 * mode.
 */
package GNOME.Evolution.Calendar;

import Bonobo.UnknownOperations;

import GNOME.Evolution.Calendar.CalFactoryPackage.InvalidURI;
import GNOME.Evolution.Calendar.CalFactoryPackage.NilListener;
import GNOME.Evolution.Calendar.CalFactoryPackage.PermissionDenied;
import GNOME.Evolution.Calendar.CalFactoryPackage.UnsupportedMethod;

public interface CalFactoryOperations
    extends UnknownOperations {
    void open(String uri, boolean only_if_exists, Listener l) throws NilListener,InvalidURI,UnsupportedMethod,PermissionDenied;
    String[] uriList(int mode);
} // interface CalFactoryOperations
