package org.ALMEVIK.Evolution.Calendar;

/**
 * The servant-side contract. getCal may end in one of three user exceptions, and CalFactoryPOA
 * sends each back as an exception reply rather than a normal one.
 */
public interface CalFactoryOperations
	extends Bonobo.UnknownOperations
{

  /** 
  * Execute a method call on the factory.
  * @return The object reference for a GNOME.Evolution.Calendar.Cal servant
  * which was created by the factory.
  * @param str_uri The URI for the location of the calendar.
  * @param type The type for the calendar.
  * @param listener A listener for calendar operations.
  */
  org.ALMEVIK.Evolution.Calendar.Cal getCal (String str_uri, int type, org.ALMEVIK.Evolution.Calendar.CalListener listener) throws org.ALMEVIK.Evolution.Calendar.CalFactoryPackage.NilListener, org.ALMEVIK.Evolution.Calendar.CalFactoryPackage.InvalidURI, org.ALMEVIK.Evolution.Calendar.CalFactoryPackage.UnsupportedMethod;
} // interface CalFactoryOperations
