/*
 * Moves backend factory references in and out of CORBA streams and Any values, checking them
 * against a fixed repository id. read takes an object reference from the stream and passes it
 * through narrow. narrow either reuses a local implementation or wraps the remote reference's
 * delegate in a new client stub.
 */
package org.ALMEVIK.Evolution.Addressbook;

abstract public class BookFactoryHelper
{
  private static String  _id = "IDL:GNOME/Evolution/Addressbook/BookFactory:1.0";

  public static void insert (org.omg.CORBA.Any a, BookFactory that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static BookFactory extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Built on the first call from the default ORB and cached; synchronization stops two threads
   * from each building one.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
      {
        __typeCode = org.omg.CORBA.ORB.init().create_interface_tc (BookFactoryHelper.id (), "BookFactory");
      }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static BookFactory read (org.omg.CORBA.portable.InputStream istream)
  {
    return narrow (istream.read_Object (_BookFactoryStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, BookFactory value)
  {
    ostream.write_Object (value);
  }

  public static BookFactory narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof BookFactory)
      return (BookFactory)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
      {
        org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
        _BookFactoryStub stub = new _BookFactoryStub ();
        stub._set_delegate(delegate);
        return stub;
      }
  }
} // class BookFactoryHelper
