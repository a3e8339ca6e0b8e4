/*
 * Lets an object that only implements ApplicationOperations serve remote requests without
 * extending ApplicationPOA. The tie inherits the request dispatcher, and each operation it
 * receives is forwarded unchanged to the stored delegate, _impl. An optional POA given at
 * construction overrides the default one returned by _default_POA. The delegate can be swapped at
 * run time, and later calls then go to the new implementation.
 */
package Bonobo;

//------------------------------------------------------------------------
//
// begin ApplicationPOATie
//
//------------------------------------------------------------------------

public  class ApplicationPOATie
    extends ApplicationPOA
    {
        /**
         * Receives every forwarded call; it must be set before any request arrives, otherwise each
         * forwarding method throws NullPointerException.
         */
        private ApplicationOperations _impl;
        /**
         * Null unless the two-argument constructor supplied a POA, in which case _default_POA
         * returns it.
         */
        private org.omg.PortableServer.POA _poa;

        //--------------------------------------------------------------------
        // constructors
        //--------------------------------------------------------------------

        public ApplicationPOATie (ApplicationOperations delegate)
        {
            // Leaves _poa null, so _default_POA falls back to the superclass default.
            _impl = delegate;
        }
        public ApplicationPOATie (ApplicationOperations delegate, org.omg.PortableServer.POA poa)
        {
            _impl = delegate;
            _poa = poa;
        }

        //--------------------------------------------------------------------
        // accessor / mutator
        //--------------------------------------------------------------------

        public ApplicationOperations _delegate()
        {
            return _impl;
        }
        /**
         * Replaces the delegate for every call made after this one; calls already running keep the
         * object they started with.
         */
        public void _delegate (ApplicationOperations delegate)
        {
            _impl = delegate;
        }
        public org.omg.PortableServer.POA _default_POA()
        {
            // Prefers the POA passed to the constructor and otherwise uses the default provided by
            // Servant.
            if (_poa != null)
                return _poa;
            else
                return super._default_POA();
        }

        //--------------------------------------------------------------------
        // interface methods
        //--------------------------------------------------------------------

        public org.omg.CORBA.Any message (String name, org.omg.CORBA.Any args[])
        {
            // Every operation below follows the same pattern: it passes its arguments straight to
            // _impl and returns its result, adding no checks of its own.
            return _impl.message(name,args);
        } // message

        public int newInstance (String argv[])
        {
            return _impl.newInstance(argv);
        } // newInstance

        public Bonobo.ApplicationPackage.MessageDesc[] listMessages ()
        {
            return _impl.listMessages();
        } // listMessages

        public String getName ()
        {
            return _impl.getName();
        } // getName

        public void unimplemented1 ()
        {
            _impl.unimplemented1();
        } // unimplemented1

        public void unimplemented2 ()
        {
            _impl.unimplemented2();
        } // unimplemented2

        public void unimplemented3 ()
        {
            _impl.unimplemented3();
        } // unimplemented3

        public void unimplemented4 ()
        {
            _impl.unimplemented4();
        } // unimplemented4

        public void unimplemented5 ()
        {
            _impl.unimplemented5();
        } // unimplemented5

        public void unimplemented6 ()
        {
            _impl.unimplemented6();
        } // unimplemented6

        public void unimplemented7 ()
        {
            _impl.unimplemented7();
        } // unimplemented7

        public void unimplemented8 ()
        {
            _impl.unimplemented8();
        } // unimplemented8

        public void ref ()
        {
            _impl.ref();
        } // ref

        public void unref ()
        {
            _impl.unref();
        } // unref

        public Unknown queryInterface (String repoid)
        {
            return _impl.queryInterface(repoid);
        } // queryInterface

    }  // class ApplicationPOATie

//------------------------------------------------------------------------
//
// end ApplicationPOATie
//
//------------------------------------------------------------------------
