/*
 * Holds one MotionEvent, null unless one is given, for code that works through Streamable, and
 * hands reading, writing and the TypeCode to MotionEventHelper.
 */
package Bonobo.Gdk;

final public class MotionEventHolder	implements org.omg.CORBA.portable.Streamable
{
  public MotionEvent value = null;

  public MotionEventHolder ()
  {
  }

  public MotionEventHolder (MotionEvent initial)
  {
    value = initial;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = MotionEventHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    MotionEventHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return MotionEventHelper.type ();
  }

}
