/*
 * Holder for a string sequence used as an out or inout CORBA parameter. _read replaces value with
 * a freshly decoded array, while _write and _type defer to StringSeqHelper.
 */
package org.ALMEVIK.Evolution.Calendar;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class StringSeqHolder implements Streamable
{

  public String[] value = null;



  public StringSeqHolder ()
  {
  }

  public StringSeqHolder (String[] initialValue)
  {
    value = initialValue;
  }



  public void _read (InputStream in) 
  {
    value = StringSeqHelper.read (in);
  }

  public void _write (OutputStream out) 
  {
    StringSeqHelper.write (out, value);
  }

  public TypeCode _type ()
  {
    return StringSeqHelper.type ();
  }

}
