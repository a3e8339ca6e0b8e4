/*
 * Converts ConfigValue unions to and from CORBA streams and Any values, and describes them with a
 * TypeCode. write sends the discriminator first and then only the live branch's payload. read
 * decodes the tag, picks the matching case and fills a new ConfigValue through its one-argument
 * setters, which set the tag themselves. The case numbers in both switches and the member order in
 * type() follow the same tag values 0 to 7 that ConfigValueType assigns, so adding a branch means
 * changing all three together.
 */
package GNOME.GConf;

public abstract class ConfigValueHelper
{

  // It is useless to have instances of this class
  private static String  _id = "IDL:ConfigValue:1.0";

  /**
   * Sets the Any's type first, encodes the value into a fresh output stream, then reads those
   * bytes back into the Any under the same TypeCode; an uninitialized value throws BAD_OPERATION
   * from write before the Any's contents are replaced.
   */
  public static void insert (org.omg.CORBA.Any a, ConfigValue that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value(out.create_input_stream (), type ());
  }

  /**
   * Decodes the Any's contents with read, so the Any must hold a ConfigValue encoding.
   */
  public static ConfigValue extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode _tc = null;
  /**
   * Synchronized so concurrent first calls build and publish the TypeCode only once; later calls
   * return the cached object.
   */
  public static synchronized org.omg.CORBA.TypeCode type ()
  {
    if (_tc == null)
    {
      org.omg.CORBA.TypeCode disc_tc = ConfigValueTypeHelper.type ();
      // One member per branch, indexed in tag order: members[3] carries label FloatVal and a float
      // TypeCode.
      org.omg.CORBA.UnionMember[]  members = new org.omg.CORBA.UnionMember[8];
      org.omg.CORBA.Any the_any = null;
      org.omg.CORBA.TypeCode the_tc = null;
      
      // Each label is stored as an Any holding the discriminator value that selects the member.
      the_any = org.omg.CORBA.ORB.init().create_any();
      ConfigValueTypeHelper.insert(the_any, ConfigValueType.InvalidVal);
      the_tc = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
      members[0] = new org.omg.CORBA.UnionMember(
        "dummy",
        the_any,
        the_tc,
        null);
      
      the_any = org.omg.CORBA.ORB.init().create_any();
      ConfigValueTypeHelper.insert(the_any, ConfigValueType.IntVal);
      the_tc = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_long);
      members[1] = new org.omg.CORBA.UnionMember(
        "int_value",
        the_any,
        the_tc,
        null);
      
      the_any = org.omg.CORBA.ORB.init().create_any();
      ConfigValueTypeHelper.insert(the_any, ConfigValueType.StringVal);
      // Bound 0 makes the string unbounded.
      the_tc = org.omg.CORBA.ORB.init().create_string_tc(0);
      members[2] = new org.omg.CORBA.UnionMember(
        "string_value",
        the_any,
        the_tc,
        null);
      
      the_any = org.omg.CORBA.ORB.init().create_any();
      ConfigValueTypeHelper.insert(the_any, ConfigValueType.FloatVal);
      the_tc = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_float);
      members[3] = new org.omg.CORBA.UnionMember(
        "float_value",
        the_any,
        the_tc,
        null);
      
      the_any = org.omg.CORBA.ORB.init().create_any();
      ConfigValueTypeHelper.insert(the_any, ConfigValueType.BoolVal);
      the_tc = org.omg.CORBA.ORB.init().get_primitive_tc(org.omg.CORBA.TCKind.tk_boolean);
      members[4] = new org.omg.CORBA.UnionMember(
        "bool_value",
        the_any,
        the_tc,
        null);
      
      the_any = org.omg.CORBA.ORB.init().create_any();
      ConfigValueTypeHelper.insert(the_any, ConfigValueType.SchemaVal);
      the_tc = ConfigSchemaHelper.type ();
      members[5] = new org.omg.CORBA.UnionMember(
        "schema_value",
        the_any,
        the_tc,
        null);
      
      the_any = org.omg.CORBA.ORB.init().create_any();
      ConfigValueTypeHelper.insert(the_any, ConfigValueType.ListVal);
      the_tc = ConfigListHelper.type ();
      members[6] = new org.omg.CORBA.UnionMember(
        "list_value",
        the_any,
        the_tc,
        null);
      
