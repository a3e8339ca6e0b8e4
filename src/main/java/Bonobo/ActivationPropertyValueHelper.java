/*
 * Converts ActivationPropertyValue unions to and from CORBA streams and Any values, and builds
 * their TypeCode. write emits the discriminator through ActivationPropertyTypeHelper and then only
 * the member it names. read does the same in reverse and rebuilds the union through its
 * one-argument setters. insert and extract wrap these via an Any, and type() lazily builds one
 * union TypeCode and caches it.
 */
package Bonobo;

abstract public class ActivationPropertyValueHelper
{
  private static String _id = "IDL:Bonobo/ActivationPropertyValue:1.0";

  /**
   * Marshals into the Any's own output stream, then has the Any read those bytes back under the
   * union TypeCode, so the Any holds the encoded value rather than the Java object.
   */
  public static void insert (org.omg.CORBA.Any a, ActivationPropertyValue that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ActivationPropertyValue extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  /**
   * Cached union TypeCode, built on the first type() call; type() is synchronized so concurrent
   * first calls cannot both build it.
   */
  private static org.omg.CORBA.TypeCode _tc = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (_tc == null)
      {
        org.omg.CORBA.TypeCode discriminator_type = ActivationPropertyTypeHelper.type ();
        // One member per discriminator kind; each label is an Any holding the enum constant,
        // paired with the member's name and TypeCode.
        org.omg.CORBA.UnionMember[] members = new org.omg.CORBA.UnionMember [4];
        org.omg.CORBA.TypeCode _tcOf_members0 = null;
        org.omg.CORBA.TypeCode _tcOf_members1 = null;
        org.omg.CORBA.TypeCode _tcOf_members2 = null;
        org.omg.CORBA.TypeCode _tcOf_members3 = null;
        org.omg.CORBA.Any tmpAny = null;

        tmpAny = org.omg.CORBA.ORB.init ().create_any ();
        ActivationPropertyTypeHelper.insert (tmpAny, ActivationPropertyType.ACTIVATION_P_STRING);
		// A bound of 0 makes the string TypeCode unbounded.
		_tcOf_members0 =  org.omg.CORBA.ORB.init ().create_string_tc(0); 
        members[0] = new org.omg.CORBA.UnionMember (
        "value_string",
        tmpAny,
        _tcOf_members0,
        null);
        tmpAny = org.omg.CORBA.ORB.init ().create_any ();
        ActivationPropertyTypeHelper.insert (tmpAny, ActivationPropertyType.ACTIVATION_P_NUMBER);
        _tcOf_members1 = (org.omg.CORBA.TypeCode)org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_double);
        members[1] = new org.omg.CORBA.UnionMember (
        "value_number",
        tmpAny,
        _tcOf_members1,
        null);
        tmpAny = org.omg.CORBA.ORB.init ().create_any ();
        ActivationPropertyTypeHelper.insert (tmpAny, ActivationPropertyType.ACTIVATION_P_BOOLEAN);
        _tcOf_members2 = (org.omg.CORBA.TypeCode)org.omg.CORBA.ORB.init ().get_primitive_tc (org.omg.CORBA.TCKind.tk_boolean);
        members[2] = new org.omg.CORBA.UnionMember (
        "value_boolean",
        tmpAny,
        _tcOf_members2,
        null);
        tmpAny = org.omg.CORBA.ORB.init ().create_any ();
        ActivationPropertyTypeHelper.insert (tmpAny, ActivationPropertyType.ACTIVATION_P_STRINGV);
		// Builds the StringList alias: an unbounded sequence of unbounded strings, named with
		// StringListHelper's repository id.
		_tcOf_members3 = org.omg.CORBA.ORB.init ().create_string_tc(0);
		_tcOf_members3 = org.omg.CORBA.ORB.init ().create_sequence_tc(0, _tcOf_members3); 
		_tcOf_members3 = org.omg.CORBA.ORB.init ().create_alias_tc(StringListHelper.id (), "StringList", _tcOf_members3);         
        members[3] = new org.omg.CORBA.UnionMember (
        "value_stringv",
        tmpAny,
        _tcOf_members3,
        null);
        // Member order, string, number, boolean, then string vector, follows the discriminator
        // values 0 to 3.
        _tc = org.omg.CORBA.ORB.init ().create_union_tc (id (), "ActivationPropertyValue", discriminator_type, members);
      }
    return _tc;
  }

  public static String id ()
  {
    return _id;
  }

  public static ActivationPropertyValue read (org.omg.CORBA.portable.InputStream istream)
  {
    ActivationPropertyValue new_one = new ActivationPropertyValue ();
    ActivationPropertyType disc = null;
    disc = ActivationPropertyTypeHelper.read (istream);
    // Each case reads exactly the one member its discriminator names, in the same order write
    // emits them, so a value written then read comes back as the same kind.
    switch (disc.value ())
      {
        case ActivationPropertyType._ACTIVATION_P_STRING:
			{
	          String _valueString = null;
    	      _valueString = istream.read_string();
        	  new_one.value_string(_valueString);
          	  break;
			}
        case ActivationPropertyType._ACTIVATION_P_NUMBER:
			{
	          double _valueNumber = 0;
    	      _valueNumber = istream.read_double();
        	  new_one.value_number(_valueNumber);
          	  break;
			}
        case ActivationPropertyType._ACTIVATION_P_BOOLEAN:
			{
	          boolean _valueBoolean = false;
    	      _valueBoolean = istream.read_boolean();
        	  new_one.value_boolean(_valueBoolean);
          	  break;
			}
        case ActivationPropertyType._ACTIVATION_P_STRINGV:
			{
	          String _valueStringv[] = null;
    	      _valueStringv = StringListHelper.read(istream); 
        	  new_one.value_stringv(_valueStringv);
          	  break;
			}
      }
    return new_one;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, ActivationPropertyValue value)
  {
    // discriminator() throws BAD_OPERATION for a union no setter has touched, so an empty value
    // fails before any bytes are written.
    ActivationPropertyTypeHelper.write (ostream, value.discriminator ());
    switch (value.discriminator ().value ())
      {
      case ActivationPropertyType._ACTIVATION_P_STRING:
        ostream.write_string(value.value_string());
        break;
      case ActivationPropertyType._ACTIVATION_P_NUMBER:
        ostream.write_double(value.value_number());
        break;
      case ActivationPropertyType._ACTIVATION_P_BOOLEAN:
        ostream.write_boolean(value.value_boolean());
        break;
      case ActivationPropertyType._ACTIVATION_P_STRINGV:
        StringListHelper.write(ostream, value.value_stringv());
        break;
      }
  }

}
