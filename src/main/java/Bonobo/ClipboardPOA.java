/*
 * Serves remote Clipboard requests on the server side. The ORB hands _invoke an operation name and
 * argument stream; _invoke maps the name to an index through the static _methods table, decodes
 * arguments in wire order, calls the abstract operation that a subclass implements, and writes any
 * result into a reply from the response handler. _all_interfaces and _this give the ORB and
 * callers the servant's repository ids and its typed reference.
 */
package Bonobo;

//------------------------------------------------------------------------
//
// begin ClipboardPOA
//
//------------------------------------------------------------------------

public abstract class ClipboardPOA
    extends org.omg.PortableServer.Servant
    implements ClipboardOperations,
               org.omg.CORBA.portable.InvokeHandler
    {

        //--------------------------------------------------------------------
        // constant table
        //--------------------------------------------------------------------

        private static java.util.Hashtable _methods = new java.util.Hashtable();
        static {
            // Indexes must match the case labels in _invoke; for example, "paste" maps to 1, whose
            // case writes the returned Moniker into the reply.
            _methods.put("setClipboard", new java.lang.Integer(0));
            _methods.put("paste", new java.lang.Integer(1));
            _methods.put("link", new java.lang.Integer(2));
            _methods.put("unImplemented1", new java.lang.Integer(3));
            _methods.put("unImplemented2", new java.lang.Integer(4));
            _methods.put("unImplemented3", new java.lang.Integer(5));
            _methods.put("unImplemented4", new java.lang.Integer(6));
            _methods.put("ref", new java.lang.Integer(7));
            _methods.put("unref", new java.lang.Integer(8));
            _methods.put("queryInterface", new java.lang.Integer(9));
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
                // The lookup is exact and case-sensitive, so only names that appear in the table
                // are dispatched.
                java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
                // An unknown operation name fails before any argument is read, with completion
                // reported as COMPLETED_MAYBE.
                if (__method == null)
                    throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

                switch (__method.intValue ())
                {
                    case 0:  // Bonobo/Clipboard/setClipboard
                    {
                        // The pasting moniker is read first and the linking moniker second,
                        // matching the parameter order of setClipboard.
                        Moniker pasting_moniker = MonikerHelper.read (in);
                        // Swapping these two reads would hand each moniker to the other parameter,
                        // since both share the same type and encoding.
                        Moniker linking_moniker = MonikerHelper.read (in);
                        this.setClipboard (pasting_moniker, linking_moniker);
                        // setClipboard returns nothing, so the reply carries no body and only
                        // tells the client the call finished.
                        out = $rh.createReply();
                        break;
                    }

                    case 1:  // Bonobo/Clipboard/paste
                    {
                        Moniker $result = null;
                        $result = this.paste ();
                        out = $rh.createReply();
                        // The reply is created only after paste returns, so an exception from
                        // paste leaves _invoke before any normal reply exists.
                        MonikerHelper.write (out,$result);
                        break;
                    }

                    case 2:  // Bonobo/Clipboard/link
                    {
                        Moniker $result = null;
                        $result = this.link ();
                        out = $rh.createReply();
                        MonikerHelper.write (out,$result);
                        break;
                    }

                    // The four no-argument operations from here on only call the method and send
                    // an empty reply.
                    case 3:  // Bonobo/Clipboard/unImplemented1
                    {
                        this.unImplemented1 ();
                        out = $rh.createReply();
                        break;
                    }

                    case 4:  // Bonobo/Clipboard/unImplemented2
                    {
                        this.unImplemented2 ();
                        out = $rh.createReply();
                        break;
                    }

                    case 5:  // Bonobo/Clipboard/unImplemented3
                    {
                        this.unImplemented3 ();
                        out = $rh.createReply();
                        break;
                    }

                    case 6:  // Bonobo/Clipboard/unImplemented4
                    {
                        this.unImplemented4 ();
                        out = $rh.createReply();
                        break;
                    }

                    case 7:  // Bonobo/Clipboard/ref
                    {
                        this.ref ();
                        out = $rh.createReply();
                        break;
                    }

                    case 8:  // Bonobo/Clipboard/unref
                    {
                        this.unref ();
                        out = $rh.createReply();
                        break;
                    }

                    case 9:  // Bonobo/Clipboard/queryInterface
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

                    // None of the stored indexes 0 to 9 reach this branch; it only fires if the
                    // table gains an entry without a matching case.
                    default:
                        throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
                }

                // Returns the reply filled by the chosen case for the ORB to send to the client.
                return out;
            } // _invoke

        //--------------------------------------------------------------------
        // Type-specific CORBA::Object operations
        //--------------------------------------------------------------------

        private static String[] __ids = {
            "IDL:Bonobo/Clipboard:1.0",
            "IDL:Bonobo/Unknown:1.0"};

        public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
            {
                // Returns a copy of the two ids, Clipboard then Unknown, for any POA and object
                // id, so callers cannot alter the shared array.
                return (String[])__ids.clone ();
            }

        public Clipboard _this() 
            {
                // Gets this servant's object reference from the PortableServer runtime and narrows
                // it to Clipboard.
                return ClipboardHelper.narrow(super._this_object());
            }

        public Clipboard _this(org.omg.CORBA.ORB orb) 
            {
                return ClipboardHelper.narrow(super._this_object(orb));
            }

    }  // class ClipboardPOA

//------------------------------------------------------------------------
//
// end ClipboardPOA
//
//------------------------------------------------------------------------
