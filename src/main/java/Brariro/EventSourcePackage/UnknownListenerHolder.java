package Brariro.EventSourcePackage;

public final class UnknownListenerHolder implements org.omg.CORBA.portable.Streamable
{
  public Brariro.EventSourcePackage.UnknownListener value = null;

  public UnknownListenerHolder ()
  {
  }

  public UnknownListenerHolder (Brariro.EventSourcePackage.UnknownListener initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Brariro.EventSourcePackage.UnknownListenerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Brariro.EventSourcePackage.UnknownListenerHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Brariro.EventSourcePackage.UnknownListenerHelper.type ();
  }

}
