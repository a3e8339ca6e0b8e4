/*
 * Serves CalViewListener requests on the server side. _invoke maps the incoming operation name
 * through the static methods table to a case. The case unmarshals that operation's arguments in
 * wire order, calls the abstract method a subclass or tie provides, and then creates the reply.
 * The table and the ids array are shared by all instances and are filled once during class
 * initialisation. _all_interfaces and _this expose the servant as a CalViewListener reference.
 */
package org.ALMEVIK.Evolution.Calendar;

import Bonobo.Unknown;
import Bonobo.UnknownHelper;

public abstract class CalViewListenerPOA extends org.omg.PortableServer.Servant
 implements org.ALMEVIK.Evolution.Calendar.CalViewListenerOperations, org.omg.CORBA.portable.InvokeHandler
{
  /**
   * Holds eight entries numbered 0 to 7, each matching a case in _invoke. A new operation needs
   * both an entry here and a case with the same number.
   */
  private static java.util.Hashtable methods = new java.util.Hashtable();
  static
  {
    methods.put ("notifyObjectsAdded", new java.lang.Integer (0));
    methods.put ("notifyObjectsModified", new java.lang.Integer (1));
    methods.put ("notifyObjectsRemoved", new java.lang.Integer (2));
    methods.put ("notifyQueryProgress", new java.lang.Integer (3));
    methods.put ("notifyQueryDone", new java.lang.Integer (4));
    methods.put ("ref", new java.lang.Integer (5));
    methods.put ("unref", new java.lang.Integer (6));
    methods.put ("queryInterface", new java.lang.Integer (7));
  }

  /**
   * Returns the reply stream. Only queryInterface writes a result into it; the other seven cases
   * return empty replies.
   */
  public org.omg.CORBA.portable.OutputStream _invoke (String method,
                                                      org.omg.CORBA.portable.InputStream in,
                                                      org.omg.CORBA.portable.ResponseHandler responseHandler)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    java.lang.Integer methodIndex = (java.lang.Integer) methods.get (method);
    // An unknown operation name throws BAD_OPERATION with COMPLETED_MAYBE before any argument is
    // read.
    if (methodIndex == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    // The reply is created only after the operation returns. If the operation throws, the
    // exception propagates out of _invoke without a reply being created.
    switch (methodIndex.intValue ())
    {
      case 0: // notifyObjectsAdded
        {
          // The added and modified objects are read through stringlistHelper, while the removed
          // uids use CalObjUIDSeqHelper. Their encodings are whatever those two helpers define.
          String[] objects = org.ALMEVIK.Evolution.Calendar.stringlistHelper.read (in);
          notifyObjectsAdded (objects);
          out = responseHandler.createReply();
          break;
        }

      case 1: // notifyObjectsModified
        {
          String[] objects = org.ALMEVIK.Evolution.Calendar.stringlistHelper.read (in);
          notifyObjectsModified (objects);
          out = responseHandler.createReply();
          break;
        }

      case 2: // notifyObjectsRemoved
        {
          String[] uids = org.ALMEVIK.Evolution.Calendar.CalObjUIDSeqHelper.read (in);
          notifyObjectsRemoved (uids);
          out = responseHandler.createReply();
          break;
        }

      case 3: // notifyQueryProgress
        {
          // Reads the message first and then the percent as a short. For example, "Loading" and 40
          // arrive as the string followed by the 16-bit value 40. No range check is applied here.
          String message = in.read_string ();
          short percent = in.read_short ();
          notifyQueryProgress (message, percent);
          out = responseHandler.createReply();
          break;
        }

      case 4: // notifyQueryDone
        {
          // The completion status is unmarshalled through CallStatusHelper before notifyQueryDone
          // is called.
          org.ALMEVIK.Evolution.Calendar.CallStatus status = org.ALMEVIK.Evolution.Calendar.CallStatusHelper.read (in);
          notifyQueryDone (status);
          out = responseHandler.createReply();
          break;
        }

      case 5: // ref
        {
          ref ();
          out = responseHandler.createReply();
          break;
        }

      case 6: // unref
        {
          unref ();
          out = responseHandler.createReply();
          break;
        }

      case 7: // queryInterface
        {
          // The repository id is read before the call. The returned reference is written through
          // UnknownHelper once the reply exists.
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
  private static String[] ids = {"IDL:GNOME/Evolution/Calendar/CalViewListener:1.0","IDL:Bonobo/Unknown:1.0"};

  /**
   * Returns a copy so that callers cannot alter the shared ids array. Neither argument is used.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])ids.clone ();
  }

  /**
   * Gets the servant's reference from the Servant base class and converts it through
   * CalViewListenerHelper.narrow.
   */
  public org.ALMEVIK.Evolution.Calendar.CalViewListener _this() 
  {
    return org.ALMEVIK.Evolution.Calendar.CalViewListenerHelper.narrow(
    super._this_object());
  }

  /**
   * Same conversion as _this(), with the reference obtained through the given ORB.
   */
  public org.ALMEVIK.Evolution.Calendar.CalViewListener _this(org.omg.CORBA.ORB orb) 
  {
    return org.ALMEVIK.Evolution.Calendar.CalViewListenerHelper.narrow(
    super._this_object(orb));
  }

} // class CalViewListenerPOA
