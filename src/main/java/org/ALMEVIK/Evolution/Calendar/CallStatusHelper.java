/*
 * Marshals CallStatus values for CORBA. read and write carry a status as its 32-bit ordinal on a
 * stream, and type builds the enum TypeCode once. insert and extract move a status into and out of
 * an Any by passing through those stream methods.
 */
package org.ALMEVIK.Evolution.Calendar;

import org.omg.CORBA.Any;
import org.omg.CORBA.ORB;
import org.omg.CORBA.TypeCode;
import org.omg.CORBA.portable.InputStream;
import org.omg.CORBA.portable.OutputStream;

public abstract class CallStatusHelper
{

  private static String _id = "IDL:GNOME/Evolution/Calendar/CallStatus:1.0";

  public static void insert (final Any any, final CallStatus value)
  {

    // insert writes the value to a scratch output stream, then read_value loads those bytes into
    // the Any tagged with the enum TypeCode.
    final OutputStream out = any.create_output_stream ();
    any.type (type ());
    write (out, value);
    any.read_value (out.create_input_stream (), type ());
  }

  public static CallStatus extract (final Any any)
  {

    // No TypeCode check is made here: the Any's contents are read as a long and mapped through
    // from_int, so an out-of-range ordinal raises BAD_PARAM.
    return read (any.create_input_stream ());
  }

  private static TypeCode _type = null;
  /**
   * Synchronized so that concurrent first calls build only one TypeCode; later calls return the
   * cached one.
   */
  public synchronized static TypeCode type ()
  {
    if (_type == null)
    {

      final ORB                orb     = ORB.init ();

      // Member names must stay in ordinal order, because a name's position is the ordinal
      // CallStatus assigns; for example, index 4 is ObjectNotFound.
      _type = orb.create_enum_tc (id 
                                  (), 
                                  
                                  "CallStatus", new
                                    String[]{
                                               "Success", 
                                               "RepositoryOffline", 
                                               "PermissionDenied", 
                                               "InvalidRange", 
                                               "ObjectNotFound", 
                                               "InvalidObject", 
                                               "ObjectIdAlreadyExists", 
                                               "AuthenticationFailed", 
                                               "AuthenticationRequired", 
                                               "UnsupportedField", 
                                               "UnsupportedMethod", 
                                               "UnsupportedAuthenticationMethod", 
                                               "TLSNotAvailable", 
                                               "NoSuchCal", 
                                               "UnknownUser", 
                                               "OfflineUnavailable", 
                                               "SearchSizeLimitExceeded", 
                                               "SearchTimeLimitExceeded", 
                                               "InvalidQuery", 
                                               "QueryRefused", 
                                               "CouldNotCancel", 
                                               "OtherError", 
                                               "InvalidServerVersion"
      });
    }
    return _type;
  }

  public static String id ()
  {
    return _id;
  }

  public static CallStatus read (final InputStream in)
  {
    // A stream value of 13 yields NoSuchCal.
    return CallStatus.from_int (in.read_long ());
  }

  public static void write (final OutputStream out, final CallStatus value)
  {
    out.write_long (value.value ());
  }

}
