/*
 * Receives CORBA requests for CompEditorFactory and hands them to a subclass. _invoke maps the
 * operation name to an index through the static _methods table and reads the arguments from the
 * request stream in declaration order. It then calls the matching abstract method and writes
 * either a normal reply or the caught user exception. _all_interfaces reports the repository ids
 * the servant supports, and the _this methods return a narrowed object reference.
 */
package GNOME.Evolution.Calendar;

public abstract class CompEditorFactoryPOA extends org.omg.PortableServer.Servant
 implements GNOME.Evolution.Calendar.CompEditorFactoryOperations, org.omg.CORBA.portable.InvokeHandler
{

  /**
   * Maps operation names to the case numbers in _invoke, so adding an operation means adding both
   * an entry here and a case there. The table is filled once in the static block and only read
   * afterwards.
   */
  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  static
  {
    _methods.put ("editExisting", new java.lang.Integer (0));
    _methods.put ("editNew", new java.lang.Integer (1));
    _methods.put ("ref", new java.lang.Integer (2));
    _methods.put ("unref", new java.lang.Integer (3));
    _methods.put ("queryInterface", new java.lang.Integer (4));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // Lookup uses the exact operation name: "editNew" yields 1 and runs case 1, while a name
    // missing from the table yields null and is rejected.
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {
       case 0:  // GNOME/Evolution/Calendar/CompEditorFactory/editExisting
       {
         try {
           // Arguments are read in the order the caller wrote them, so swapping these reads would
           // misparse the stream.
           String uristr = in.read_string ();
           String uid = GNOME.Evolution.Calendar.CalObjUIDHelper.read (in);
           this.editExisting (uristr, uid);
           // The normal reply is built only after editExisting returns; if it throws a declared
           // exception, control skips to the matching catch, which builds an exception reply
           // instead.
           out = $rh.createReply();
         } catch (GNOME.Evolution.Calendar.CompEditorFactoryPackage.InvalidURI $ex) {
           out = $rh.createExceptionReply ();
           // The helper marshals the exception onto the exception reply so the caller can raise it
           // again.
           GNOME.Evolution.Calendar.CompEditorFactoryPackage.InvalidURIHelper.write (out, $ex);
         } catch (GNOME.Evolution.Calendar.CompEditorFactoryPackage.BackendContactError $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.Calendar.CompEditorFactoryPackage.BackendContactErrorHelper.write (out, $ex);
         }
         break;
       }

       case 1:  // GNOME/Evolution/Calendar/CompEditorFactory/editNew
       {
         try {
           String uristr = in.read_string ();
           // The mode arrives as an int decoded by CompEditorModeHelper.
           int mode = GNOME.Evolution.Calendar.CompEditorFactoryPackage.CompEditorModeHelper.read (in);
           this.editNew (uristr, mode);
           out = $rh.createReply();
         } catch (GNOME.Evolution.Calendar.CompEditorFactoryPackage.InvalidURI $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.Calendar.CompEditorFactoryPackage.InvalidURIHelper.write (out, $ex);
         } catch (GNOME.Evolution.Calendar.CompEditorFactoryPackage.BackendContactError $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.Calendar.CompEditorFactoryPackage.BackendContactErrorHelper.write (out, $ex);
         } catch (GNOME.Evolution.Calendar.CompEditorFactoryPackage.UnsupportedType $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.Calendar.CompEditorFactoryPackage.UnsupportedTypeHelper.write (out, $ex);
         }
         break;
       }

       case 2:  // Bonobo/Unknown/ref
       {
         this.ref ();
         out = $rh.createReply();
         break;
       }

       case 3:  // Bonobo/Unknown/unref
       {
         this.unref ();
         out = $rh.createReply();
         break;
       }

       case 4:  // Bonobo/Unknown/queryInterface
       {
         String repoid = in.read_string ();
         Bonobo.Unknown $result = null;
         $result = this.queryInterface (repoid);
         // createReply comes first because the result can only be written onto the reply stream
         // once it exists.
         out = $rh.createReply();
         Bonobo.UnknownHelper.write (out, $result);
         break;
       }

       default:
         // Reached only if the table holds an index that has no case here.
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:GNOME/Evolution/Calendar/CompEditorFactory:1.0", 
    "IDL:Bonobo/Unknown:1.0"};

  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    // Returns a copy so callers cannot change the shared static id array.
    return (String[])__ids.clone ();
  }

  public CompEditorFactory _this() 
  {
    // Gets this servant's reference from the base Servant and narrows it to CompEditorFactory.
    return CompEditorFactoryHelper.narrow(
    super._this_object());
  }

  public CompEditorFactory _this(org.omg.CORBA.ORB orb) 
  {
    return CompEditorFactoryHelper.narrow(
    super._this_object(orb));
  }


} // class CompEditorFactoryPOA
