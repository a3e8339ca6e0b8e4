package org.ALMEVIK.Evolution.Calendar;

import Brariro.Unknown;

public interface CalView
  extends org.ALMEVIK.Evolution.Calendar.CalViewOperations, Unknown, org.omg.CORBA.portable.IDLEntity
{
} // CalView
