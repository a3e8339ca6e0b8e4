/*
 * Serves remote CanvasComponentFactory requests on the server side. The ORB passes an operation
 * name and argument stream to _invoke, which maps the name to an index through the static _methods
 * table, decodes arguments in wire order, calls the abstract operation a subclass provides, and
 * writes any result into the reply from the response handler. _all_interfaces and _this supply
 * this servant's repository ids and its typed reference.
 */
package Bonobo;

//------------------------------------------------------------------------
//
// begin CanvasComponentFactoryPOA
//
//------------------------------------------------------------------------

public abstract class CanvasComponentFactoryPOA
    extends org.omg.PortableServer.Servant
    implements CanvasComponentFactoryOperations,
               org.omg.CORBA.portable.InvokeHandler
    {

        //--------------------------------------------------------------------
        // constant table
        //--------------------------------------------------------------------

        private static java.util.Hashtable _methods = new java.util.Hashtable();
        static {
            // Indexes must match the case labels in _invoke; for example, "unref" maps to 4, whose
            // case calls unref and returns an empty reply.
            _methods.put("createCanvasComponent", new java.lang.Integer(0));
            _methods.put("unImplemented1", new java.lang.Integer(1));
            _methods.put("unImplemented2", new java.lang.Integer(2));
            _methods.put("ref", new java.lang.Integer(3));
            _methods.put("unref", new java.lang.Integer(4));
            _methods.put("queryInterface", new java.lang.Integer(5));
        }

        //--------------------------------------------------------------------
        // interface methods
        //--------------------------------------------------------------------

        // dispatches an incoming request to the matching operation
        public org.omg.CORBA.portable.OutputStream _invoke
            (String $method,
             org.omg.CORBA.portable.InputStream in,
             org.omg.CORBA.portable.ResponseHandler $rh)
            {
                org.omg.CORBA.portable.OutputStream out = null;
                // Names are matched exactly, so an operation name with a different case does not
                // match an entry.
                java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
                // An unknown name is rejected before any argument is read, with completion
                // reported as COMPLETED_MAYBE.
                if (__method == null)
                    throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

                switch (__method.intValue ())
                {
                    case 0:  // Bonobo/CanvasComponentFactory/createCanvasComponent
                    {
                        // The boolean must be read before the proxy reference, because arguments
                        // follow the order the client wrote them.
                        boolean aa = in.read_boolean ();
                        Bonobo.Canvas.ComponentProxy proxy = Bonobo.Canvas.ComponentProxyHelper.read (in);
                        Bonobo.Canvas.Component $result = null;
                        $result = this.createCanvasComponent (aa, proxy);
                        // The reply is created after the operation returns; the resulting
                        // Component reference is then written with ComponentHelper.
                        out = $rh.createReply();
                        Bonobo.Canvas.ComponentHelper.write (out,$result);
                        break;
                    }

                    case 1:  // Bonobo/CanvasComponentFactory/unImplemented1
                    {
                        this.unImplemented1 ();
                        out = $rh.createReply();
                        break;
                    }

                    case 2:  // Bonobo/CanvasComponentFactory/unImplemented2
                    {
                        this.unImplemented2 ();
                        out = $rh.createReply();
                        break;
                    }

                    case 3:  // Bonobo/CanvasComponentFactory/ref
                    {
                        this.ref ();
                        out = $rh.createReply();
                        break;
                    }

                    case 4:  // Bonobo/CanvasComponentFactory/unref
                    {
                        this.unref ();
                        out = $rh.createReply();
                        break;
                    }

                    case 5:  // Bonobo/CanvasComponentFactory/queryInterface
                    {
                        // Reads the repository id for queryInterface and writes the returned
                        // Unknown reference with UnknownHelper.
                        String repoid = in.read_string ();
                        Bonobo.Unknown $result = null;
                        $result = this.queryInterface (repoid);
                        out = $rh.createReply();
                        Bonobo.UnknownHelper.write (out,$result);
                        break;
                    }

                    // None of the stored indexes 0 to 5 reach this branch; it only fires if the
                    // table gains an entry without a matching case.
                    default:
                        throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
                }

                return out;
            } // _invoke

        //--------------------------------------------------------------------
        // Type-specific CORBA::Object operations
        //--------------------------------------------------------------------

        private static String[] __ids = {
            "IDL:Bonobo/CanvasComponentFactory:1.0",
            "IDL:Bonobo/Unknown:1.0"};

        public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
            {
                // Clones the shared static array so callers cannot change the ids later calls
                // return; the poa and objectId arguments are ignored.
                return (String[])__ids.clone ();
            }

        public CanvasComponentFactory _this() 
            {
                // Gets this servant's object reference from the PortableServer runtime and narrows
                // it to CanvasComponentFactory.
                return CanvasComponentFactoryHelper.narrow(super._this_object());
            }

        public CanvasComponentFactory _this(org.omg.CORBA.ORB orb) 
            {
                return CanvasComponentFactoryHelper.narrow(super._this_object(orb));
            }

    }  // class CanvasComponentFactoryPOA

//------------------------------------------------------------------------
//
// end CanvasComponentFactoryPOA
//
//------------------------------------------------------------------------
