/*
 * Holder that lets a Canvas State be an out or inout CORBA argument. Reading, writing and the type
 * code are all delegated to StateHelper.
 */
package Bonobo.Canvas;

public final class StateHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Null until a constructor or _read sets it.
   */
  public Bonobo.Canvas.State value = null;

  public StateHolder ()
  {
  }

  public StateHolder (Bonobo.Canvas.State initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Bonobo.Canvas.StateHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Bonobo.Canvas.StateHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Bonobo.Canvas.StateHelper.type ();
  }

}
