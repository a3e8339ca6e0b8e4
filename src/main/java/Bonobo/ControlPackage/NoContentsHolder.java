/*
 * Holder that lets a NoContents exception travel as an out or inout CORBA value; _read, _write and
 * _type delegate to NoContentsHelper.
 */
package Bonobo.ControlPackage;

public final class NoContentsHolder implements org.omg.CORBA.portable.Streamable
{
  public Bonobo.ControlPackage.NoContents value = null;

  public NoContentsHolder ()
  {
  }

  public NoContentsHolder (Bonobo.ControlPackage.NoContents initialValue)
  {
    value = initialValue;
  }

  /**
   * Overwrites value with the exception that NoContentsHelper decodes from the stream.
   */
  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Bonobo.ControlPackage.NoContentsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Bonobo.ControlPackage.NoContentsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Bonobo.ControlPackage.NoContentsHelper.type ();
  }

}
