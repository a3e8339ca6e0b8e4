/*
 * Serves remote Bonobo Application requests on the server side. The ORB calls _invoke with an
 * operation name and the request's argument stream. _invoke turns the name into an index through
 * the static _methods table, decodes the arguments in the order the client wrote them, calls the
 * matching abstract operation that a subclass implements, and writes any result into a reply
 * created by the response handler. _all_interfaces and the _this methods give the ORB and callers
 * this servant's repository ids and its typed object reference.
 */
package Bonobo;

//------------------------------------------------------------------------
//
// begin ApplicationPOA
//
//------------------------------------------------------------------------

public abstract class ApplicationPOA
    extends org.omg.PortableServer.Servant
    implements ApplicationOperations,
               org.omg.CORBA.portable.InvokeHandler
    {

        //--------------------------------------------------------------------
        // constant table
        //--------------------------------------------------------------------

        private static java.util.Hashtable _methods = new java.util.Hashtable();
        static {
            // Each index must match a case label in _invoke; for example, a request named
            // "queryInterface" maps to 14, and that case reads a repoid string and calls
            // queryInterface. The table is filled once, when the class is loaded, and every
            // instance shares it.
            _methods.put("message", new java.lang.Integer(0));
            _methods.put("newInstance", new java.lang.Integer(1));
            _methods.put("listMessages", new java.lang.Integer(2));
            _methods.put("getName", new java.lang.Integer(3));
            _methods.put("unimplemented1", new java.lang.Integer(4));
            _methods.put("unimplemented2", new java.lang.Integer(5));
            _methods.put("unimplemented3", new java.lang.Integer(6));
            _methods.put("unimplemented4", new java.lang.Integer(7));
            _methods.put("unimplemented5", new java.lang.Integer(8));
            _methods.put("unimplemented6", new java.lang.Integer(9));
            _methods.put("unimplemented7", new java.lang.Integer(10));
            _methods.put("unimplemented8", new java.lang.Integer(11));
            _methods.put("ref", new java.lang.Integer(12));
            _methods.put("unref", new java.lang.Integer(13));
            _methods.put("queryInterface", new java.lang.Integer(14));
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
                // Stays null only if an exception leaves the method; each case that completes
                // assigns a reply stream to it.
                org.omg.CORBA.portable.OutputStream out = null;
                // Looks up the name exactly, with case sensitivity, so "GetName" does not match
                // the "getName" entry.
                java.lang.Integer __method = (java.lang.Integer)_methods.get ($method);
                // An unknown operation name fails here before any argument is read;
                // COMPLETED_MAYBE marks the completion status as not known to the client.
                if (__method == null)
                    throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);

                // Each case reads its arguments, calls the operation, then creates the reply, so
                // an exception from the implementation leaves _invoke before any normal reply
                // exists.
                switch (__method.intValue ())
                {
                    case 0:  // Bonobo/Application/message
                    {
                        // The name string must be read before the argument list, because arguments
                        // are decoded in the same order the client wrote them.
                        String name = in.read_string ();
                        // The argument list is decoded by ArgListHelper and passed on unchanged to
                        // message.
                        org.omg.CORBA.Any args[]= Bonobo.ApplicationPackage.ArgListHelper.read (in);
                        org.omg.CORBA.Any $result = null;
                        $result = this.message (name, args);
                        // The reply is created only after message returns, and its Any result is
                        // the only value written to it.
                        out = $rh.createReply();
                        out.write_any ($result);
                        break;
                    }

                    case 1:  // Bonobo/Application/newInstance
                    {
                        // Decodes the argv sequence with argv_tHelper before calling newInstance
                        // with it.
                        String argv[]= Bonobo.ApplicationPackage.argv_tHelper.read (in);
                        int $result = (int)0;
                        $result = this.newInstance (argv);
                        out = $rh.createReply();
                        // The Java int result is sent as a 32-bit IDL long, matching the declared
                        // return type.
                        out.write_long ($result);
                        break;
                    }

                    case 2:  // Bonobo/Application/listMessages
                    {
                        Bonobo.ApplicationPackage.MessageDesc $result[] = null;
                        $result = this.listMessages ();
                        out = $rh.createReply();
                        // The array returned by listMessages goes through MessageListHelper, which
                        // encodes the whole sequence.
                        Bonobo.ApplicationPackage.MessageListHelper.write (out,$result);
                        break;
                    }

                    case 3:  // Bonobo/Application/getName
                    {
                        String $result = null;
                        $result = this.getName ();
                        out = $rh.createReply();
                        // The name returned by getName is written as a plain IDL string.
                        out.write_string ($result);
                        break;
                    }

                    // Operations with no arguments and no result, from here through
                    // unimplemented8, only call the method and return an empty reply, which tells
                    // the client the call finished.
                    case 4:  // Bonobo/Application/unimplemented1
                    {
                        this.unimplemented1 ();
                        out = $rh.createReply();
                        break;
                    }

                    case 5:  // Bonobo/Application/unimplemented2
                    {
                        this.unimplemented2 ();
                        out = $rh.createReply();
                        break;
                    }

                    case 6:  // Bonobo/Application/unimplemented3
                    {
                        this.unimplemented3 ();
                        out = $rh.createReply();
                        break;
                    }

                    case 7:  // Bonobo/Application/unimplemented4
                    {
                        this.unimplemented4 ();
                        out = $rh.createReply();
                        break;
                    }

                    case 8:  // Bonobo/Application/unimplemented5
                    {
                        this.unimplemented5 ();
                        out = $rh.createReply();
                        break;
                    }

                    case 9:  // Bonobo/Application/unimplemented6
                    {
                        this.unimplemented6 ();
                        out = $rh.createReply();
                        break;
                    }

                    case 10:  // Bonobo/Application/unimplemented7
                    {
                        this.unimplemented7 ();
                        out = $rh.createReply();
                        break;
                    }

                    case 11:  // Bonobo/Application/unimplemented8
                    {
                        this.unimplemented8 ();
                        out = $rh.createReply();
                        break;
                    }

                    // ref and unref come from the inherited Unknown operations, and like the
                    // no-argument cases above they reply with an empty body.
                    case 12:  // Bonobo/Application/ref
                    {
                        this.ref ();
                        out = $rh.createReply();
                        break;
                    }

                    case 13:  // Bonobo/Application/unref
                    {
                        this.unref ();
                        out = $rh.createReply();
                        break;
                    }

                    case 14:  // Bonobo/Application/queryInterface
                    {
                        // Reads the repository id string that queryInterface receives, then writes
                        // back the returned Unknown reference through UnknownHelper.
                        String repoid = in.read_string ();
                        Bonobo.Unknown $result = null;
                        $result = this.queryInterface (repoid);
                        out = $rh.createReply();
                        Bonobo.UnknownHelper.write (out,$result);
                        break;
                    }

                    // No index stored in the table reaches this branch, because each of 0 to 14
                    // has its own case; it only fires if the table gains an entry without a
                    // matching case.
                    default:
                        throw new org.omg.CORBA.BAD_OPERATION(0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
                }

                // Returns the reply stream filled by the chosen case, which the ORB then sends
                // back to the client.
                return out;
            } // _invoke

        //--------------------------------------------------------------------
        // Type-specific CORBA::Object operations
        //--------------------------------------------------------------------

        private static String[] __ids = {
            "IDL:Bonobo/Application:1.0",
            "IDL:Bonobo/Unknown:1.0"};

        /**
         * Ignores both parameters and reports the same two ids, Application first and then
         * Unknown, for every object.
         */
        public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId)
            {
                // Clones the static array so a caller that changes the result cannot alter what
                // later calls return.
                return (String[])__ids.clone ();
            }

        /**
         * Gets this servant's object reference from the PortableServer runtime and narrows it to
         * the typed Application interface.
         */
        public Application _this() 
            {
                return ApplicationHelper.narrow(super._this_object());
            }

        /**
         * Same as the no-argument form, but obtains the reference through the given ORB.
         */
        public Application _this(org.omg.CORBA.ORB orb) 
            {
                return ApplicationHelper.narrow(super._this_object(orb));
            }

    }  // class ApplicationPOA

//------------------------------------------------------------------------
//
// end ApplicationPOA
//
//------------------------------------------------------------------------
