/*
 * Marshals ActivationResultData unions. write sends the discriminator via
 * ActivationResultTypeHelper and then the object reference or string list it selects; read
 * reverses this and rebuilds the union. insert and extract pass through an Any, and type() builds
 * the union TypeCode once and caches it.
 */
package Bonobo;

import org.omg.CORBA.ObjectHelper;

abstract public class ActivationResultDataHelper
{
  private static String _id = "IDL:Bonobo/ActivationResultData:1.0";

  /**
   * Encodes into a fresh stream from the Any, then has the Any read those bytes back under this
   * TypeCode.
   */
  public static void insert (org.omg.CORBA.Any a, ActivationResultData that)
  {
    org.omg.CORBA.portable.OutputStream out = a.create_output_stream ();
    a.type (type ());
    write (out, that);
    a.read_value (out.create_input_stream (), type ());
  }

  public static ActivationResultData extract (org.omg.CORBA.Any a)
  {
    return read (a.create_input_stream ());
  }

  private static org.omg.CORBA.TypeCode _tc = null;
  synchronized public static org.omg.CORBA.TypeCode type ()
  {
    if (_tc == null)
      {
        org.omg.CORBA.TypeCode discriminator_type = ActivationResultTypeHelper.type ();
        // Only two members are listed; the NONE kind carries no data, so it has no member entry.
        org.omg.CORBA.UnionMember[] members = new org.omg.CORBA.UnionMember [2];
        org.omg.CORBA.TypeCode _tcOf_members0 = null;
        org.omg.CORBA.TypeCode _tcOf_members1 = null;
        org.omg.CORBA.Any tmpAny = null;

        tmpAny = org.omg.CORBA.ORB.init ().create_any ();
        ActivationResultTypeHelper.insert (tmpAny, ActivationResultType.ACTIVATION_RESULT_OBJECT);
        _tcOf_members0 = org.omg.CORBA.ObjectHelper.type();
        members[0] = new org.omg.CORBA.UnionMember (
        "res_object",
        tmpAny,
        _tcOf_members0,
        null);
        tmpAny = org.omg.CORBA.ORB.init ().create_any ();
        ActivationResultTypeHelper.insert (tmpAny, ActivationResultType.ACTIVATION_RESULT_SHLIB);
		// StringList alias over an unbounded sequence of unbounded strings, the same shape
		// ActivationPropertyValueHelper builds.
		_tcOf_members1 = org.omg.CORBA.ORB.init ().create_string_tc(0);
		_tcOf_members1 = org.omg.CORBA.ORB.init ().create_sequence_tc(0, _tcOf_members1);
		_tcOf_members1 = org.omg.CORBA.ORB.init ().create_alias_tc(StringListHelper.id (), "StringList", _tcOf_members1);         
        members[1] = new org.omg.CORBA.UnionMember (
        "res_shlib",
        tmpAny,
        _tcOf_members1,
        null);
        // Built once under the synchronized type(); every later call returns this cached instance.
        _tc = org.omg.CORBA.ORB.init ().create_union_tc (id (), "ActivationResultData", discriminator_type, members);
      }
    return _tc;
  }

  public static String id ()
  {
    return _id;
  }

  public static ActivationResultData read (org.omg.CORBA.portable.InputStream istream)
  {
    ActivationResultData new_one = new ActivationResultData ();
    ActivationResultType disc = null;
    disc = ActivationResultTypeHelper.read (istream);
    switch (disc.value ())
      {
        case ActivationResultType._ACTIVATION_RESULT_OBJECT:
			{
	          org.omg.CORBA.Object _resObject = null;
    	      _resObject = ObjectHelper.read(istream);
        	  new_one.res_object(_resObject);
          	  break;
			}
        case ActivationResultType._ACTIVATION_RESULT_SHLIB:
			{
	          String _resShlib[] = null;
    	      _resShlib = StringListHelper.read(istream); 
        	  new_one.res_shlib(_resShlib);
          	  break;
			}
        // Any other discriminator, such as ACTIVATION_RESULT_NONE, reads no payload and goes
        // through _default, which keeps the decoded discriminator.
        default:
          new_one._default(disc);
          break;
      }
    return new_one;
  }

  public static void write (org.omg.CORBA.portable.OutputStream ostream, ActivationResultData value)
  {
    ActivationResultTypeHelper.write (ostream, value.discriminator ());
    // For the no-payload kind no case matches, so only the discriminator reaches the stream.
    switch (value.discriminator ().value ())
      {
      case ActivationResultType._ACTIVATION_RESULT_OBJECT:
        ObjectHelper.write(ostream, value.res_object());
        break;
      case ActivationResultType._ACTIVATION_RESULT_SHLIB:
        StringListHelper.write(ostream, value.res_shlib());
        break;
      }
  }

}
