/*
 * Holds one SyntaxError, null unless one is given, for code that works through Streamable, and
 * hands reading, writing and the TypeCode to SyntaxErrorHelper.
 */
package Bonobo.ItemContainerPackage;

final public class SyntaxErrorHolder	implements org.omg.CORBA.portable.Streamable
{
  public SyntaxError value = null;

  public SyntaxErrorHolder ()
  {
  }

  public SyntaxErrorHolder (SyntaxError initial)
  {
    value = initial;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = SyntaxErrorHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    SyntaxErrorHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return SyntaxErrorHelper.type ();
  }

}
