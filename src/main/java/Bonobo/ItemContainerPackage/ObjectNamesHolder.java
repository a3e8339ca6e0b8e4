/*
 * Holds a String array, null unless one is given, for code that works through Streamable, and
 * hands reading, writing and the TypeCode to ObjectNamesHelper.
 */
package Bonobo.ItemContainerPackage;

final public class ObjectNamesHolder	implements org.omg.CORBA.portable.Streamable
{
  public String[] value = null;

  public ObjectNamesHolder ()
  {
  }

  public ObjectNamesHolder (String[] initial)
  {
    value = initial;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ObjectNamesHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ObjectNamesHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ObjectNamesHelper.type ();
  }

}
