/*
 * Object type joining CalViewOperations with Unknown and IDLEntity.
 */
package org.ALMEVIK.Evolution.Calendar;

import Bonobo.Unknown;

public interface CalView
  extends org.ALMEVIK.Evolution.Calendar.CalViewOperations, Unknown, org.omg.CORBA.portable.IDLEntity
{
} // CalView
