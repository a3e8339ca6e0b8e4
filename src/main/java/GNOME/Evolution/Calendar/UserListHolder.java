/*
 * Holder for passing a user list as an out or inout CORBA parameter; UserListHelper does the
 * marshalling and provides the type code.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class UserListHolder
  implements Streamable
{
  /**
   * Starts null unless given to the constructor; _read overwrites it with a new array.
   */
  public String[] value = null;
  
  public UserListHolder() {}
  
  public UserListHolder(String[] initial)
  {
    this.value = initial;
  }
  
  public void _read(InputStream input)
  {
    this.value = UserListHelper.read(input);
  }
  
  public void _write(OutputStream output)
  {
    UserListHelper.write(output, this.value);
  }
  
  public TypeCode _type()
  {
    return UserListHelper.type();
  }
}
