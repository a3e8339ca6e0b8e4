package Brariro.Canvas;

public final class StateHolder implements org.omg.CORBA.portable.Streamable
{
  public Brariro.Canvas.State value = null;

  public StateHolder ()
  {
  }

  public StateHolder (Brariro.Canvas.State initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Brariro.Canvas.StateHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Brariro.Canvas.StateHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Brariro.Canvas.StateHelper.type ();
  }

}
