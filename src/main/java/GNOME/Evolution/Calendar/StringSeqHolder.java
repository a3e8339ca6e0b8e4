/*
 * Holder that lets a string sequence travel as an out or inout CORBA parameter, delegating
 * marshalling and the type code to StringSeqHelper.
 */
package GNOME.Evolution.Calendar;

import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;
import org.omg.CORBA.portable.Streamable;

public final class StringSeqHolder
  implements Streamable
{
  public String[] value = null;
  
  public StringSeqHolder() {}
  
  public StringSeqHolder(String[] initial)
  {
    this.value = initial;
  }
  
  public void _read(InputStream input)
  {
    // Replaces value with a newly read array rather than filling the old one.
    this.value = StringSeqHelper.read(input);
  }
  
  public void _write(OutputStream output)
  {
    StringSeqHelper.write(output, this.value);
  }
  
  public TypeCode _type()
  {
    return StringSeqHelper.type();
  }
}
