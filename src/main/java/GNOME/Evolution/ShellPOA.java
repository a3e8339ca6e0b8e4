/*
 * Server-side dispatch base for the Shell interface. _invoke maps the incoming operation name
 * through the static _methods table to a case and reads the arguments in their declared order. It
 * then calls the abstract operation and writes either a normal reply with any result or an
 * exception reply carrying the declared user exception. __ids and _methods are static, shared by
 * all instances and filled when the class loads.
 */
package GNOME.Evolution;

public abstract class ShellPOA extends org.omg.PortableServer.Servant
 implements GNOME.Evolution.ShellOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Maps operation names to dispatch indices used by _invoke
  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  /**
   * Indices must match the case labels in _invoke. displayName is requested as _get_displayName,
   * and the table has no setter entry because the attribute is read-only.
   */
  static
  {
    _methods.put ("_get_displayName", new java.lang.Integer (0));
    _methods.put ("getComponentByType", new java.lang.Integer (1));
    _methods.put ("handleURI", new java.lang.Integer (2));
    _methods.put ("getLocalStorage", new java.lang.Integer (3));
    _methods.put ("setLineStatus", new java.lang.Integer (4));
    _methods.put ("ref", new java.lang.Integer (5));
    _methods.put ("unref", new java.lang.Integer (6));
    _methods.put ("queryInterface", new java.lang.Integer (7));
  }

  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // An unknown name gives null and is rejected as BAD_OPERATION before any argument is read.
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {

       // The attribute value is a plain string, so it is written directly with write_string and
       // not through a helper.
       case 0:  // Evolution/Shell/_get_displayName
       {
         String $result = null;
         $result = this.displayName ();
         out = $rh.createReply();
         out.write_string ($result);
         break;
       }

       // The reply is created only after the lookup returns, so NotReady or NotFound yields an
       // exception reply instead of a ShellComponent reference.
       case 1:  // Evolution/Shell/getComponentByType
       {
         try {
           String type = in.read_string ();
           GNOME.Evolution.ShellComponent $result = null;
           $result = this.getComponentByType (type);
           out = $rh.createReply();
           GNOME.Evolution.ShellComponentHelper.write (out, $result);
         } catch (GNOME.Evolution.ShellPackage.NotReady $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellPackage.NotReadyHelper.write (out, $ex);
         } catch (GNOME.Evolution.ShellPackage.NotFound $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellPackage.NotFoundHelper.write (out, $ex);
         }
         break;
       }

       // Five distinct user exceptions are each mapped to their own helper, so the caller receives
       // the exact kind that handleURI raised.
       case 2:  // Evolution/Shell/handleURI
       {
         try {
           String uri = in.read_string ();
           this.handleURI (uri);
           out = $rh.createReply();
         } catch (GNOME.Evolution.ShellPackage.NotReady $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellPackage.NotReadyHelper.write (out, $ex);
         } catch (GNOME.Evolution.ShellPackage.NotFound $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellPackage.NotFoundHelper.write (out, $ex);
         } catch (GNOME.Evolution.ShellPackage.UnsupportedSchema $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellPackage.UnsupportedSchemaHelper.write (out, $ex);
         } catch (GNOME.Evolution.ShellPackage.InvalidURI $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellPackage.InvalidURIHelper.write (out, $ex);
         } catch (GNOME.Evolution.ShellPackage.InternalError $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellPackage.InternalErrorHelper.write (out, $ex);
         }
         break;
       }

       // No arguments. The returned Storage reference is written with StorageHelper, or NotReady
       // becomes an exception reply.
       case 3:  // Evolution/Shell/getLocalStorage
       {
         try {
           GNOME.Evolution.Storage $result = null;
           $result = this.getLocalStorage ();
           out = $rh.createReply();
           GNOME.Evolution.StorageHelper.write (out, $result);
         } catch (GNOME.Evolution.ShellPackage.NotReady $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellPackage.NotReadyHelper.write (out, $ex);
         }
         break;
       }

       // The single boolean carries the requested line status; NotReady is the only declared
       // failure.
       case 4:  // Evolution/Shell/setLineStatus
       {
         try {
           boolean online = in.read_boolean ();
           this.setLineStatus (online);
           out = $rh.createReply();
         } catch (GNOME.Evolution.ShellPackage.NotReady $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellPackage.NotReadyHelper.write (out, $ex);
         }
         break;
       }

       // The Bonobo.Unknown calls declare no exceptions and need no try block.
       case 5:  // Bonobo/Unknown/ref
       {
         this.ref ();
         out = $rh.createReply();
         break;
       }

       case 6:  // Bonobo/Unknown/unref
       {
         this.unref ();
         out = $rh.createReply();
         break;
       }

       case 7:  // Bonobo/Unknown/queryInterface
       {
         String repoid = in.read_string ();
         Bonobo.Unknown $result = null;
         $result = this.queryInterface (repoid);
         out = $rh.createReply();
         Bonobo.UnknownHelper.write (out, $result);
         break;
       }

       default:
         throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
    }

    return out;
  } // _invoke

  // Type-specific CORBA::Object operations
  private static String[] __ids = {
    "IDL:GNOME/Evolution/Shell:1.0", "IDL:Bonobo/Unknown:1.0"};

  /**
   * Returns a copy so callers cannot alter the shared static __ids; the arguments are not
   * consulted.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  /**
   * Gets this servant's object reference and narrows it to Shell.
   */
  public Shell _this() 
  {
    return ShellHelper.narrow(
    super._this_object());
  }

  public Shell _this(org.omg.CORBA.ORB orb) 
  {
    return ShellHelper.narrow(
    super._this_object(orb));
  }


} // class ShellPOA
