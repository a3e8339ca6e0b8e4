/*
 * Holder for a Gtk State as an out or inout CORBA argument; streaming and the type code go through
 * StateHelper.
 */
package Bonobo.Gtk;

final public class StateHolder	implements org.omg.CORBA.portable.Streamable
{
  public State value = null;

  public StateHolder ()
  {
  }

  public StateHolder (State initial)
  {
    value = initial;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = StateHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    StateHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return StateHelper.type ();
  }

}