      the_any = org.omg.CORBA.ORB.init().create_any();
      ConfigValueTypeHelper.insert(the_any, ConfigValueType.PairVal);
      the_tc = ConfigBasicValueHelper.type ();
      // Length bound 0 gives an unbounded sequence, and wrapping it in an alias keeps the
      // BasicValueList name and id in the member's TypeCode.
      the_tc = org.omg.CORBA.ORB.init().create_sequence_tc(0, the_tc);
      the_tc = org.omg.CORBA.ORB.init().create_alias_tc(BasicValueListHelper.id (), "BasicValueList", the_tc);
      members[7] = new org.omg.CORBA.UnionMember(
        "pair_value",
        the_any,
        the_tc,
        null);
      
      // The discriminator TypeCode comes from ConfigValueTypeHelper, so the labels above must be
      // ConfigValueType values.
      _tc = org.omg.CORBA.ORB.init().create_union_tc(id (), "ConfigValue", disc_tc, members);
    }
    return _tc;

  }

  public static String id ()
  {
    return _id;
  }

  /**
   * Tags 0 to 7 each have a case, and the tag decides what is read next, e.g. tag 3 reads one
   * float and stores it with float_value.
   */
  public static ConfigValue read (org.omg.CORBA.portable.InputStream istream)
  {
    ConfigValue new_one = new ConfigValue ();
    ConfigValueType disc = null;
    disc = ConfigValueTypeHelper.read(istream);
    switch (disc.value())
    {
      case 0:
      {
        int tmp_dummy = 0;
        tmp_dummy = istream.read_long ();
        // Goes through dummy(int), which sets the tag to InvalidVal, matching the tag just read.
        new_one.dummy(tmp_dummy);
        break;
      }
      case 1:
      {
        int tmp_int_value = 0;
        tmp_int_value = istream.read_long ();
        new_one.int_value(tmp_int_value);
        break;
      }
      case 2:
      {
        String tmp_string_value = null;
        tmp_string_value = istream.read_string ();
        new_one.string_value(tmp_string_value);
        break;
      }
      case 3:
      {
        float tmp_float_value = 0.0F;
        tmp_float_value = istream.read_float ();
        new_one.float_value(tmp_float_value);
        break;
      }
      case 4:
      {
        boolean tmp_bool_value = false;
        tmp_bool_value = istream.read_boolean ();
        new_one.bool_value(tmp_bool_value);
        break;
      }
      case 5:
      {
        ConfigSchema tmp_schema_value = null;
        tmp_schema_value = ConfigSchemaHelper.read(istream);
        new_one.schema_value(tmp_schema_value);
        break;
      }
      case 6:
      {
        ConfigList tmp_list_value = null;
        tmp_list_value = ConfigListHelper.read(istream);
        new_one.list_value(tmp_list_value);
        break;
      }
      case 7:
      {
        ConfigBasicValue[] tmp_pair_value = null;
        tmp_pair_value = BasicValueListHelper.read(istream);
        new_one.pair_value(tmp_pair_value);
        break;
      }
    }
    return new_one;

  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, ConfigValue that)
  {
    // that.discriminator() is evaluated before anything is written, so an uninitialized value
    // throws BAD_OPERATION with nothing yet sent.
    ConfigValueTypeHelper.write(ostream, that.discriminator());
    // Each getter re-checks the tag, so the payload written matches the tag just sent.
    switch (that.discriminator().value())
    {
      case 0:
        ostream.write_long (that.dummy());
        break;
      case 1:
        ostream.write_long (that.int_value());
        break;
      case 2:
        ostream.write_string (that.string_value());
        break;
      case 3:
        ostream.write_float (that.float_value());
        break;
      case 4:
        ostream.write_boolean (that.bool_value());
        break;
      case 5:
        ConfigSchemaHelper.write(ostream, that.schema_value());
        break;
      case 6:
        ConfigListHelper.write(ostream, that.list_value());
        break;
      case 7:
        // The array goes out through BasicValueListHelper, matching the alias TypeCode built in
        // type().
        BasicValueListHelper.write(ostream, that.pair_value());
        break;
    }

  }

}
