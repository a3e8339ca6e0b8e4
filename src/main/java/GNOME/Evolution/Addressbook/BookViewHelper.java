/*
 * Converts BookView references to and from CORBA streams, Any values and generic object
 * references. read, extract and narrow yield a reference backed by _BookViewStub, write puts the
 * reference on a stream, and type lazily builds one interface TypeCode from _id.
 */
package GNOME.Evolution.Addressbook;

public abstract class BookViewHelper
{
  private static String  _id = "IDL:GNOME/Evolution/Addressbook/BookView:1.0";

  public static void insert (org.omg.CORBA.Any a, BookView that)
    {
      org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
      a.type (type ());
      write (out, that);
      a.read_value(out.create_input_stream(),type());
    }

  public static BookView extract (org.omg.CORBA.Any a)
    {
      return read (a.create_input_stream ());
    }

  private static org.omg.CORBA.TypeCode _tc = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
    {
      // Built on first use and cached; synchronized stops two threads from building it at the same
      // time.
      if (_tc == null)
        {
          _tc = org.omg.CORBA.ORB.init().create_interface_tc(id(), "BookView");
        }
      return _tc;
    }

  public static String id ()
    {
      return _id;
    }

  public static BookView read (org.omg.CORBA.portable.InputStream istream)
    {
      return narrow (istream.read_Object (_BookViewStub.class));
    }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, BookView value)
    {
      ostream.write_Object((org.omg.CORBA.Object)value);
    }

  public static BookView narrow (org.omg.CORBA.Object obj)
    {
      // Null passes through, and an object already typed BookView is returned without a remote
      // check. Only otherwise is _is_a asked, which may contact the remote object, and on success
      // a new stub shares the original reference's delegate.
      if (obj == null)
        return null;
      else if (obj instanceof BookView)
        return (BookView)obj;
      else if (!obj._is_a(id()))
        throw new org.omg.CORBA.BAD_PARAM();
      else
        {
          org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate();
          GNOME.Evolution.Addressbook._BookViewStub stub = new GNOME.Evolution.Addressbook._BookViewStub();
          stub._set_delegate(delegate);
          return (BookView) stub;
        }
    }

} // class BookViewHelper
