/*
 * Server-side dispatch base for the ShellComponent CORBA interface. The ORB passes _invoke an
 * operation name and an input stream. _invoke looks the name up in the static _methods table,
 * reads the arguments in their declared order, and calls the matching abstract operation that a
 * subclass supplies. It then writes either a normal reply with any result or an exception reply
 * carrying a declared user exception. The _methods table and the __ids list are static, shared by
 * every instance and filled once when the class loads. _all_interfaces and the two _this methods
 * give the POA and local code the servant's identity and a typed reference.
 */
package GNOME.Evolution;

public abstract class ShellComponentPOA extends org.omg.PortableServer.Servant
 implements GNOME.Evolution.ShellComponentOperations, org.omg.CORBA.portable.InvokeHandler
{

  // Maps operation names to dispatch indices used by _invoke
  private static java.util.Hashtable _methods = new java.util.Hashtable ();
  /**
   * Keys are the operation names as they arrive on the wire, so reading the supportedTypes
   * attribute arrives as _get_supportedTypes. Each index must equal the case label in _invoke that
   * handles it, so adding an operation means adding both a table entry and a case.
   */
  static
  {
    _methods.put ("_get_supportedTypes", new java.lang.Integer (0));
    _methods.put ("_get_externalUriSchemas", new java.lang.Integer (1));
    _methods.put ("_get_userCreatableItemTypes", new java.lang.Integer (2));
    _methods.put ("setOwner", new java.lang.Integer (3));
    _methods.put ("unsetOwner", new java.lang.Integer (4));
    _methods.put ("interactive", new java.lang.Integer (5));
    _methods.put ("debug", new java.lang.Integer (6));
    _methods.put ("handleExternalURI", new java.lang.Integer (7));
    _methods.put ("createFolderAsync", new java.lang.Integer (8));
    _methods.put ("removeFolderAsync", new java.lang.Integer (9));
    _methods.put ("xferFolderAsync", new java.lang.Integer (10));
    _methods.put ("populateFolderContextMenu", new java.lang.Integer (11));
    _methods.put ("unpopulateFolderContextMenu", new java.lang.Integer (12));
    _methods.put ("userCreateNewItem", new java.lang.Integer (13));
    _methods.put ("sendReceive", new java.lang.Integer (14));
    _methods.put ("requestQuit", new java.lang.Integer (15));
    // ref, unref and queryInterface belong to Bonobo/Unknown, the second id in __ids, so they are
    // dispatched alongside the ShellComponent operations.
    _methods.put ("ref", new java.lang.Integer (16));
    _methods.put ("unref", new java.lang.Integer (17));
    _methods.put ("queryInterface", new java.lang.Integer (18));
  }

  /**
   * Every case assigns out from $rh. Exceptions the operation does not declare, such as runtime
   * exceptions from the implementation or CORBA system exceptions while reading arguments, are not
   * caught here and leave _invoke.
   */
  public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
  {
    org.omg.CORBA.portable.OutputStream out = null;
    // Hashtable.get returns null for a name not in the table, for example setowner in lower case,
    // and that request is rejected as BAD_OPERATION before any argument is read.
    java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
    if (__method == null)
      throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

    switch (__method.intValue ())
    {

       // Attribute read with no arguments. The array returned by supportedTypes is written as a
       // FolderType list through FolderTypeListHelper.
       case 0:  // Evolution/ShellComponent/_get_supportedTypes
       {
         GNOME.Evolution.FolderType $result[] = null;
         $result = this.supportedTypes ();
         // The reply is opened only after supportedTypes has returned, so the result is written
         // into a fresh normal reply.
         out = $rh.createReply();
         GNOME.Evolution.FolderTypeListHelper.write (out, $result);
         break;
       }

       case 1:  // Evolution/ShellComponent/_get_externalUriSchemas
       {
         String $result[] = null;
         $result = this.externalUriSchemas ();
         out = $rh.createReply();
         GNOME.Evolution.URISchemaListHelper.write (out, $result);
         break;
       }

       case 2:  // Evolution/ShellComponent/_get_userCreatableItemTypes
       {
         GNOME.Evolution.UserCreatableItemType $result[] = null;
         $result = this.userCreatableItemTypes ();
         out = $rh.createReply();
         GNOME.Evolution.UserCreatableItemTypeListHelper.write (out, $result);
         break;
       }

       // Arguments are read inside the try, the Shell reference first and the home directory
       // string second, matching the order the caller wrote them; swapping these reads would
       // misparse the stream.
       case 3:  // Evolution/ShellComponent/setOwner
       {
         try {
           GNOME.Evolution.Shell shell = GNOME.Evolution.ShellHelper.read (in);
           String evolution_homedir = in.read_string ();
           this.setOwner (shell, evolution_homedir);
           // createReply runs only if setOwner returns normally. If it throws AlreadyOwned or
           // OldOwnerHasDied, control jumps to a catch that opens an exception reply instead, so
           // only one kind of reply is started.
           out = $rh.createReply();
         } catch (GNOME.Evolution.ShellComponentPackage.AlreadyOwned $ex) {
           // The exception object is written by its own helper so the caller can rebuild the same
           // user exception.
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellComponentPackage.AlreadyOwnedHelper.write (out, $ex);
         } catch (GNOME.Evolution.ShellComponentPackage.OldOwnerHasDied $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellComponentPackage.OldOwnerHasDiedHelper.write (out, $ex);
         }
         break;
       }

       // No arguments; NotOwned is the only exception turned into an exception reply.
       case 4:  // Evolution/ShellComponent/unsetOwner
       {
         try {
           this.unsetOwner ();
           out = $rh.createReply();
         } catch (GNOME.Evolution.ShellComponentPackage.NotOwned $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellComponentPackage.NotOwnedHelper.write (out, $ex);
         }
         break;
       }

       // Operations with no declared exceptions have no try block, so anything they throw is not
       // caught here.
       case 5:  // Evolution/ShellComponent/interactive
       {
         boolean now_interactive = in.read_boolean ();
         this.interactive (now_interactive);
         out = $rh.createReply();
         break;
       }

       case 6:  // Evolution/ShellComponent/debug
       {
         String log_path = in.read_string ();
         this.debug (log_path);
         out = $rh.createReply();
         break;
       }

       // Three user exceptions are possible. Each catch writes through its matching helper, so the
       // caller can tell which one was raised.
       case 7:  // Evolution/ShellComponent/handleExternalURI
       {
         try {
           String external_uri = in.read_string ();
           this.handleExternalURI (external_uri);
           out = $rh.createReply();
         } catch (GNOME.Evolution.ShellComponentPackage.NotFound $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellComponentPackage.NotFoundHelper.write (out, $ex);
         } catch (GNOME.Evolution.ShellComponentPackage.UnsupportedSchema $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellComponentPackage.UnsupportedSchemaHelper.write (out, $ex);
         } catch (GNOME.Evolution.ShellComponentPackage.InternalError $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellComponentPackage.InternalErrorHelper.write (out, $ex);
         }
         break;
       }

       // The listener reference is read before the URI and type strings. Busy is the only declared
       // failure, and an empty normal reply is sent as soon as createFolderAsync returns.
       case 8:  // Evolution/ShellComponent/createFolderAsync
       {
         try {
           GNOME.Evolution.ShellComponentListener listener = GNOME.Evolution.ShellComponentListenerHelper.read (in);
           String physical_uri = in.read_string ();
           String type = in.read_string ();
           this.createFolderAsync (listener, physical_uri, type);
           out = $rh.createReply();
         } catch (GNOME.Evolution.ShellComponentPackage.Busy $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellComponentPackage.BusyHelper.write (out, $ex);
         }
         break;
       }

       // Same argument order as case 8: listener, URI, then type; Busy again becomes an exception
       // reply.
       case 9:  // Evolution/ShellComponent/removeFolderAsync
       {
         try {
           GNOME.Evolution.ShellComponentListener listener = GNOME.Evolution.ShellComponentListenerHelper.read (in);
           String physical_uri = in.read_string ();
           String type = in.read_string ();
           this.removeFolderAsync (listener, physical_uri, type);
           out = $rh.createReply();
         } catch (GNOME.Evolution.ShellComponentPackage.Busy $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellComponentPackage.BusyHelper.write (out, $ex);
         }
         break;
       }

       // Five arguments in fixed order: listener, source URI, destination URI, type, then
       // remove_source, which is read last as a single boolean.
       case 10:  // Evolution/ShellComponent/xferFolderAsync
       {
         try {
           GNOME.Evolution.ShellComponentListener listener = GNOME.Evolution.ShellComponentListenerHelper.read (in);
           String source_physical_uri = in.read_string ();
           String destination_physical_uri = in.read_string ();
           String type = in.read_string ();
           boolean remove_source = in.read_boolean ();
           this.xferFolderAsync (listener, source_physical_uri, destination_physical_uri, type, remove_source);
           out = $rh.createReply();
         } catch (GNOME.Evolution.ShellComponentPackage.Busy $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellComponentPackage.BusyHelper.write (out, $ex);
         }
         break;
       }

       // The UI container reference comes first, then the folder URI and type; AlreadyPopulated
       // becomes an exception reply.
       case 11:  // Evolution/ShellComponent/populateFolderContextMenu
       {
         try {
           Bonobo.UIContainer uih = Bonobo.UIContainerHelper.read (in);
           String physical_uri = in.read_string ();
           String type = in.read_string ();
           this.populateFolderContextMenu (uih, physical_uri, type);
           out = $rh.createReply();
         } catch (GNOME.Evolution.ShellComponentPackage.AlreadyPopulated $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellComponentPackage.AlreadyPopulatedHelper.write (out, $ex);
         }
         break;
       }

       // Reads arguments in the same order as case 11; NotPopulated becomes an exception reply.
       case 12:  // Evolution/ShellComponent/unpopulateFolderContextMenu
       {
         try {
           Bonobo.UIContainer uih = Bonobo.UIContainerHelper.read (in);
           String physical_uri = in.read_string ();
           String type = in.read_string ();
           this.unpopulateFolderContextMenu (uih, physical_uri, type);
           out = $rh.createReply();
         } catch (GNOME.Evolution.ShellComponentPackage.NotPopulated $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellComponentPackage.NotPopulatedHelper.write (out, $ex);
         }
         break;
       }

       // Reads the item id, then the parent folder's URI, then its type; UnsupportedType becomes
       // an exception reply.
       case 13:  // Evolution/ShellComponent/userCreateNewItem
       {
         try {
           String id = in.read_string ();
           String parent_folder_physical_uri = in.read_string ();
           String parent_folder_type = in.read_string ();
           this.userCreateNewItem (id, parent_folder_physical_uri, parent_folder_type);
           out = $rh.createReply();
         } catch (GNOME.Evolution.ShellComponentPackage.UnsupportedType $ex) {
           out = $rh.createExceptionReply ();
           GNOME.Evolution.ShellComponentPackage.UnsupportedTypeHelper.write (out, $ex);
         }
         break;
       }

       case 14:  // Evolution/ShellComponent/sendReceive
       {
         boolean show_dialog = in.read_boolean ();
         this.sendReceive (show_dialog);
         out = $rh.createReply();
         break;
       }

       // Reads only a listener reference and returns an empty reply; no exceptions are declared.
       case 15:  // Evolution/ShellComponent/requestQuit
       {
         GNOME.Evolution.ShellComponentListener listener = GNOME.Evolution.ShellComponentListenerHelper.read (in);
         this.requestQuit (listener);
         out = $rh.createReply();
         break;
       }

       // ref and unref take no arguments and return nothing, so only an empty reply is created.
       case 16:  // Bonobo/Unknown/ref
       {
         this.ref ();
         out = $rh.createReply();
         break;
       }

       case 17:  // Bonobo/Unknown/unref
       {
         this.unref ();
         out = $rh.createReply();
         break;
       }

       // The single string names the interface being requested, and the returned Unknown reference
       // is written into the reply.
       case 18:  // Bonobo/Unknown/queryInterface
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
    "IDL:GNOME/Evolution/ShellComponent:1.0", "IDL:Bonobo/Unknown:1.0"};

  /**
   * Returns a copy so a caller that changes the array cannot alter the shared static list. The poa
   * and objectId arguments are not consulted, so every object served by this class reports the
   * same two ids, the most specific first.
   */
  public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
  {
    return (String[])__ids.clone ();
  }

  /**
   * Gets this servant's object reference through the inherited _this_object and narrows it to the
   * typed ShellComponent reference.
   */
  public ShellComponent _this() 
  {
    return ShellComponentHelper.narrow(
    super._this_object());
  }

  /**
   * Works like _this(), but the inherited _this_object(orb) first associates the servant with the
   * given ORB.
   */
  public ShellComponent _this(org.omg.CORBA.ORB orb) 
  {
    return ShellComponentHelper.narrow(
    super._this_object(orb));
  }


} // class ShellComponentPOA
