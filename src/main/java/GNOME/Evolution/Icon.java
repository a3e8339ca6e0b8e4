/*
 * Plain struct holding an icon's width and height as shorts, an alpha flag and raw pixel bytes.
 * rgbaData must be set before IconHelper.write reads its length.
 */
package GNOME.Evolution;

public final class Icon implements org.omg.CORBA.portable.IDLEntity
{
  public short width = (short)0;
  public short height = (short)0;
  public boolean hasAlpha = false;
  public byte[] rgbaData = null;

  public Icon ()
  {
  } 

  public Icon (
      short _width,
      short _height,
      boolean _hasAlpha,
      byte[] _rgbaData
  )
  {
    width = _width;
    height = _height;
    hasAlpha = _hasAlpha;
    rgbaData = _rgbaData;
  }
}
