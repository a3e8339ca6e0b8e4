/*
 * Serves the Cal interface on the server side. The ORB hands each incoming request to _invoke with
 * an operation name and an argument stream. _invoke looks the name up in the static methods table,
 * unmarshals the arguments in wire order, and calls the matching abstract operation, which a
 * subclass such as a tie must supply. It then returns a reply stream. The methods table and the
 * ids array are static, so every servant instance shares them, and both are filled once during
 * class initialisation. _all_interfaces and the two _this overloads let the ORB and callers treat
 * the servant as a Cal object reference.
 */
package org.ALMEVIK.Evolution.Calendar;

import Bonobo.Unknown;
import Bonobo.UnknownHelper;

public abstract class CalPOA extends org.omg.PortableServer.Servant
 implements org.ALMEVIK.Evolution.Calendar.CalOperations, org.omg.CORBA.portable.InvokeHandler
{
  /**
   * Maps each operation name to the case number used in _invoke's switch. A name added here needs
   * a case with the same number. A name missing here is rejected as BAD_OPERATION before any
   * argument is read. The attribute read for uri is registered as _get_uri, so that is the string
   * a client request carries.
   */
  private static java.util.Hashtable methods = new java.util.Hashtable();
  static
  {
    methods.put ("_get_uri", new java.lang.Integer (0));
    methods.put ("open", new java.lang.Integer (1));
    methods.put ("remove", new java.lang.Integer (2));
    methods.put ("isReadOnly", new java.lang.Integer (3));
    methods.put ("getStaticCapabilities", new java.lang.Integer (4));
    methods.put ("getCalAddress", new java.lang.Integer (5));
    methods.put ("getAlarmEmailAddress", new java.lang.Integer (6));
    methods.put ("getLdapAttribute", new java.lang.Integer (7));
    methods.put ("setMode", new java.lang.Integer (8));
    methods.put ("getDefaultObject", new java.lang.Integer (9));
    methods.put ("getObject", new java.lang.Integer (10));
    methods.put ("getObjectList", new java.lang.Integer (11));
    methods.put ("getTimezone", new java.lang.Integer (12));
    methods.put ("addTimezone", new java.lang.Integer (13));
    methods.put ("setDefaultTimezone", new java.lang.Integer (14));
    methods.put ("getChanges", new java.lang.Integer (15));
    methods.put ("getFreeBusy", new java.lang.Integer (16));
    methods.put ("discardAlarm", new java.lang.Integer (17));
    methods.put ("createObject", new java.lang.Integer (18));
    methods.put ("modifyObject", new java.lang.Integer (19));
    methods.put ("removeObject", new java.lang.Integer (20));
    methods.put ("receiveObjects", new java.lang.Integer (21));
    methods.put ("sendObjects", new java.lang.Integer (22));
    methods.put ("getQuery", new java.lang.Integer (23));
    methods.put ("ref", new java.lang.Integer (24));
    methods.put ("unref", new java.lang.Integer (25));
    methods.put ("queryInterface", new java.lang.Integer (26));
  }

  /**
   * Returns the reply stream for the request. Only _get_uri and queryInterface write a result into
   * it. Every other case returns a reply with no body.
   */
  public org.omg.CORBA.portable.OutputStream _invoke (String method,
                                                      org.omg.CORBA.portable.InputStream in,
                                                      org.omg.CORBA.portable.ResponseHandler responseHandler)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // The Hashtable lookup uses String equality, so it is exact and case-sensitive. For example,
    // "Open" finds nothing while "open" yields 1.
    java.lang.Integer methodIndex = (java.lang.Integer) methods.get (method);
    // An unknown name throws with status COMPLETED_MAYBE before the input stream is touched.
    if (methodIndex == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    // Each case reads its arguments in the order the client wrote them, calls the operation, and
    // only then creates the reply. If the operation throws, the exception leaves _invoke before
    // createReply and propagates to the ORB.
    switch (methodIndex.intValue ())
    {
      case 0: // _get_uri
        {
          // The string result can only be written after createReply, because the reply stream does
          // not exist before that call.
          String result = null;
          result = uri ();
          out = responseHandler.createReply();
          out.write_string (result);
          break;
        }

      case 1: // open
        {
          // Reads a boolean and then two strings. Reordering these reads would shift every later
          // value and misparse the request.
          boolean only_if_exists = in.read_boolean ();
          String username = in.read_string ();
          String password = in.read_string ();
          open (only_if_exists, username, password);
          out = responseHandler.createReply();
          break;
        }

      case 2: // remove
        {
          remove ();
          out = responseHandler.createReply();
          break;
        }

      case 3: // isReadOnly
        {
          // The operation returns nothing here, so the reply stays empty. Cases 4 to 7 and case 9
          // follow the same no-argument, empty-reply pattern.
          isReadOnly ();
          out = responseHandler.createReply();
          break;
        }

      case 4: // getStaticCapabilities
        {
          getStaticCapabilities ();
          out = responseHandler.createReply();
          break;
        }

      case 5: // getCalAddress
        {
          getCalAddress ();
          out = responseHandler.createReply();
          break;
        }

      case 6: // getAlarmEmailAddress
        {
          getAlarmEmailAddress ();
          out = responseHandler.createReply();
          break;
        }

      case 7: // getLdapAttribute
        {
          getLdapAttribute ();
          out = responseHandler.createReply();
          break;
        }

      case 8: // setMode
        {
          // The mode is read through CalModeHelper rather than a raw read, so its wire encoding is
          // whatever that helper defines. It arrives as an int.
          int mode = org.ALMEVIK.Evolution.Calendar.CalModeHelper.read (in);
          setMode (mode);
          out = responseHandler.createReply();
          break;
        }

      case 9: // getDefaultObject
        {
          getDefaultObject ();
          out = responseHandler.createReply();
          break;
        }

      case 10: // getObject
        {
          // The object uid comes first, then the recurrence id. removeObject in case 20 reads the
          // same pair followed by a modification type.
          String uid = org.ALMEVIK.Evolution.Calendar.CalObjUIDHelper.read (in);
          String rid = org.ALMEVIK.Evolution.Calendar.CalRecurIDHelper.read (in);
          getObject (uid, rid);
          out = responseHandler.createReply();
          break;
        }

      case 11: // getObjectList
        {
          String query = in.read_string ();
          getObjectList (query);
          out = responseHandler.createReply();
          break;
        }

      case 12: // getTimezone
        {
          // getTimezone and setDefaultTimezone both read the identifier through
          // CalTimezoneObjUIDHelper. addTimezone reads the full object through
          // CalTimezoneObjHelper instead.
          String tzid = org.ALMEVIK.Evolution.Calendar.CalTimezoneObjUIDHelper.read (in);
          getTimezone (tzid);
          out = responseHandler.createReply();
          break;
        }

      case 13: // addTimezone
        {
          String tz = org.ALMEVIK.Evolution.Calendar.CalTimezoneObjHelper.read (in);
          addTimezone (tz);
          out = responseHandler.createReply();
          break;
        }

      case 14: // setDefaultTimezone
        {
          String tzid = org.ALMEVIK.Evolution.Calendar.CalTimezoneObjUIDHelper.read (in);
          setDefaultTimezone (tzid);
          out = responseHandler.createReply();
          break;
        }

      case 15: // getChanges
        {
          String change_id = in.read_string ();
          getChanges (change_id);
          out = responseHandler.createReply();
          break;
        }

      case 16: // getFreeBusy
        {
          // Reads the user list first, then start, then end, each time through Time_tHelper as an
          // int. For example, users {"a","b"}, start 100 and end 200 arrive as the two-string
          // sequence followed by 100 and then 200.
          String[] users = org.ALMEVIK.Evolution.Calendar.UserListHelper.read (in);
          int start = org.ALMEVIK.Evolution.Calendar.Time_tHelper.read (in);
          int end = org.ALMEVIK.Evolution.Calendar.Time_tHelper.read (in);
          getFreeBusy (users, start, end);
          out = responseHandler.createReply();
          break;
        }

      case 17: // discardAlarm
        {
          String uid = org.ALMEVIK.Evolution.Calendar.CalObjUIDHelper.read (in);
          String auid = org.ALMEVIK.Evolution.Calendar.CalAlarmUIDHelper.read (in);
          discardAlarm (uid, auid);
          out = responseHandler.createReply();
          break;
        }

      case 18: // createObject
        {
          String calobj = org.ALMEVIK.Evolution.Calendar.CalObjHelper.read (in);
          createObject (calobj);
          out = responseHandler.createReply();
          break;
        }

      case 19: // modifyObject
        {
          String calobj = org.ALMEVIK.Evolution.Calendar.CalObjHelper.read (in);
          // modifyObject reads the object text and then the modification type as an int through
          // CalObjModTypeHelper.
          int mod = org.ALMEVIK.Evolution.Calendar.CalObjModTypeHelper.read (in);
          modifyObject (calobj, mod);
          out = responseHandler.createReply();
          break;
        }

      case 20: // removeObject
        {
          String uid = org.ALMEVIK.Evolution.Calendar.CalObjUIDHelper.read (in);
          String rid = org.ALMEVIK.Evolution.Calendar.CalRecurIDHelper.read (in);
          int mod = org.ALMEVIK.Evolution.Calendar.CalObjModTypeHelper.read (in);
          removeObject (uid, rid, mod);
          out = responseHandler.createReply();
          break;
        }

      case 21: // receiveObjects
        {
          String calobj = org.ALMEVIK.Evolution.Calendar.CalObjHelper.read (in);
          receiveObjects (calobj);
          out = responseHandler.createReply();
          break;
        }

      case 22: // sendObjects
        {
          String calobj = org.ALMEVIK.Evolution.Calendar.CalObjHelper.read (in);
          sendObjects (calobj);
          out = responseHandler.createReply();
          break;
        }

      case 23: // getQuery
        {
          String sexp = in.read_string ();
          // The listener arrives as an object reference and is narrowed by CalViewListenerHelper.
          // The operation can therefore call back through it to the client's listener servant.
          org.ALMEVIK.Evolution.Calendar.CalViewListener ql = org.ALMEVIK.Evolution.Calendar.CalViewListenerHelper.read (in);
          getQuery (sexp, ql);
          out = responseHandler.createReply();
          break;
        }

      case 24: // ref
        {
          ref ();
          out = responseHandler.createReply();
          break;
        }

      case 25: // unref
        {
          unref ();
          out = responseHandler.createReply();
          break;
        }

      case 26: // queryInterface
        {
          // Reads the repository id string, passes it to queryInterface, and writes the returned
          // reference through UnknownHelper into the newly created reply.
          String repoid = in.read_string ();
          Unknown result = null;
          result = queryInterface (repoid);
          out = responseHandler.createReply();
          UnknownHelper.write (out, result);
          break;
        }

      // Catches any index that is present in the table but has no matching case.
      default:
        throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] ids = {"IDL:GNOME/Evolution/Calendar/Cal:1.0","IDL:Bonobo/Unknown:1.0"};

  /**
   * Returns a copy of ids so a caller that edits the array cannot change what later calls report.
   * The poa and objectId arguments are not used.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])ids.clone ();
  }

  /**
   * Gets the servant's object reference from the Servant base class and converts it to Cal through
   * CalHelper.narrow.
   */
  public org.ALMEVIK.Evolution.Calendar.Cal _this() 
  {
    return org.ALMEVIK.Evolution.Calendar.CalHelper.narrow(
    super._this_object());
  }

  /**
   * Same as _this(), except that the reference is obtained through _this_object with the given
   * ORB.
   */
  public org.ALMEVIK.Evolution.Calendar.Cal _this(org.omg.CORBA.ORB orb) 
  {
    return org.ALMEVIK.Evolution.Calendar.CalHelper.narrow(
    super._this_object(orb));
  }

} // class CalPOA
