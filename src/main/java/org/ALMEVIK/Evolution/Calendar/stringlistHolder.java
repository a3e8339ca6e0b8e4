/*
 * Holder for a string list used as an out or inout CORBA parameter. _read replaces value with a
 * decoded array, while _write and _type defer to stringlistHelper.
 */
package org.ALMEVIK.Evolution.Calendar;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class stringlistHolder implements Streamable
{

  public String[] value = null;



  public stringlistHolder ()
  {
  }

  public stringlistHolder (String[] initialValue)
  {
    value = initialValue;
  }



  public void _read (InputStream in) 
  {
    value = stringlistHelper.read (in);
  }

  public void _write (OutputStream out) 
  {
    stringlistHelper.write (out, value);
  }

  public TypeCode _type ()
  {
    return stringlistHelper.type ();
  }

}
