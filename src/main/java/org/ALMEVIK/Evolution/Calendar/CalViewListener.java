/*
 * Object type joining CalViewListenerOperations with Unknown and IDLEntity.
 */
package org.ALMEVIK.Evolution.Calendar;

import Bonobo.Unknown;

public interface CalViewListener
  extends org.ALMEVIK.Evolution.Calendar.CalViewListenerOperations, Unknown, org.omg.CORBA.portable.IDLEntity
{
} // CalViewListener
