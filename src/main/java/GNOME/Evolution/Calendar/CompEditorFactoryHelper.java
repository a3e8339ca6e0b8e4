/*
 * Moves CompEditorFactory references to and from CORBA streams and Any values. It also narrows
 * generic object references to this interface, wrapping their delegate in a stub when needed.
 */
package GNOME.Evolution.Calendar;

/** Helper for reading, writing and narrowing CompEditorFactory references. */
public abstract class CompEditorFactoryHelper
{
  /**
   * Repository id used both for the TypeCode and for the remote _is_a check in narrow.
   */
  private static String  _id = "IDL:GNOME/Evolution/Calendar/CompEditorFactory:1.0";

  public static void insert (org.omg.CORBA.Any a, CompEditorFactory that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    // The reference is written to a scratch stream first, and read_value then loads those bytes
    // into the Any under this type.
    a.read_value (out.create_input_stream (), type ());
  }

  public static CompEditorFactory extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  static private org.omg.CORBA.TypeCode __typeCode = null;
  /**
   * Builds the TypeCode once, on first use, from the singleton ORB; synchronized so that
   * concurrent first calls share one instance.
   */
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
      {
        __typeCode = org.omg.CORBA.ORB.init ().create_interface_tc (CompEditorFactoryHelper.id (), "CompEditorFactory");
      }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static CompEditorFactory read (org.omg.CORBA.portable.InputStream istream)
  {
    // The stub class tells the stream which type to build before the result is narrowed.
    return narrow (istream.read_Object (_CompEditorFactoryStub.class));
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, CompEditorFactory value)
  {
    ostream.write_Object ((org.omg.CORBA.Object) value);
  }

  public static CompEditorFactory narrow (org.omg.CORBA.Object obj)
  {
    // Null passes through, and a local instance is returned as is. An object that fails _is_a
    // raises BAD_PARAM, and anything else gets a new stub sharing its delegate.
    if (obj == null)
      return null;
    else if (obj instanceof CompEditorFactory)
      return (CompEditorFactory)obj;
    else if (!obj._is_a (id ()))
      throw new org.omg.CORBA.BAD_PARAM ();
    else
      {
        org.omg.CORBA.portable.Delegate delegate = ((org.omg.CORBA.portable.ObjectImpl)obj)._get_delegate ();
        _CompEditorFactoryStub stub = new _CompEditorFactoryStub ();
        stub._set_delegate(delegate);
        return (CompEditorFactory) stub;
      }
  }

}
