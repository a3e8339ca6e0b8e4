/*
 * Lets any object that implements ClipboardOperations serve remote Clipboard requests without
 * extending ClipboardPOA. Each operation dispatched by the inherited _invoke is forwarded
 * unchanged to the delegate, _impl. An optional POA given at construction takes precedence over
 * the inherited default in _default_POA, and the delegate can be replaced at run time.
 */
package Bonobo;

//------------------------------------------------------------------------
//
// begin ClipboardPOATie
//
//------------------------------------------------------------------------

public  class ClipboardPOATie
    extends ClipboardPOA
    {
        /**
         * Every forwarded call goes to this object, so it must be non-null before requests arrive.
         */
        private ClipboardOperations _impl;
        /**
         * Null unless the two-argument constructor supplied a POA.
         */
        private org.omg.PortableServer.POA _poa;

        //--------------------------------------------------------------------
        // constructors
        //--------------------------------------------------------------------

        public ClipboardPOATie (ClipboardOperations delegate)
        {
            // Leaves _poa null, so _default_POA uses the superclass default.
            _impl = delegate;
        }
        public ClipboardPOATie (ClipboardOperations delegate, org.omg.PortableServer.POA poa)
        {
            _impl = delegate;
            _poa = poa;
        }

        //--------------------------------------------------------------------
        // accessor / mutator
        //--------------------------------------------------------------------

        public ClipboardOperations _delegate()
        {
            return _impl;
        }
        public void _delegate (ClipboardOperations delegate)
        {
            // Calls made after this assignment reach the new delegate; the servant's POA and
            // activation are unchanged.
            _impl = delegate;
        }
        public org.omg.PortableServer.POA _default_POA()
        {
            // Prefers the POA given at construction and otherwise falls back to Servant's default.
            if (_poa != null)
                return _poa;
            else
                return super._default_POA();
        }

        //--------------------------------------------------------------------
        // interface methods
        //--------------------------------------------------------------------

        public void setClipboard (Moniker pasting_moniker, Moniker linking_moniker)
        {
            // Passes both monikers through in the same order they arrived; like every method
            // below, it adds no checks before calling _impl.
            _impl.setClipboard(pasting_moniker,linking_moniker);
        } // setClipboard

        public Moniker paste ()
        {
            return _impl.paste();
        } // paste

        public Moniker link ()
        {
            return _impl.link();
        } // link

        public void unImplemented1 ()
        {
            _impl.unImplemented1();
        } // unImplemented1

        public void unImplemented2 ()
        {
            _impl.unImplemented2();
        } // unImplemented2

        public void unImplemented3 ()
        {
            _impl.unImplemented3();
        } // unImplemented3

        public void unImplemented4 ()
        {
            _impl.unImplemented4();
        } // unImplemented4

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

    }  // class ClipboardPOATie

//------------------------------------------------------------------------
//
// end ClipboardPOATie
//
//------------------------------------------------------------------------
