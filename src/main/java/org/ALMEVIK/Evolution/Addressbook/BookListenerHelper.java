/*
 * Moves listener callback references in and out of CORBA streams and Any values; the factory
 * skeleton uses it to read the listener argument of getBook. narrow returns null for null and
 * casts an object that already is a listener. It rejects an object whose _is_a check fails with
 * BAD_PARAM, and otherwise builds a client stub around the same delegate.
 */
package org.ALMEVIK.Evolution.Addressbook;

abstract public class BookListenerHelper
{
  private static String  _id = "IDL:GNOME/Evolution/Addressbook/BookListener:1.0";

  public static void insert (org.omg.CORBA.Any a, BookListener that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static BookListener extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Created on first use from the default ORB and cached; synchronization makes concurrent first
   * calls share one type code.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
      {
        __typeCode = org.omg.CORBA.ORB.init().create_interface_tc (BookListenerHelper.id (), "BookListener");
      }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static BookListener read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (_BookListenerStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, BookListener value)
  {
    ostream.write_Object (value);
  }

  public static BookListener narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof BookListener)
      return (BookListener)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
      {
        org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
        _BookListenerStub stub = new _BookListenerStub ();
        stub._set_delegate(delegate);
        return stub;
      }
  }
} // class BookListenerHelper
