/*
 * Holds one Direction, null unless one is given, for code that works through Streamable, and hands
 * reading, writing and the TypeCode to DirectionHelper.
 */
package Bonobo.Gtk;

final public class DirectionHolder	implements org.omg.CORBA.portable.Streamable
{
  public Direction value = null;

  public DirectionHolder ()
  {
  }

  public DirectionHolder (Direction initial)
  {
    value = initial;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = DirectionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    DirectionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return DirectionHelper.type ();
  }

}
