/*
 * QueryListener reference type: its operations plus Bonobo Unknown and IDLEntity.
 */
package GNOME.Evolution.Calendar;

import Bonobo.Unknown;

public interface QueryListener extends QueryListenerOperations, Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface QueryListener
