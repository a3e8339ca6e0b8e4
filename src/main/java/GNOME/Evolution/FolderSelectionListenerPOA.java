/*
 * Servant base that turns incoming requests into calls on the two listener operations a subclass
 * implements. _invoke maps the operation name through _methods to a case number, decodes any
 * argument from the request stream, calls the method, then returns an empty reply.
 */
package GNOME.Evolution;

//
//   IDL:GNOME/Evolution/FolderSelectionListener:1.0
//
abstract public class FolderSelectionListenerPOA   extends org.omg.PortableServer.Servant    implements org.omg.CORBA.portable.InvokeHandler, FolderSelectionListenerOperations
{
    /**
     * Maps operation name to case number for the switch in _invoke; the numbers must stay in step
     * with the case labels.
     */
    private static java.util.Hashtable _methods = new java.util.Hashtable();
    static {
        _methods.put ("notifySelected", new java.lang.Integer(0));
        _methods.put ("notifyCanceled", new java.lang.Integer(1));
    }

    private static String[] __ids = {
        "IDL:GNOME/Evolution/FolderSelectionListener:1.0"};

    public org.omg.CORBA.portable.OutputStream _invoke(final String method, final org.omg.CORBA.portable.InputStream in, final org.omg.CORBA.portable.ResponseHandler rh)
    {
        org.omg.CORBA.portable.OutputStream out = null;
        final java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
        // An unknown operation name is rejected as BAD_OPERATION before any argument is read.
        if (__method == null)
            throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

        switch (__method.intValue ()) {
            // method notifySelected
            case 0 :
                {
                    Folder folder;
                    // The Folder argument is decoded with FolderHelper before the call, so
                    // notifySelected receives a complete value.
                    folder = FolderHelper.read (in);
                    this.notifySelected(folder);
                    // Nothing is written after createReply because neither operation returns a
                    // value.
                    out = rh.createReply();
                    break;
                }

            // method notifyCanceled
            case 1 :
                {
                    this.notifyCanceled();
                    out = rh.createReply();
                    break;
                }

            default:
                    throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }

        return out;
    }

    public String[] _all_interfaces(final org.omg.PortableServer.POA poa, final byte[] objectId)
    {
        // Returns a copy so callers cannot alter the shared static id list.
        return __ids.clone();
    }

    public FolderSelectionListener _this()
    {
        return FolderSelectionListenerHelper.narrow(super._this_object());
    }

    public FolderSelectionListener _this(final org.omg.CORBA.ORB orb)
    {
        return FolderSelectionListenerHelper.narrow(super._this_object(orb));
    }

} // class FolderSelectionListenerPOA
