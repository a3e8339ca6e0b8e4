/*
 * Moves addressbook backend references in and out of CORBA streams and Any values, and narrows
 * generic object references to Book by checking the repository id. Reading always goes through
 * narrow. The caller gets null, a local implementation or a fresh client stub that shares the
 * remote reference's delegate, unless BAD_PARAM is thrown.
 */
package org.ALMEVIK.Evolution.Addressbook;

abstract public class BookHelper
{
  private static String  _id = "IDL:GNOME/Evolution/Addressbook/Book:1.0";

  public static void insert (org.omg.CORBA.Any a, Book that)
  {
    // The value is written to a scratch stream and then read back into the Any together with the
    // Book type code.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static Book extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode __typeCode = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
      {
        __typeCode = org.omg.CORBA.ORB.init().create_interface_tc (BookHelper.id (), "Book");
      }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static Book read (org.omg.CORBA.portable.InputStream istream)
  {
    // The stub class tells the stream which proxy type to create.
    return narrow (istream.read_Object (_BookStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, Book value)
  {
    ostream.write_Object (value);
  }

  public static Book narrow (org.omg.CORBA.Object obj)
  {
    if (obj == null)
      return null;
    else if (obj instanceof Book)
      return (Book)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
      {
        org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
        _BookStub stub = new _BookStub ();
        stub._set_delegate(delegate);
        return stub;
      }
  }
} // class BookHelper
