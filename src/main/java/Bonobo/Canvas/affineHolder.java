/*
 * Holder that wraps a double array so it can be passed as an out or inout CORBA argument; _read,
 * _write and _type all delegate to affineHelper.
 */
package Bonobo.Canvas;

public final class affineHolder implements org.omg.CORBA.portable.Streamable
{
  public double value[] = null;

  public affineHolder ()
  {
  }

  public affineHolder (double[] initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Bonobo.Canvas.affineHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Bonobo.Canvas.affineHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Bonobo.Canvas.affineHelper.type ();
  }

}
