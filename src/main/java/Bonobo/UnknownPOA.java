/*
 * Serves requests for the base Unknown interface: _invoke finds the operation name in the static
 * methods table, then calls ref, unref or queryInterface, which a subclass must implement.
 * _all_interfaces reports the single supported repository ID, and _this returns a reference typed
 * as Unknown.
 */
package Bonobo;

public abstract class UnknownPOA extends org.omg.PortableServer.Servant
    implements UnknownOperations, org.omg.CORBA.portable.InvokeHandler
{

    /**
     * Filled once at class load; its indices 0 to 2 must match the case labels in _invoke.
     */
    private static java.util.Hashtable methods = new java.util.Hashtable();
    static
    {
        methods.put ("ref", new java.lang.Integer (0));
        methods.put ("unref", new java.lang.Integer (1));
        methods.put ("queryInterface", new java.lang.Integer (2));
    }

    public org.omg.CORBA.portable.OutputStream _invoke (String $method,
                                org.omg.CORBA.portable.InputStream in,
                                org.omg.CORBA.portable.ResponseHandler $rh)
    {
        org.omg.CORBA.portable.OutputStream out = null;
        java.lang.Integer __method = (java.lang.Integer)methods.get ($method);
        // Any name not in the table, such as one of UIContainer's operations, gets BAD_OPERATION.
        if (__method == null)
            throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

        switch (__method.intValue ())
        {
       case 0:  // Bonobo/Unknown/ref
         {
             this.ref();
             out = $rh.createReply();
             break;
         }

       case 1:  // Bonobo/Unknown/unref
         {
             this.unref();
             out = $rh.createReply();
             break;
         }

       case 2:  // Bonobo/Unknown/queryInterface
         {
             Bonobo.Unknown $result = null;
             // queryInterface takes a single string, the repository ID, read before the call.
             String repoid=in.read_string();
             $result = this.queryInterface(repoid);
             out = $rh.createReply();
             // The result is an object reference and is written with UnknownHelper after the reply
             // is created.
             Bonobo.UnknownHelper.write (out,$result);
             break;
         }

        default:
            throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        }

        return out;
    } // _invoke

    // Type-specific CORBA::Object operations
    private static String[] ids = {"IDL:Bonobo/Unknown:1.0"};

    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
    {
        // Clones the array so callers cannot change the shared list of IDs.
        return (String[])ids.clone ();
    }

    public Unknown _this()
    {
        // Narrows this servant's reference to Unknown with UnknownHelper.
        return UnknownHelper.narrow(super._this_object());
    }

    public Unknown _this(org.omg.CORBA.ORB orb)
    {
        return UnknownHelper.narrow(super._this_object(orb));
    }

} // class UnknownPOA
