package Brariro.Canvas;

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
    value = Brariro.Canvas.pixbufHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Brariro.Canvas.pixbufHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Brariro.Canvas.pixbufHelper.type ();
  }

}
