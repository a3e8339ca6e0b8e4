/*
 * Converts BookViewListener references to and from CORBA streams, Any values and generic object
 * references. read and extract go through narrow to a reference backed by _BookViewListenerStub,
 * write marshals the reference, and type builds the interface TypeCode once, on first use, from
 * _id.
 */
package GNOME.Evolution.Addressbook;

public abstract class BookViewListenerHelper
{
  private static String  _id = "IDL:GNOME/Evolution/Addressbook/BookViewListener:1.0";

  public static void insert (org.omg.CORBA.Any a, BookViewListener that)
    {
      // insert writes the reference to a scratch stream and reads it back into the Any, so the Any
      // holds both the TypeCode and the value.
      org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
      a.type (type ());
      write (out, that);
      a.read_value(out.create_input_stream(),type());
    }

  public static BookViewListener extract (org.omg.CORBA.Any a)
    {
      return read (a.create_input_stream ());
    }

  private static org.omg.CORBA.TypeCode _tc = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
    {
      if (_tc == null)
        {
          _tc = org.omg.CORBA.ORB.init().create_interface_tc(id(), "BookViewListener");
        }
      return _tc;
    }

  public static String id ()
    {
      return _id;
    }

  public static BookViewListener read (org.omg.CORBA.portable.InputStream istream)
    {
      return narrow (istream.read_Object (_BookViewListenerStub.class));
    }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, BookViewListener value)
    {
      ostream.write_Object((org.omg.CORBA.Object)value);
    }

  public static BookViewListener narrow (org.omg.CORBA.Object obj)
    {
      // Null passes through and an object already typed BookViewListener is returned as is.
      // Anything else must pass _is_a, or BAD_PARAM is thrown.
      if (obj == null)
        return null;
      else if (obj instanceof BookViewListener)
        return (BookViewListener)obj;
      else if (!obj._is_a(id()))
        throw new org.omg.CORBA.BAD_PARAM();
      else
        {
          org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
          GNOME.Evolution.Addressbook._BookViewListenerStub stub = new GNOME.Evolution.Addressbook._BookViewListenerStub();
          // The stub reuses the original reference's delegate, so both reach the same remote
          // listener.
          stub._set_delegate(delegate);
          return (BookViewListener) stub;
        }
    }

} // class BookViewListenerHelper
