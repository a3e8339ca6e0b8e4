/*
 * Receives incoming Cal requests and turns them into calls on the abstract CalOperations methods
 * that a subclass such as CalPOATie supplies. The ORB passes _invoke the operation name and the
 * request stream. The name is looked up in the static _methods table to get a case number, and
 * that case reads the arguments in their wire order and calls the matching method. It then creates
 * a normal reply and writes the result, or, for a declared user exception, creates an exception
 * reply and writes that exception with its helper. _all_interfaces and the _this methods report
 * this servant's repository ids and its object reference.
 */
package GNOME.Evolution.Calendar;

import Bonobo.Unknown;

import GNOME.Evolution.Calendar.CalPackage.BusyHelper;
import GNOME.Evolution.Calendar.CalPackage.CouldNotCreateHelper;
import GNOME.Evolution.Calendar.CalPackage.InvalidObjectHelper;
import GNOME.Evolution.Calendar.CalPackage.InvalidRangeHelper;
import GNOME.Evolution.Calendar.CalPackage.NotFoundHelper;
import GNOME.Evolution.Calendar.CalPackage.PermissionDeniedHelper;

/** Describes a backend which manages a set of calendar objects. */
public abstract class CalPOA 
    extends 
    org.omg.PortableServer.Servant 
    implements 
    CalOperations,
    org.omg.CORBA.portable.InvokeHandler
{
  /**
   * Maps each operation name to its case label in _invoke; every number here must match a case, so
   * a new operation needs both a table entry and a case. It is filled once in the static
   * initializer and only read afterwards.
   */
  private static java.util.Hashtable<String, Integer> _methods = new java.util.Hashtable<String, Integer>();
  static
  {
    // Requests for the uri attribute arrive under the CORBA name "_get_uri", so that name, not
    // "uri", leads to uri().
    _methods.put("_get_uri", new java.lang.Integer(0));
    _methods.put("isReadOnly", new java.lang.Integer(1));
    _methods.put("getStaticCapabilities",
		 new java.lang.Integer(2));
    _methods.put("getCalAddress", new java.lang.Integer(3));
    _methods.put("getAlarmEmailAddress", new java.lang.Integer(4));
    _methods.put("getLdapAttribute", new java.lang.Integer(5));
    _methods.put("setMode", new java.lang.Integer(6));
    _methods.put("countObjects", new java.lang.Integer(7));
    _methods.put("getDefaultObject", new java.lang.Integer(8));
    _methods.put("getObject", new java.lang.Integer(9));
    _methods.put("setDefaultTimezone", new java.lang.Integer(10));
    _methods.put("getTimezoneObject", new java.lang.Integer(11));
    _methods.put("getUIDs", new java.lang.Integer(12));
    _methods.put("getChanges", new java.lang.Integer(13));
    _methods.put("getObjectsInRange",
		 new java.lang.Integer(14));
    _methods.put("getAlarmsInRange",
		 new java.lang.Integer(15));
    _methods.put("getFreeBusy", new java.lang.Integer(16));
    _methods.put("getAlarmsForObject",
		 new java.lang.Integer(17));
    _methods.put("discardAlarm", new java.lang.Integer(18));
    _methods.put("updateObjects", new java.lang.Integer(19));
    _methods.put("removeObject", new java.lang.Integer(20));
    _methods.put("sendObject", new java.lang.Integer(21));
    _methods.put("getQuery", new java.lang.Integer(22));
    // ref, unref and queryInterface come from Bonobo Unknown through UnknownOperations and are
    // dispatched by the same switch.
    _methods.put("ref", new java.lang.Integer(23));
    _methods.put("unref", new java.lang.Integer(24));
    _methods.put("queryInterface", new java.lang.Integer(25));
  }

  /**
   * Returns the reply stream for one request; for example "getObject" maps to 9, which reads one
   * UID, calls getObject and writes the returned string. A name that is not in the table ends in
   * BAD_OPERATION with COMPLETED_MAYBE.
   */
  public org.omg.CORBA.portable.OutputStream _invoke(String operation,
						     org.omg.CORBA.portable.InputStream in,
						     org.omg.CORBA.portable.ResponseHandler handler)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // Null when the operation name has no entry in the table.
    java.lang.Integer opsIndex = (java.lang.Integer)_methods.get(operation);
    if ( null == opsIndex )
      throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    switch (opsIndex.intValue())
    {
      case 0: 	// _get_uri
      {
      String $result = null;
	$result = this.uri();
	// The reply is created only after the call returns, so nothing is written for a call that
	// throws.
	out = handler.createReply();
	out.write_string($result);
	break;
      }

      case 1: 	// isReadOnly
      {
      boolean $result = false;
	$result = this.isReadOnly();
	out = handler.createReply();
	out.write_boolean($result);
	break;
      }

      case 2: 	// getStaticCapabilities
      {
      String $result = null;
	$result = this.getStaticCapabilities();
	out = handler.createReply();
	out.write_string($result);
	break;
      }

      case 3: 	// getCalAddress
      {
      String $result = null;
	// The call and its reply share one try, so a NotFound thrown by the call produces an exception
	// reply in place of the normal one.
	try {
	  $result = this.getCalAddress();
	  out = handler.createReply();
	  out.write_string($result);
	}
	catch( GNOME.Evolution.Calendar.CalPackage.NotFound $ex ) {
	  out = handler.createExceptionReply();
	  NotFoundHelper.write( out, $ex );
	}
	break;
      }

      case 4: 	// getAlarmEmailAddress
      {
      String $result = null;
	try {
	  $result = this.getAlarmEmailAddress();
	  out = handler.createReply();
	  out.write_string($result);
	}
	catch( GNOME.Evolution.Calendar.CalPackage.NotFound $ex ) {
	  out = handler.createExceptionReply();
	  NotFoundHelper.write( out, $ex );
	}
	break;
      }

      case 5: 	// getLdapAttribute
      {
      String $result = null;
	try {
	  $result = this.getLdapAttribute();
	  out = handler.createReply();
	  out.write_string($result);
	}
	catch( GNOME.Evolution.Calendar.CalPackage.NotFound $ex ) {
	  out = handler.createExceptionReply();
	  NotFoundHelper.write( out, $ex );
	}
	break;
      }

      case 6: 	// setMode
      {
	// Arguments must be read in the same order the caller wrote them; setMode takes a single mode
	// value.
	int mode = CalModeHelper.read( in );
	this.setMode(mode);
	// A void operation sends an empty normal reply.
	out = handler.createReply();
	break;
      }

      case 7: 	// countObjects
      {
	int type = CalObjTypeHelper.read( in );
      int $result = 0;
	$result = this.countObjects(type);
	out = handler.createReply();
	// An IDL long is 32 bits, matching the Java int result.
	out.write_long($result);
	break;
      }

      case 8: 	// getDefaultObject
      {
	int type = CalObjTypeHelper.read( in );
      String $result = null;
	$result = this.getDefaultObject(type);
	out = handler.createReply();
	out.write_string($result);
	break;
      }

      case 9: 	// getObject
      {
	// The UID is read before the try, so only the NotFound thrown by getObject is caught here.
	String uid = CalObjUIDHelper.read( in );
      String $result = null;
	try {
	  $result = this.getObject(uid);
	  out = handler.createReply();
	  out.write_string($result);
	}
	catch( GNOME.Evolution.Calendar.CalPackage.NotFound $ex ) {
	  out = handler.createExceptionReply();
	  NotFoundHelper.write( out, $ex );
	}
	break;
      }

      case 10: 	// setDefaultTimezone
      {
	String tzid = CalTimezoneObjUIDHelper.read( in );
	try {
	  this.setDefaultTimezone(tzid);
	  out = handler.createReply();
	}
	catch( GNOME.Evolution.Calendar.CalPackage.NotFound $ex ) {
	  out = handler.createExceptionReply();
	  NotFoundHelper.write( out, $ex );
	}
	break;
      }

      case 11: 	// getTimezoneObject
      {
	String tzid = CalTimezoneObjUIDHelper.read( in );
      String $result = null;
	try {
	  $result = this.getTimezoneObject(tzid);
	  out = handler.createReply();
	  out.write_string($result);
	}
	catch( GNOME.Evolution.Calendar.CalPackage.NotFound $ex ) {
	  out = handler.createExceptionReply();
	  NotFoundHelper.write( out, $ex );
	}
	break;
      }

      case 12: 	// getUIDs
      {
	int type = CalObjTypeHelper.read( in );
      String[] $result = null;
	$result = this.getUIDs(type);
	out = handler.createReply();
	// The UID array is marshalled with the same helper that CalObjUIDSeqHolder uses.
	CalObjUIDSeqHelper.write( out, $result );
	break;
      }

      case 13: 	// getChanges
      {
	int type = CalObjTypeHelper.read( in );
	// The change id follows the type as a plain string.
	String change_id = (String)in.read_string();
      CalObjChange[] $result = null;
	$result = this.getChanges(type, change_id);
	out = handler.createReply();
	CalObjChangeSeqHelper.write( out, $result );
	break;
      }

      case 14: 	// getObjectsInRange
      {
	// Here the argument reads sit inside the try, but only the InvalidRange declared by
	// getObjectsInRange is caught.
	try {
	  int type = CalObjTypeHelper.read( in );
	  // Range bounds are Time_t values read as ints, in the order type, start, end.
	  int start = Time_tHelper.read( in );
	  int end = Time_tHelper.read( in );
	String[] $result = null;
	    $result = this.getObjectsInRange(type, start, end);
	  out = handler.createReply();
	  CalObjUIDSeqHelper.write( out, $result );
	}
	catch( GNOME.Evolution.Calendar.CalPackage.InvalidRange $ex ) {
	  out = handler.createExceptionReply();
	  InvalidRangeHelper.write( out, $ex );
	}
	break;
      }

      case 15: 	// getAlarmsInRange
      {
	try {
	  int start = Time_tHelper.read( in );
	  int end = Time_tHelper.read( in );
	CalComponentAlarms[] $result = null;
	    $result = this.getAlarmsInRange(start, end);
	  out = handler.createReply();
	  CalComponentAlarmsSeqHelper.write( out, $result );
	}
	catch( GNOME.Evolution.Calendar.CalPackage.NotFound $ex ) {
	  // Each declared exception has its own catch and helper, so the client can tell NotFound
	  // apart from InvalidRange.
	  out = handler.createExceptionReply();
	  NotFoundHelper.write( out, $ex );
	}
	catch( GNOME.Evolution.Calendar.CalPackage.InvalidRange $ex ) {
	  out = handler.createExceptionReply();
	  InvalidRangeHelper.write( out, $ex );
	}
	break;
      }

      case 16: 	// getFreeBusy
      {
	try {
	// The user list comes before the two range bounds in the request.
	String[] users = UserListHelper.read( in );
	  int start = Time_tHelper.read( in );
	  int end = Time_tHelper.read( in );
	String[] $result = null;
	$result = this.getFreeBusy(users, start, end);
	  out = handler.createReply();
	  // The result is written with CalObjSeqHelper, not the UID sequence helper used for
	  // getObjectsInRange.
	  CalObjSeqHelper.write( out, $result );
	}
	catch( GNOME.Evolution.Calendar.CalPackage.NotFound $ex ) {
	  out = handler.createExceptionReply();
	  NotFoundHelper.write( out, $ex );
	}
	catch( GNOME.Evolution.Calendar.CalPackage.InvalidRange $ex ) {
	  out = handler.createExceptionReply();
	  InvalidRangeHelper.write( out, $ex );
	}
	break;
      }

      case 17: 	// getAlarmsForObject
      {
	try {
	  String uid = CalObjUIDHelper.read( in );
	  int start = Time_tHelper.read( in );
	  int end = Time_tHelper.read( in );
	  CalComponentAlarms $result = null;
	$result = this.getAlarmsForObject(uid, start, end);
	  out = handler.createReply();
	  CalComponentAlarmsHelper.write( out, $result );
	}
	catch( GNOME.Evolution.Calendar.CalPackage.NotFound $ex ) {
	  out = handler.createExceptionReply();
	  NotFoundHelper.write( out, $ex );
	}
	catch( GNOME.Evolution.Calendar.CalPackage.InvalidRange $ex ) {
	  out = handler.createExceptionReply();
	  InvalidRangeHelper.write( out, $ex );
	}
	break;
      }

      case 18: 	// discardAlarm
      {
	try {
	  String uid = CalObjUIDHelper.read( in );
	  // The alarm UID is read after the object UID.
	  String auid = CalAlarmUIDHelper.read( in );
	  this.discardAlarm(uid, auid);
	  out = handler.createReply();
	}
	catch( GNOME.Evolution.Calendar.CalPackage.NotFound $ex ) {
	  out = handler.createExceptionReply();
	  NotFoundHelper.write( out, $ex );
	}
	break;
      }

      case 19: 	// updateObjects
      {
	try {
	  String calObj = CalObjHelper.read( in );
	  // The modification type follows the calendar object text.
	  int mod = CalObjModTypeHelper.read( in );
	  this.updateObjects(calObj, mod);
	  out = handler.createReply();
	}
	catch( GNOME.Evolution.Calendar.CalPackage.NotFound $ex ) {
	  out = handler.createExceptionReply();
	  NotFoundHelper.write( out, $ex );
	}
	catch( GNOME.Evolution.Calendar.CalPackage.InvalidObject $ex ) {
	  out = handler.createExceptionReply();
	  InvalidObjectHelper.write( out, $ex );
	}
	catch( GNOME.Evolution.Calendar.CalPackage.PermissionDenied $ex ) {
	  out = handler.createExceptionReply();
	  PermissionDeniedHelper.write( out, $ex );
	}
	break;
      }

      case 20: 	// removeObject
      {
	try {
	  String uid = CalObjUIDHelper.read( in );
	  int mod = CalObjModTypeHelper.read( in );
	  this.removeObject(uid, mod);
	  out = handler.createReply();
	}
	catch( GNOME.Evolution.Calendar.CalPackage.NotFound $ex ) {
	  out = handler.createExceptionReply();
	  NotFoundHelper.write( out, $ex );
	}
	catch( GNOME.Evolution.Calendar.CalPackage.PermissionDenied $ex ) {
	  out = handler.createExceptionReply();
	  PermissionDeniedHelper.write( out, $ex );
	}
	break;
      }

      case 21: 	// sendObject
      {
	try {
	  String calObj = CalObjHelper.read( in );
	  // users is an out parameter, so a fresh holder is created here, and the implementation fills
	  // in its value.
	  UserListHolder users = new UserListHolder();
	String $result = null;
	    $result = this.sendObject(calObj, users);
	  out = handler.createReply();
	  out.write_string( $result );
	  // The reply body holds the return string first and then the out list; the client reads them
	  // in that order.
	  UserListHelper.write( out, users.value );
	}
	catch( GNOME.Evolution.Calendar.CalPackage.InvalidObject $ex ) {
	  out = handler.createExceptionReply();
	  InvalidObjectHelper.write( out, $ex );
	}
	catch( GNOME.Evolution.Calendar.CalPackage.PermissionDenied $ex ) {
	  out = handler.createExceptionReply();
	  PermissionDeniedHelper.write( out, $ex );
	}
	catch( GNOME.Evolution.Calendar.CalPackage.Busy $ex ) {
	  out = handler.createExceptionReply();
	  BusyHelper.write( out, $ex );
	}
	break;
      }

      case 22: 	// getQuery
      {
	try {
	  // The query expression is read as a plain string, followed by the listener's object
	  // reference.
	  String sexp = (String)in.read_string();
	  QueryListener ql = QueryListenerHelper.read( in );
	Query $result = null;
	    $result = this.getQuery(sexp, ql);
	  out = handler.createReply();
	  // The new Query is sent back as an object reference.
	  QueryHelper.write( out, $result );
	}
	catch( GNOME.Evolution.Calendar.CalPackage.CouldNotCreate $ex ) {
	  out = handler.createExceptionReply();
	  CouldNotCreateHelper.write( out, $ex );
	}
	break;
      }

      case 23: 	// ref
      {
	// ref and unref read no arguments and send an empty reply.
	this.ref();
	out = handler.createReply();
	break;
      }

      case 24: 	// unref
      {
	this.unref();
	out = handler.createReply();
	break;
      }

      case 25: 	// queryInterface
      {
	String repoid = (String)in.read_string();
      Unknown $result = null;
	$result = this.queryInterface(repoid);
	out = handler.createReply();
	// The interface found is written back as a Bonobo Unknown reference.
	Bonobo.UnknownHelper.write( out, $result );
	break;
      }

      // Each value 0 to 25 in the table has a case, so this is reached only if the table and the
      // switch fall out of step.
      default:
        throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }
    // Each case assigns out on both its normal and its exception path, so a request that completes
    // always returns a reply stream.
    return out;
  }

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:GNOME/Evolution/Calendar/Cal:1.0", 
    "IDL:Bonobo/Unknown:1.0"};

  public String[] _all_interfaces(org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // Returns a copy, so callers cannot change the shared array; the Cal id comes first, then
    // Bonobo Unknown, and both arguments are ignored.
    return (String[])__ids.clone();
  }

  public Cal _this() 
  {
    // Gets this servant's object reference from the POA and narrows it to Cal through CalHelper.
    return CalHelper.narrow(super._this_object());
  }

  public Cal _this(org.omg.CORBA.ORB orb) 
  {
    // Same as the no-argument form, but obtains the reference through the given ORB.
    return CalHelper.narrow(super._this_object(orb));
  }


}
