/*
 * Mutable holder for a QueryListener reference, used for out and inout parameters. Streaming and
 * the type code are delegated to QueryListenerHelper.
 */
package GNOME.Evolution.Calendar;

public final class QueryListenerHolder implements org.omg.CORBA.portable.Streamable
{
  public QueryListener value = null;

  public QueryListenerHolder ()
  {
  }

  public QueryListenerHolder (QueryListener initialValue)
  {
    value = initialValue;
  }

  public void _read (org.omg.CORBA.portable.InputStream i)
  {
    value = QueryListenerHelper.read (i);
  }

  public void _write (org.omg.CORBA.portable.OutputStream o)
  {
    QueryListenerHelper.write (o, value);
  }

  public org.omg.CORBA.TypeCode _type ()
  {
    return QueryListenerHelper.type ();
  }

}
