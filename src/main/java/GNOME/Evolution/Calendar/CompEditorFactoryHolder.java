/*
 * Holds a CompEditorFactory reference for out and inout parameters, with stream reads, writes and
 * the TypeCode all delegated to CompEditorFactoryHelper.
 */
package GNOME.Evolution.Calendar;

public final class CompEditorFactoryHolder implements org.omg.CORBA.portable.Streamable
{
  /**
   * Stays null until it is set through the constructor or _read.
   */
  public CompEditorFactory value = null;

  public CompEditorFactoryHolder ()
  {
  }

  public CompEditorFactoryHolder (CompEditorFactory initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CompEditorFactoryHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CompEditorFactoryHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CompEditorFactoryHelper.type ();
  }

}
