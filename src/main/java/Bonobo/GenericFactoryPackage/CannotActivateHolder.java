/*
 * Holds one CannotActivate, null unless one is given, for code that works through Streamable, and
 * hands reading, writing and the TypeCode to CannotActivateHelper.
 */
package Bonobo.GenericFactoryPackage;

final public class CannotActivateHolder	implements org.omg.CORBA.portable.Streamable
{
  public CannotActivate value = null;

  public CannotActivateHolder ()
  {
  }

  public CannotActivateHolder (CannotActivate initial)
  {
    value = initial;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = CannotActivateHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    CannotActivateHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return CannotActivateHelper.type ();
  }

}
