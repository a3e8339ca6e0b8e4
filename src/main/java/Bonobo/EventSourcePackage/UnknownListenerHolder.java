/*
 * Holder that carries an UnknownListener exception as an out or inout CORBA value, delegating
 * marshalling and the TypeCode to UnknownListenerHelper.
 */
package Bonobo.EventSourcePackage;

public final class UnknownListenerHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Starts null; _read fills it, and _write sends whatever is set here.
   */
  public Bonobo.EventSourcePackage.UnknownListener value = null;

  public UnknownListenerHolder ()
  {
  }

  public UnknownListenerHolder (Bonobo.EventSourcePackage.UnknownListener initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Bonobo.EventSourcePackage.UnknownListenerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Bonobo.EventSourcePackage.UnknownListenerHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Bonobo.EventSourcePackage.UnknownListenerHelper.type ();
  }

}
