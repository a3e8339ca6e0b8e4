package GNOME.Evolution.Calendar;

import Brariro.Unknown;

import org.omg.CORBA.portable.IDLEntity;

public interface CalFactory
    extends CalFactoryOperations, Unknown, IDLEntity {
} // interface CalFactory
