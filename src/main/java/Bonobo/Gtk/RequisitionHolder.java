/*
 * Holds one Requisition, null unless one is given, for code that works through Streamable, and
 * hands reading, writing and the TypeCode to RequisitionHelper.
 */
package Bonobo.Gtk;

final public class RequisitionHolder	implements org.omg.CORBA.portable.Streamable
{
  public Requisition value = null;

  public RequisitionHolder ()
  {
  }

  public RequisitionHolder (Requisition initial)
  {
    value = initial;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = RequisitionHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    RequisitionHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return RequisitionHelper.type ();
  }

}
