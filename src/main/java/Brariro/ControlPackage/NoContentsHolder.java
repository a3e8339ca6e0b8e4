package Brariro.ControlPackage;

public final class NoContentsHolder implements org.omg.CORBA.portable.Streamable
{
  public Brariro.ControlPackage.NoContents value = null;

  public NoContentsHolder ()
  {
  }

  public NoContentsHolder (Brariro.ControlPackage.NoContents initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = Brariro.ControlPackage.NoContentsHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    Brariro.ControlPackage.NoContentsHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return Brariro.ControlPackage.NoContentsHelper.type ();
  }

}
