/*
 * Serves ZoomableFrame requests, and a subclass must implement each operation. _invoke maps the
 * operation name to an index through the static methods table, reads any arguments, calls the
 * operation and returns a normal reply. No case here catches a user exception, so anything thrown
 * by an operation leaves _invoke. The inherited Unknown operations are dispatched through the same
 * switch.
 */
package Bonobo;

public abstract class ZoomableFramePOA extends org.omg.PortableServer.Servant
    implements ZoomableFrameOperations, org.omg.CORBA.portable.InvokeHandler
{

    /**
     * Indices 0 to 5 are ZoomableFrame's own operations and 6 to 8 are Unknown's; each index must
     * match its case in _invoke.
     */
    private static java.util.Hashtable methods = new java.util.Hashtable();
    static
    {
        methods.put ("onLevelChanged", new java.lang.Integer (0));
        methods.put ("onParametersChanged", new java.lang.Integer (1));
        methods.put ("unImplemented1", new java.lang.Integer (2));
        methods.put ("unImplemented2", new java.lang.Integer (3));
        methods.put ("unImplemented3", new java.lang.Integer (4));
        methods.put ("unImplemented4", new java.lang.Integer (5));
        methods.put ("ref", new java.lang.Integer (6));
        methods.put ("unref", new java.lang.Integer (7));
        methods.put ("queryInterface", new java.lang.Integer (8));
    }

    public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
    {
        org.omg.CORBA.portable.OutputStream out = null;
        java.lang.Integer __method = (java.lang.Integer)methods.get ($method);
        // A name not in the table gets BAD_OPERATION, and no operation runs.
        if (__method == null)
            throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

        switch (__method.intValue ())
        {
       case 0:  // Bonobo/ZoomableFrame/onLevelChanged
         {
             // The zoom level is the only argument and is read as a single float.
             float zoom_level=in.read_float();
             this.onLevelChanged(zoom_level);
             out = $rh.createReply();
             break;
         }

       case 1:  // Bonobo/ZoomableFrame/onParametersChanged
         {
             // onParametersChanged takes no arguments, so nothing is read and the reply is empty.
             this.onParametersChanged();
             out = $rh.createReply();
             break;
         }

       case 2:  // Bonobo/ZoomableFrame/unImplemented1
         {
             // The four parameterless operations in cases 2 to 5 have the same shape: no arguments
             // and an empty reply.
             this.unImplemented1();
             out = $rh.createReply();
             break;
         }

       case 3:  // Bonobo/ZoomableFrame/unImplemented2
         {
             this.unImplemented2();
             out = $rh.createReply();
             break;
         }

       case 4:  // Bonobo/ZoomableFrame/unImplemented3
         {
             this.unImplemented3();
             out = $rh.createReply();
             break;
         }

       case 5:  // Bonobo/ZoomableFrame/unImplemented4
         {
             this.unImplemented4();
             out = $rh.createReply();
             break;
         }

       // ref and unref also take no arguments; they reply only after the subclass method returns.
       case 6:  // Bonobo/Unknown/ref
         {
             this.ref();
             out = $rh.createReply();
             break;
         }

       case 7:  // Bonobo/Unknown/unref
         {
             this.unref();
             out = $rh.createReply();
             break;
         }

       case 8:  // Bonobo/Unknown/queryInterface
         {
             Bonobo.Unknown $result = null;
             String repoid=in.read_string();
             // The repository ID string goes straight to queryInterface, and its result is written
             // with UnknownHelper.
             $result = this.queryInterface(repoid);
             out = $rh.createReply();
             Bonobo.UnknownHelper.write (out,$result);
             break;
         }

        default:
            // Every index in methods has a case, so only a name outside the table gets this
            // exception, and _invoke already throws for those.
            throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }

        return out;
    } // _invoke

    // Type-specific CORBA::Object operations
    private static String[] ids = {
        "IDL:Bonobo/ZoomableFrame:1.0",
        "IDL:Bonobo/Unknown:1.0"};

    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
    {
        // Returns a fresh copy with ZoomableFrame's ID first and Unknown's second.
        return (String[])ids.clone ();
    }

    public ZoomableFrame _this()
    {
        // Narrows this servant's reference to ZoomableFrame with ZoomableFrameHelper.
        return ZoomableFrameHelper.narrow(super._this_object());
    }

    public ZoomableFrame _this(org.omg.CORBA.ORB orb)
    {
        return ZoomableFrameHelper.narrow(super._this_object(orb));
    }

} // class ZoomableFramePOA
