/*
 * Dispatches incoming Storage requests, including the three Bonobo.Unknown operations it inherits,
 * to the abstract StorageOperations methods of a servant subclass. _invoke looks up the operation
 * name in the static _methods table, unmarshals the arguments from the input stream in declared
 * order, calls the method and writes any result into the reply. For getFolderAtPath, addListener
 * and removeListener, which declare user exceptions, a caught exception becomes an exception
 * reply. Read-only attributes arrive under their _get_ names and take no arguments.
 */
package GNOME.Evolution;

import Bonobo.Listener;
import Bonobo.ListenerHelper;
import Bonobo.Unknown;
import Bonobo.UnknownHelper;

import GNOME.Evolution.StoragePackage.FolderPropertyItem;

import java.util.Hashtable;

public abstract class StoragePOA extends org.omg.PortableServer.Servant
    implements GNOME.Evolution.StorageOperations, org.omg.CORBA.portable.InvokeHandler
{
    public GNOME.Evolution.Storage _this ()
    {
        return GNOME.Evolution.StorageHelper.narrow(super._this_object());
    }

    public GNOME.Evolution.Storage _this (org.omg.CORBA.ORB orb)
    {
        return GNOME.Evolution.StorageHelper.narrow(super._this_object(orb));
    }

    /**
     * Attribute getters, with the _get_ prefix, and plain operations share one name space here.
     * Entries 16 to 18 route the inherited Bonobo reference-counting and interface query calls
     * through the same switch. The numbers only need to match the cases below; they are never sent
     * on the wire.
     */
    private static Hashtable _methods = new Hashtable ();
    static
    {
        _methods.put ("_get_name", new java.lang.Integer (0));
        _methods.put ("_get_hasSharedFolders", new java.lang.Integer (1));
        _methods.put ("getFolderAtPath", new java.lang.Integer (2));
        _methods.put ("_get_folderList", new java.lang.Integer (3));
        _methods.put ("_get_folderPropertyItems", new java.lang.Integer (4));
        _methods.put ("asyncCreateFolder", new java.lang.Integer (5));
        _methods.put ("asyncRemoveFolder", new java.lang.Integer (6));
        _methods.put ("asyncXferFolder", new java.lang.Integer (7));
        _methods.put ("asyncOpenFolder", new java.lang.Integer (8));
        _methods.put ("updateFolder", new java.lang.Integer (9));
        _methods.put ("asyncDiscoverSharedFolder", new java.lang.Integer (10));
        _methods.put ("cancelDiscoverSharedFolder", new java.lang.Integer (11));
        _methods.put ("asyncRemoveSharedFolder", new java.lang.Integer (12));
        _methods.put ("addListener", new java.lang.Integer (13));
        _methods.put ("removeListener", new java.lang.Integer (14));
        _methods.put ("showFolderProperties", new java.lang.Integer (15));
        _methods.put ("ref", new java.lang.Integer (16));
        _methods.put ("unref", new java.lang.Integer (17));
        _methods.put ("queryInterface", new java.lang.Integer (18));
    }

    public org.omg.CORBA.portable.OutputStream _invoke (String method,
                                                        org.omg.CORBA.portable.InputStream _input,
                                                        org.omg.CORBA.portable.ResponseHandler
                                                        handler)
    {
        org.omg.CORBA.portable.OutputStream out = null;
        java.lang.Integer __method = (java.lang.Integer) _methods.get (method);
        // Unknown names fail with BAD_OPERATION before the input stream is touched;
        // COMPLETED_MAYBE tells the caller that the outcome is not known.
        if (__method == null)
            throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

        switch (__method.intValue ())
        {

            /**
             * returns 
             *  the filesystem name
             */
            case 0: // readonly attribute
            {
                String name = null;
                // The value is fetched before createReply, so an exception from name() propagates
                // out before any reply is started; the string is then marshaled as the sole reply
                // body.
                name = this.name ();
                out = handler.createReply();
                out.write_string (name);
                break;
            }
            
            /**
             * returns 
             *  TRUE if there are shared folders in this filesystem
             */
            case 1: // readonly attribute
            {
                boolean hasSharedFolders = false;
                hasSharedFolders = this.hasSharedFolders ();
                out = handler.createReply();
                out.write_boolean (hasSharedFolders);
                break;
            }
            
            /**
             * returns 
             *  the folder at path 'path'
             */
            case 2:
            {
                try
                {
                    String path = _input.read_string ();
                    GNOME.Evolution.Folder _result = null;
                    // The lookup runs before createReply, so when NotFound is thrown no normal
                    // reply has begun, and the catch can start an exception reply instead.
                    _result = this.getFolderAtPath (path);
                    out = handler.createReply();
                    GNOME.Evolution.FolderHelper.write (out, _result);
                }
                catch(GNOME.Evolution.StoragePackage.NotFound ex)
                {
                    out = handler.createExceptionReply ();
                    GNOME.Evolution.StoragePackage.NotFoundHelper.write (out, ex);
                }
                break;
            }
            
            /**
             * returns 
             *  a list of all folders we know of in this filesystem
             */
            case 3: // readonly attribute
            {
                GNOME.Evolution.Folder [] folderList = null;
                folderList = this.folderList ();
                out = handler.createReply();
                // The array is written as one sequence through FolderListHelper; case 4 does the
                // same for property items with its own list helper.
                GNOME.Evolution.FolderListHelper.write (out, folderList);
                break;
            }
            
            case 4: // readonly attribute
            {
                FolderPropertyItem [] folderPropertyItems = null;
                folderPropertyItems = this.folderPropertyItems ();
                out = handler.createReply();
                GNOME.Evolution.StoragePackage.FolderPropertyItemListHelper.write (out, folderPropertyItems);
                break;
            }
            
            /**
             * creates a folder asynchronously
             */
            case 5:
            {
                // Reads must follow the caller's marshaling order exactly: the four strings path,
                // type, description and parent_physical_uri, then the Listener reference.
                // Reordering them would pair values with the wrong parameters.
                String path = _input.read_string ();
                String type = _input.read_string ();
                String description = _input.read_string ();
                String parent_physical_uri = _input.read_string ();
                Listener listener = ListenerHelper.read (_input);
                this.asyncCreateFolder (path, type, description, parent_physical_uri, listener);
                // The reply carries no body and is created as soon as asyncCreateFolder returns.
                out = handler.createReply();
                break;
            }
            
            /**
             * removes a folder asynchronously
             */
            case 6:
            {
                String path = _input.read_string ();
                String physical_uri = _input.read_string ();
                Listener listener = ListenerHelper.read (_input);
                this.asyncRemoveFolder (path, physical_uri, listener);
                out = handler.createReply();
                break;
            }
            
            case 7:
            {
                String source_path = _input.read_string ();
                String destination_path = _input.read_string ();
                // remove_source arrives as a CORBA boolean between the two paths and the Listener,
                // so this read must stay in this position.
                boolean remove_source = _input.read_boolean ();
                Listener listener = ListenerHelper.read (_input);
                this.asyncXferFolder (source_path, destination_path, remove_source, listener);
                out = handler.createReply();
                break;
            }
            
            /**
             * opens a folder asynchronously
             */
            case 8:
            {
                String path = _input.read_string ();
                this.asyncOpenFolder (path);
                out = handler.createReply();
                break;
            }
            
            /**
             * updates the folder object at 'path', also
             *  update the unread count
             */
            case 9:
            {
                String path = _input.read_string ();
                // unread_count is a 32-bit CORBA long, read straight into a Java int with no range
                // check.
                int unread_count = _input.read_long ();
                this.updateFolder (path, unread_count);
                out = handler.createReply();
                break;
            }
            
            case 10:
            {
                // The user and the folder name are read before the Listener; case 11 reads the
                // same pair but without a Listener.
                String user = _input.read_string ();
                String folder_name = _input.read_string ();
                Listener listener = ListenerHelper.read (_input);
                this.asyncDiscoverSharedFolder (user, folder_name, listener);
                out = handler.createReply();
                break;
            }
            
            /**
             * cancels a pending DiscoverSharedFolder
             */
            case 11:
            {
                String user = _input.read_string ();
                String folder_name = _input.read_string ();
                this.cancelDiscoverSharedFolder (user, folder_name);
                out = handler.createReply();
                break;
            }
            
            /**
             * removes a shared folder asynchronously
             */
            case 12:
            {
                String path = _input.read_string ();
                Listener listener = ListenerHelper.read (_input);
                this.asyncRemoveSharedFolder (path, listener);
                out = handler.createReply();
                break;
            }
            
            case 13:
            {
                try
                {
                    // The StorageListener reference is unmarshaled through its helper;
                    // AlreadyListening from addListener becomes an exception reply instead of
                    // escaping _invoke.
                    GNOME.Evolution.StorageListener listener = GNOME.Evolution.StorageListenerHelper.read (_input);
                    this.addListener (listener);
                    out = handler.createReply();
                }
                catch(GNOME.Evolution.StoragePackage.AlreadyListening ex)
                {
                    out = handler.createExceptionReply ();
                    GNOME.Evolution.StoragePackage.AlreadyListeningHelper.write (out, ex);
                }
                break;
            }
            
            case 14:
            {
                try
                {
                    // Mirrors case 13, but the declared failure is StoragePackage.NotFound, the
                    // same type getFolderAtPath raises, and it is written with the same helper.
                    GNOME.Evolution.StorageListener listener = GNOME.Evolution.StorageListenerHelper.read (_input);
                    this.removeListener (listener);
                    out = handler.createReply();
                }
                catch(GNOME.Evolution.StoragePackage.NotFound ex)
                {
                    out = handler.createExceptionReply ();
                    GNOME.Evolution.StoragePackage.NotFoundHelper.write (out, ex);
                }
                break;
            }
            
            case 15:
            {
                String path = _input.read_string ();
                // The order is string, 16-bit short, then 32-bit long; read_long matches
                // parentWindowId being a Java int.
                short itemNumber = _input.read_short ();
                int parentWindowId = _input.read_long ();
                this.showFolderProperties (path, itemNumber, parentWindowId);
                out = handler.createReply();
                break;
            }
            
            case 16: // Bonobo/Unknown/ref
            {
                // ref and unref carry no arguments and reply with no body; their behavior comes
                // from whatever the subclass implements for Bonobo.UnknownOperations.
                this.ref ();
                out = handler.createReply();
                break;
            }
            
            case 17: // Bonobo/Unknown/unref
            {
                this.unref ();
                out = handler.createReply();
                break;
            }
            
            case 18: // Bonobo/Unknown/queryInterface
            {
                // queryInterface takes one repository id string and replies with a Bonobo.Unknown
                // reference marshaled by UnknownHelper.
                String repoid = _input.read_string ();
                Unknown _result = null;
                _result = this.queryInterface (repoid);
                out = handler.createReply();
                UnknownHelper.write (out, _result);
                break;
            }
            
            default:
                // Reached only if a table entry has no case. All 19 entries, 0 to 18, have one, so
                // unknown names are in practice rejected above.
                throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

        } // switch

        return out;
    } // _invoke

    private static String[] ids = {"IDL:GNOME/Evolution/Storage:1.0", "IDL:Bonobo/Unknown:1.0"};
    /**
     * Lists the Storage repository id followed by Bonobo/Unknown, so the servant claims both
     * interfaces; the clone keeps callers from changing the static array.
     */
    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
    {
        return (String[])ids.clone ();
    }
    
    
} // class StoragePOA
