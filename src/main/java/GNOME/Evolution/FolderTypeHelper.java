/*
 * Converts FolderType structs to and from CORBA streams and Any values, and builds their TypeCode
 * on first use. write puts the eight fields on the stream in a fixed order and read takes them off
 * in the same order, so the two must change together. insert and extract route Any values through
 * those two methods. type() caches its result in a static field and guards against re-entry while
 * it is building it. The last field's stream format and aliased TypeCode come from
 * UserCreatableItemTypeListHelper.
 */
package GNOME.Evolution;

public abstract class FolderTypeHelper
{
  /**
   * Repository id returned by id(); it names the struct TypeCode and any recursive reference to
   * it.
   */
  private static String  _id = "IDL:GNOME/Evolution/FolderType:1.0";

  /**
   * Sets the Any's TypeCode, writes the struct into a stream created by the Any, then loads those
   * bytes back into the Any as its value under the same TypeCode.
   */
  public static void insert (org.omg.CORBA.Any a, GNOME.Evolution.FolderType that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  /**
   * Reads the Any's contents as a FolderType without checking the Any's TypeCode first.
   */
  public static GNOME.Evolution.FolderType extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached TypeCode, plus a flag that marks when type() is part way through building it.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  private static boolean __active = false;
  /**
   * Cached Class object for org.omg.CORBA.TypeCode, used as the inner lock in type().
   */
  static Class typeCodeClass;
  public static synchronized org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
      Class clazz;
      if (typeCodeClass == null) {
        clazz = classForName ("org.omg.CORBA.TypeCode");
        typeCodeClass = clazz;
      } else
        clazz = typeCodeClass;
      synchronized (clazz)
      {
        if (__typeCode == null)
        {
          // Java locks are reentrant, so a nested call on the same thread during construction
          // reaches this point; it gets a recursive TypeCode for this id instead of recursing
          // without end.
          if (__active) {
             return org.omg.CORBA.ORB.init().create_recursive_tc ( _id );
          }
          __active = true;
          org.omg.CORBA.StructMember[] _members0 = new org.omg.CORBA.StructMember [8];
          org.omg.CORBA.TypeCode _tcOf_members0 = null;
            // A bound of 0 gives an unbounded string TypeCode; each string member and string
            // sequence below uses the same bound.
            _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[0] = new org.omg.CORBA.StructMember (
            "name",
            _tcOf_members0,
            null);
            _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[1] = new org.omg.CORBA.StructMember (
            "iconName",
            _tcOf_members0,
            null);
            _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[2] = new org.omg.CORBA.StructMember (
            "displayName",
            _tcOf_members0,
            null);
            _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
          _members0[3] = new org.omg.CORBA.StructMember (
            "description",
            _tcOf_members0,
            null);
            _tcOf_members0 = org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
          _members0[4] = new org.omg.CORBA.StructMember (
            "userCreatable",
            _tcOf_members0,
            null);
                _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
            _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[5] = new org.omg.CORBA.StructMember (
            "acceptedDndTypes",
            _tcOf_members0,
            null);
                _tcOf_members0 = org.omg.CORBA.ORB.init ().create_string_tc (0);
            _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
          _members0[6] = new org.omg.CORBA.StructMember (
            "exportedDndTypes",
            _tcOf_members0,
            null);
                // The last member is a sequence of UserCreatableItemType wrapped in an alias that
                // carries the list type's own id and name.
                _tcOf_members0 = GNOME.Evolution.UserCreatableItemTypeHelper.type ();
                _tcOf_members0 = org.omg.CORBA.ORB.init ().create_sequence_tc (0, _tcOf_members0);
                _tcOf_members0 = org.omg.CORBA.ORB.init ().create_alias_tc (GNOME.Evolution.UserCreatableItemTypeListHelper.id (), "UserCreatableItemTypeList", _tcOf_members0);
          _members0[7] = new org.omg.CORBA.StructMember (
            "userCreatableItemTypes",
            _tcOf_members0,
            null);
          __typeCode = org.omg.CORBA.ORB.init ().create_struct_tc (GNOME.Evolution.FolderTypeHelper.id (), "FolderType", _members0);
          // Cleared once the result is cached, so later calls return from the null check at the
          // top.
          __active = false;
        }
      }
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Each sequence arrives as a long count followed by that many strings. For example, a count of 2
   * reads two strings into a two-element array, and a count of 0 gives an empty array.
   */
  public static GNOME.Evolution.FolderType read (org.omg.CORBA.portable.InputStream istream)
  {
    GNOME.Evolution.FolderType value = new GNOME.Evolution.FolderType ();
    value.name = istream.read_string ();
    value.iconName = istream.read_string ();
    value.displayName = istream.read_string ();
    value.description = istream.read_string ();
    value.userCreatable = istream.read_boolean ();
    int _len0 = istream.read_long ();
        value.acceptedDndTypes = new String[_len0];
        for (int _o1 = 0;_o1 < value.acceptedDndTypes.length; ++_o1)
    value.acceptedDndTypes[_o1] = istream.read_string ();
    int _len1 = istream.read_long ();
        value.exportedDndTypes = new String[_len1];
        for (int _o2 = 0;_o2 < value.exportedDndTypes.length; ++_o2)
    value.exportedDndTypes[_o2] = istream.read_string ();
    value.userCreatableItemTypes = GNOME.Evolution.UserCreatableItemTypeListHelper.read (istream);
    return value;
  }

  /**
   * Both string arrays must be non-null, because each one's length is written as its count before
   * its elements.
   */
  public static void write (org.omg.CORBA.portable.OutputStream ostream, GNOME.Evolution.FolderType value)
  {
    ostream.write_string (value.name);
    ostream.write_string (value.iconName);
    ostream.write_string (value.displayName);
    ostream.write_string (value.description);
    ostream.write_boolean (value.userCreatable);
        ostream.write_long (value.acceptedDndTypes.length);
        for (int _i0 = 0;_i0 < value.acceptedDndTypes.length; ++_i0)
      ostream.write_string (value.acceptedDndTypes[_i0]);
        ostream.write_long (value.exportedDndTypes.length);
        for (int _i1 = 0;_i1 < value.exportedDndTypes.length; ++_i1)
      ostream.write_string (value.exportedDndTypes[_i1]);
    GNOME.Evolution.UserCreatableItemTypeListHelper.write (ostream, value.userCreatableItemTypes);
  }

    /**
     * Rethrows ClassNotFoundException as the unchecked NoClassDefFoundError, so type() needs no
     * throws clause.
     */
    static Class classForName( String className ) {
	try {
	    return Class.forName( className );
	} catch( ClassNotFoundException e ) {
	    throw new NoClassDefFoundError( e.getMessage() );
	}
    }

}
