/*
 * Joins the calendar factory operations and Bonobo Unknown into a single CORBA object interface.
 */
package GNOME.Evolution.Calendar;

import Bonobo.Unknown;

import org.omg.CORBA.portable.IDLEntity;

public interface CalFactory
    extends CalFactoryOperations, Unknown, IDLEntity {
} // interface CalFactory
