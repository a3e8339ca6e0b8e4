/*
 * Dispatches incoming CORBA requests for Listener to a subclass's implementation. _invoke looks
 * the operation name up in the static _methods table and reads that operation's arguments from the
 * request stream. It then calls the abstract notify or Unknown method and returns a reply stream,
 * with a result written only for queryInterface. _all_interfaces lists the supported repository
 * ids, and the _this methods yield a narrowed Listener reference for the servant.
 */
package GNOME.Evolution.Calendar;

public abstract class ListenerPOA extends org.omg.PortableServer.Servant
 implements GNOME.Evolution.Calendar.ListenerOperations, org.omg.CORBA.portable.InvokeHandler
{

  /**
   * Maps operation names to the case numbers in _invoke; every key must match a case below, and
   * the table is only read after the static block fills it.
   */
  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  static
  {
    _methods.put ("notifyCalOpened", new java.lang.Integer (0));
    _methods.put ("notifyCalSetMode", new java.lang.Integer (1));
    _methods.put ("notifyObjUpdated", new java.lang.Integer (2));
    _methods.put ("notifyObjRemoved", new java.lang.Integer (3));
    _methods.put ("notifyCategoriesChanged", new java.lang.Integer (4));
    _methods.put ("notifyErrorOccurred", new java.lang.Integer (5));
    _methods.put ("ref", new java.lang.Integer (6));
    _methods.put ("unref", new java.lang.Integer (7));
    _methods.put ("queryInterface", new java.lang.Integer (8));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // For example "notifyObjRemoved" maps to 3 and runs case 3; an unknown name returns null and
    // raises BAD_OPERATION.
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // GNOME/Evolution/Calendar/Listener/notifyCalOpened
       {
         // status is read before cal to match the order the caller marshalled them; reversing the
         // reads would corrupt both values.
         GNOME.Evolution.Calendar.ListenerPackage.OpenStatus status = GNOME.Evolution.Calendar.ListenerPackage.OpenStatusHelper.read (in);
         GNOME.Evolution.Calendar.Cal cal = GNOME.Evolution.Calendar.CalHelper.read (in);
         this.notifyCalOpened (status, cal);
         // No user exceptions are declared here, so anything notifyCalOpened throws propagates out
         // of _invoke and no reply is built.
         out = $rh.createReply();
         break;
       }

       case 1:  // GNOME/Evolution/Calendar/Listener/notifyCalSetMode
       {
         GNOME.Evolution.Calendar.ListenerPackage.SetModeStatus status = GNOME.Evolution.Calendar.ListenerPackage.SetModeStatusHelper.read (in);
         int mode = GNOME.Evolution.Calendar.CalModeHelper.read (in);
         this.notifyCalSetMode (status, mode);
         out = $rh.createReply();
         break;
       }

       case 2:  // GNOME/Evolution/Calendar/Listener/notifyObjUpdated
       {
         String uid = GNOME.Evolution.Calendar.CalObjUIDHelper.read (in);
         this.notifyObjUpdated (uid);
         out = $rh.createReply();
         break;
       }

       case 3:  // GNOME/Evolution/Calendar/Listener/notifyObjRemoved
       {
         String uid = GNOME.Evolution.Calendar.CalObjUIDHelper.read (in);
         this.notifyObjRemoved (uid);
         out = $rh.createReply();
         break;
       }

       case 4:  // GNOME/Evolution/Calendar/Listener/notifyCategoriesChanged
       {
         // The whole string sequence is decoded into an array before the callback runs.
         String categories[] = GNOME.Evolution.Calendar.StringSeqHelper.read (in);
         this.notifyCategoriesChanged (categories);
         out = $rh.createReply();
         break;
       }

       case 5:  // GNOME/Evolution/Calendar/Listener/notifyErrorOccurred
       {
         // The message is read as a plain string, whereas the uid cases use CalObjUIDHelper.
         String message = in.read_string ();
         this.notifyErrorOccurred (message);
         out = $rh.createReply();
         break;
       }

       case 6:  // Bonobo/Unknown/ref
       {
         this.ref ();
         out = $rh.createReply();
         break;
       }

       case 7:  // Bonobo/Unknown/unref
       {
         this.unref ();
         out = $rh.createReply();
         break;
       }

       case 8:  // Bonobo/Unknown/queryInterface
       {
         String repoid = in.read_string ();
         Bonobo.Unknown $result = null;
         $result = this.queryInterface (repoid);
         // The reply must be created before the returned Unknown can be written onto it.
         out = $rh.createReply();
         Bonobo.UnknownHelper.write (out, $result);
         break;
       }

       default:
         // Reached only if the table holds an index with no matching case.
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:GNOME/Evolution/Calendar/Listener:1.0", 
    "IDL:Bonobo/Unknown:1.0"};

  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // Hands out a copy so the shared static ids cannot be changed by callers.
    return (String[])__ids.clone ();
  }

  public Listener _this() 
  {
    // Obtains the servant's reference from the base class and narrows it to Listener.
    return ListenerHelper.narrow(
    super._this_object());
  }

  public Listener _this(org.omg.CORBA.ORB orb) 
  {
    return ListenerHelper.narrow(
    super._this_object(orb));
  }


} // class ListenerPOA
