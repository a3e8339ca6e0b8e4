/*
 * Mutable holder for a Query reference, used for out and inout parameters. _read, _write and _type
 * all defer to QueryHelper.
 */
package GNOME.Evolution.Calendar;

public final class QueryHolder implements org.omg.CORBA.portable.Streamable
{
  public Query value = null;

  public QueryHolder ()
  {
  }

  public QueryHolder (Query initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = QueryHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    QueryHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return QueryHelper.type ();
  }

}
