/*
 * Carries one Exists value as a Streamable, so it can be returned through an argument; _read,
 * _write and _type simply delegate to ExistsHelper.
 */
package GNOME.Evolution.StorageRegistryPackage;

public final class ExistsHolder implements org.omg.CORBA.portable.Streamable
{
  public Exists value = null;

  public ExistsHolder ()
  {
  }

  public ExistsHolder (Exists initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = ExistsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    ExistsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return ExistsHelper.type ();
  }

}
