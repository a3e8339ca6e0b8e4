/*
 * Holder that carries a CallStatus as an out or inout CORBA parameter. _read replaces value with
 * the decoded status, and _write and _type delegate to CallStatusHelper.
 */
package org.ALMEVIK.Evolution.Calendar;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class CallStatusHolder implements Streamable
{

  public CallStatus value = null;



  public CallStatusHolder ()
  {
  }

  public CallStatusHolder (CallStatus initialValue)
  {
    value = initialValue;
  }



  public void _read (InputStream in) 
  {
    value = CallStatusHelper.read (in);
  }

  public void _write (OutputStream out) 
  {
    CallStatusHelper.write (out, value);
  }

  public TypeCode _type ()
  {
    return CallStatusHelper.type ();
  }

}
