/*
 * Dispatches incoming StorageListener requests to the notify methods that a servant subclass
 * implements. _invoke maps the operation name to a case number through the static _methods table,
 * reads the arguments from the input stream in declared order, and calls the method. It then
 * builds a normal reply, or, for a caught Exists or NotFound, an exception reply that carries it.
 * No reply has a body, since every notify method returns void.
 */
package GNOME.Evolution;

import java.util.Hashtable;

public abstract class StorageListenerPOA extends org.omg.PortableServer.Servant
    implements GNOME.Evolution.StorageListenerOperations, org.omg.CORBA.portable.InvokeHandler
{
    /**
     * Obtains this servant's object reference through the Servant base and narrows it to
     * StorageListener; the overload below does the same against an explicitly given ORB.
     */
    public GNOME.Evolution.StorageListener _this ()
    {
        return GNOME.Evolution.StorageListenerHelper.narrow(super._this_object());
    }

    public GNOME.Evolution.StorageListener _this (org.omg.CORBA.ORB orb)
    {
        return GNOME.Evolution.StorageListenerHelper.narrow(super._this_object(orb));
    }

    /**
     * Maps each wire operation name to the case number used in _invoke. It is shared by all
     * instances, filled once in the static block and only read afterwards, so a new operation
     * needs both an entry here and a matching case.
     */
    private static Hashtable _methods = new Hashtable ();
    static
    {
        _methods.put ("notifyDestroyed", new java.lang.Integer (0));
        _methods.put ("notifyFolderCreated", new java.lang.Integer (1));
        _methods.put ("notifyFolderUpdated", new java.lang.Integer (2));
        _methods.put ("notifyFolderRemoved", new java.lang.Integer (3));
        _methods.put ("notifyHasSubfolders", new java.lang.Integer (4));
    }

    public org.omg.CORBA.portable.OutputStream _invoke (String method,
                                                        org.omg.CORBA.portable.InputStream
                                                        _input,
                                                        org.omg.CORBA.portable.ResponseHandler
                                                        handler)
    {
        org.omg.CORBA.portable.OutputStream out = null;
        java.lang.Integer __method = (java.lang.Integer) _methods.get (method);
        // An operation name missing from the table is refused with BAD_OPERATION, minor code 0,
        // before any argument is read from the stream.
        if (__method == null)
            throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

        switch (__method.intValue ())
        {

            case 0:
            {
                this.notifyDestroyed ();
                out = handler.createReply();
                break;
            }
            
            case 1:
            {
                try
                {
                    // Arguments must be read in the order the caller wrote them, path and then
                    // Folder; swapping the reads would misparse the stream.
                    String path = _input.read_string ();
                    GNOME.Evolution.Folder folder = GNOME.Evolution.FolderHelper.read (_input);
                    this.notifyFolderCreated (path, folder);
                    out = handler.createReply();
                }
                catch(GNOME.Evolution.StorageListenerPackage.Exists ex)
                {
                    // Only the declared Exists exception becomes an exception reply: the reply
                    // stream is created first and the exception is then marshaled into it with its
                    // helper. Other exceptions are not caught here.
                    out = handler.createExceptionReply ();
                    GNOME.Evolution.StorageListenerPackage.ExistsHelper.write (out, ex);
                }
                break;
            }
            
            case 2:
            {
                try
                {
                    String path = _input.read_string ();
                    // read_long yields a 32-bit CORBA long, which fits a Java int exactly.
                    int unread_count = _input.read_long ();
                    this.notifyFolderUpdated (path, unread_count);
                    out = handler.createReply();
                }
                catch(GNOME.Evolution.StorageListenerPackage.NotFound ex)
                {
                    out = handler.createExceptionReply ();
                    GNOME.Evolution.StorageListenerPackage.NotFoundHelper.write (out, ex);
                }
                break;
            }
            
            case 3:
            {
                try
                {
                    String path = _input.read_string ();
                    this.notifyFolderRemoved (path);
                    out = handler.createReply();
                }
                catch(GNOME.Evolution.StorageListenerPackage.NotFound ex)
                {
                    out = handler.createExceptionReply ();
                    GNOME.Evolution.StorageListenerPackage.NotFoundHelper.write (out, ex);
                }
                break;
            }
            
            case 4:
            {
                try
                {
                    String path = _input.read_string ();
                    String child_path = _input.read_string ();
                    this.notifyHasSubfolders (path, child_path);
                    out = handler.createReply();
                }
                catch(GNOME.Evolution.StorageListenerPackage.NotFound ex)
                {
                    out = handler.createExceptionReply ();
                    GNOME.Evolution.StorageListenerPackage.NotFoundHelper.write (out, ex);
                }
                break;
            }
            
            default:
                // Unreachable while every table value, 0 to 4, has a case; it makes a table entry
                // without a case fail the same way as an unknown name.
                throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

        } // switch

        return out;
    } // _invoke

    private static String[] ids = {"IDL:GNOME/Evolution/StorageListener:1.0"};
    /**
     * Reports the single repository id this servant supports, returning a clone so callers cannot
     * alter the shared static array.
     */
    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
    {
        return (String[])ids.clone ();
    }
    
    
} // class StorageListenerPOA
