/*
 * Turns a ConfigBasicValue into wire data and back, and builds its union TypeCode. write emits the
 * tag and then only the active member; read does the same in reverse and rebuilds the union
 * through its one-argument setters. insert and extract route these through a CORBA Any, and type()
 * builds the TypeCode once and caches it for later calls.
 */
package GNOME.GConf;

public abstract class ConfigBasicValueHelper
{
  /**
   * Repository id used by id() and as the id of the union TypeCode.
   */
  private static String  _id = "IDL:ConfigBasicValue:1.0";

  public static void insert (org.omg.CORBA.Any a, GNOME.GConf.ConfigBasicValue that)
  {
    // The value is written into a stream made by the Any, then read_value loads those bytes into
    // the Any under the union TypeCode.
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static GNOME.GConf.ConfigBasicValue extract (org.omg.CORBA.Any a)
  {
    // Reads straight from the Any's stream; the Any's type is not compared with type() first.
    return read (a.create_input_stream ());
  }

  /**
   * Cache shared by all callers; type() is synchronized so the TypeCode is built only once.
   */
  private static org.omg.CORBA.TypeCode __typeCode = null;
  public static synchronized org.omg.CORBA.TypeCode type ()
  {
    if (__typeCode == null)
    {
        org.omg.CORBA.TypeCode _disTypeCode = GNOME.GConf.ConfigBasicValueTypeHelper.type ();
        // Six members, one per tag, in the same order as the tag values 0 to 5.
        org.omg.CORBA.UnionMember[] _members = new org.omg.CORBA.UnionMember[6];

        // Each member's label is an Any holding the tag constant that selects that member.
        org.omg.CORBA.Any _anyOfMembers = org.omg.CORBA.ORB.init ().create_any ();
        GNOME.GConf.ConfigBasicValueTypeHelper.insert (_anyOfMembers, GNOME.GConf.ConfigBasicValueType.BInvalidVal);
        // dummy and int_value are both tk_long, the 32-bit CORBA integer that matches Java int.
        org.omg.CORBA.TypeCode _tcOfMembers = org.omg.CORBA.ORB.init ().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
        _members[0] = new org.omg.CORBA.UnionMember (
        "dummy",
        _anyOfMembers,
        _tcOfMembers,
        null
        );
        _anyOfMembers = org.omg.CORBA.ORB.init ().create_any ();
        GNOME.GConf.ConfigBasicValueTypeHelper.insert (_anyOfMembers, GNOME.GConf.ConfigBasicValueType.BIntVal);
        _tcOfMembers = org.omg.CORBA.ORB.init ().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
        _members[1] = new org.omg.CORBA.UnionMember (
        "int_value",
        _anyOfMembers,
        _tcOfMembers,
        null
        );
        _anyOfMembers = org.omg.CORBA.ORB.init ().create_any ();
        GNOME.GConf.ConfigBasicValueTypeHelper.insert (_anyOfMembers, GNOME.GConf.ConfigBasicValueType.BStringVal);
        // A bound of 0 marks an unbounded string.
        _tcOfMembers = org.omg.CORBA.ORB.init ().create_string_tc (0);
        _members[2] = new org.omg.CORBA.UnionMember (
        "string_value",
        _anyOfMembers,
        _tcOfMembers,
        null
        );
        _anyOfMembers = org.omg.CORBA.ORB.init ().create_any ();
        GNOME.GConf.ConfigBasicValueTypeHelper.insert (_anyOfMembers, GNOME.GConf.ConfigBasicValueType.BFloatVal);
        _tcOfMembers = org.omg.CORBA.ORB.init ().get_primitive_tc(org.omg.CORBA.TCKind.tk_float);
        _members[3] = new org.omg.CORBA.UnionMember (
        "float_value",
        _anyOfMembers,
        _tcOfMembers,
        null
        );
        _anyOfMembers = org.omg.CORBA.ORB.init ().create_any ();
        GNOME.GConf.ConfigBasicValueTypeHelper.insert (_anyOfMembers, GNOME.GConf.ConfigBasicValueType.BBoolVal);
        _tcOfMembers = org.omg.CORBA.ORB.init ().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
        _members[4] = new org.omg.CORBA.UnionMember (
        "bool_value",
        _anyOfMembers,
        _tcOfMembers,
        null
        );
        _anyOfMembers = org.omg.CORBA.ORB.init ().create_any ();
        GNOME.GConf.ConfigBasicValueTypeHelper.insert (_anyOfMembers, GNOME.GConf.ConfigBasicValueType.BSchemaVal);
        // The schema member's type comes from ConfigSchemaHelper, so that TypeCode is built or
        // fetched here as well.
        _tcOfMembers = GNOME.GConf.ConfigSchemaHelper.type ();
        _members[5] = new org.omg.CORBA.UnionMember (
        "schema_value",
        _anyOfMembers,
        _tcOfMembers,
        null
        );
        // Combines the id, the name, the tag type and the six members into one union TypeCode.
        __typeCode = org.omg.CORBA.ORB.init ().create_union_tc (GNOME.GConf.ConfigBasicValueHelper.id (), "ConfigBasicValue", _disTypeCode, _members);
    }
    return __typeCode;
  }

  public static String id ()
  {
    return _id;
  }

  public static GNOME.GConf.ConfigBasicValue read (org.omg.CORBA.portable.InputStream istream)
  {
    GNOME.GConf.ConfigBasicValue value = new GNOME.GConf.ConfigBasicValue ();
    GNOME.GConf.ConfigBasicValueType _dis = null;
    // The tag is read first and chooses the branch; for example tag 1 leads to read_long and
    // int_value(...), which sets the tag to BIntVal again.
    _dis = GNOME.GConf.ConfigBasicValueTypeHelper.read (istream);
    // The six cases cover every ConfigBasicValueType constant, so each tag maps to exactly one
    // member read.
    switch (_dis.value ())
    {
      case GNOME.GConf.ConfigBasicValueType._BInvalidVal:
        int _dummy = 0;
        _dummy = istream.read_long ();
        // The one-argument setter sets the same tag that selected this case, so the rebuilt union
        // matches the wire data.
        value.dummy (_dummy);
        break;
      case GNOME.GConf.ConfigBasicValueType._BIntVal:
        int _int_value = 0;
        _int_value = istream.read_long ();
        value.int_value (_int_value);
        break;
      case GNOME.GConf.ConfigBasicValueType._BStringVal:
        String _string_value = null;
        _string_value = istream.read_string ();
        value.string_value (_string_value);
        break;
      case GNOME.GConf.ConfigBasicValueType._BFloatVal:
        float _float_value = (float)0;
        _float_value = istream.read_float ();
        value.float_value (_float_value);
        break;
      case GNOME.GConf.ConfigBasicValueType._BBoolVal:
        boolean _bool_value = false;
        _bool_value = istream.read_boolean ();
        value.bool_value (_bool_value);
        break;
      case GNOME.GConf.ConfigBasicValueType._BSchemaVal:
        GNOME.GConf.ConfigSchema _schema_value = null;
        _schema_value = GNOME.GConf.ConfigSchemaHelper.read (istream);
        value.schema_value (_schema_value);
        break;
    }
    return value;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, GNOME.GConf.ConfigBasicValue value)
  {
    // discriminator() throws BAD_OPERATION for a never-set union before the tag write happens, so
    // nothing reaches the stream in that case.
    GNOME.GConf.ConfigBasicValueTypeHelper.write (ostream, value.discriminator ());
    // Each case's getter re-checks the tag, so the member written always matches the tag just
    // sent.
    switch (value.discriminator ().value ())
    {
      case GNOME.GConf.ConfigBasicValueType._BInvalidVal:
        ostream.write_long (value.dummy ());
        break;
      case GNOME.GConf.ConfigBasicValueType._BIntVal:
        ostream.write_long (value.int_value ());
        break;
      case GNOME.GConf.ConfigBasicValueType._BStringVal:
        ostream.write_string (value.string_value ());
        break;
      case GNOME.GConf.ConfigBasicValueType._BFloatVal:
        ostream.write_float (value.float_value ());
        break;
      case GNOME.GConf.ConfigBasicValueType._BBoolVal:
        ostream.write_boolean (value.bool_value ());
        break;
      case GNOME.GConf.ConfigBasicValueType._BSchemaVal:
        // The schema member is marshalled by ConfigSchemaHelper, the same helper read uses.
        GNOME.GConf.ConfigSchemaHelper.write (ostream, value.schema_value ());
        break;
    }
  }

}
