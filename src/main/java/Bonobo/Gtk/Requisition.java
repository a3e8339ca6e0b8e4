/*
 * Plain struct of two ints, width and height, both zero after the no-argument constructor.
 */
package Bonobo.Gtk;

final public class Requisition
	implements org.omg.CORBA.portable.IDLEntity
{
  public int width = (int)0;
  public int height = (int)0;

  public Requisition ()
  {
  }

  public Requisition (
    int _width,
    int _height
  )
  {
    width = _width;
    height = _height;
  }

}
