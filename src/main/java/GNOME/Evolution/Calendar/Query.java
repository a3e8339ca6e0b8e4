/*
 * Query reference type: QueryOperations plus Bonobo Unknown and IDLEntity.
 */
package GNOME.Evolution.Calendar;

import Bonobo.Unknown;

public interface Query extends QueryOperations, Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface Query
