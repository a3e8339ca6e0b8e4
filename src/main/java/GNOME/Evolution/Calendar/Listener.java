/*
 * Listener reference type: ListenerOperations plus Bonobo Unknown and IDLEntity.
 */
package GNOME.Evolution.Calendar;

import Bonobo.Unknown;

public interface Listener extends ListenerOperations, Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface Listener
