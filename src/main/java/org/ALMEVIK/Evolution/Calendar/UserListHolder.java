/*
 * Holder for a user list of strings used as an out or inout CORBA parameter. _read replaces value
 * with a decoded array, while _write and _type defer to UserListHelper.
 */
package org.ALMEVIK.Evolution.Calendar;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class UserListHolder implements Streamable
{

  public String[] value = null;



  public UserListHolder ()
  {
  }

  public UserListHolder (String[] initialValue)
  {
    value = initialValue;
  }



  public void _read (InputStream in) 
  {
    value = UserListHelper.read (in);
  }

  public void _write (OutputStream out) 
  {
    UserListHelper.write (out, value);
  }

  public TypeCode _type ()
  {
    return UserListHelper.type ();
  }

}
