/*
 * Holder that wraps a byte array as an out or inout CORBA argument; reading, writing and its
 * TypeCode come from pixbufHelper, and value starts null.
 */
package Bonobo.Canvas;

public final class pixbufHolder implements org.omg.CORBA.portable.Streamable
{
  public byte value[] = null;

  public pixbufHolder ()
  {
  }

  public pixbufHolder (byte[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Bonobo.Canvas.pixbufHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Bonobo.Canvas.pixbufHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Bonobo.Canvas.pixbufHelper.type ();
  }

}
