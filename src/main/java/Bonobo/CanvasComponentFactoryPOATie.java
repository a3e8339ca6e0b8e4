/*
 * Lets any object that implements CanvasComponentFactoryOperations serve remote requests without
 * extending CanvasComponentFactoryPOA. Requests dispatched by the inherited _invoke reach these
 * overrides, which forward each call unchanged to the delegate, _impl. An optional POA given at
 * construction is returned by _default_POA in place of the inherited default.
 */
package Bonobo;

//------------------------------------------------------------------------
//
// begin CanvasComponentFactoryPOATie
//
//------------------------------------------------------------------------

public  class CanvasComponentFactoryPOATie
    extends CanvasComponentFactoryPOA
    {
        /**
         * Must be non-null before any request arrives, since every forwarding method calls it
         * directly.
         */
        private CanvasComponentFactoryOperations _impl;
        /**
         * Stays null when the one-argument constructor is used, which makes _default_POA use the
         * superclass default.
         */
        private org.omg.PortableServer.POA _poa;

        //--------------------------------------------------------------------
        // constructors
        //--------------------------------------------------------------------

        public CanvasComponentFactoryPOATie (CanvasComponentFactoryOperations delegate)
        {
            _impl = delegate;
        }
        public CanvasComponentFactoryPOATie (CanvasComponentFactoryOperations delegate, org.omg.PortableServer.POA poa)
        {
            _impl = delegate;
            _poa = poa;
        }

        //--------------------------------------------------------------------
        // accessor / mutator
        //--------------------------------------------------------------------

        public CanvasComponentFactoryOperations _delegate()
        {
            return _impl;
        }
        /**
         * Swaps the target for every later call without touching the POA or the object's
         * activation.
         */
        public void _delegate (CanvasComponentFactoryOperations delegate)
        {
            _impl = delegate;
        }
        /**
         * Returns the POA passed at construction if one was given, otherwise the default provided
         * by Servant.
         */
        public org.omg.PortableServer.POA _default_POA()
        {
            if (_poa != null)
                return _poa;
            else
                return super._default_POA();
        }

        //--------------------------------------------------------------------
        // interface methods
        //--------------------------------------------------------------------

        public Bonobo.Canvas.Component createCanvasComponent (boolean aa, Bonobo.Canvas.ComponentProxy proxy)
        {
            // This method and the ones after it pass their arguments straight through to _impl and
            // return its result unchanged.
            return _impl.createCanvasComponent(aa,proxy);
        } // createCanvasComponent

        public void unImplemented1 ()
        {
            _impl.unImplemented1();
        } // unImplemented1

        public void unImplemented2 ()
        {
            _impl.unImplemented2();
        } // unImplemented2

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

    }  // class CanvasComponentFactoryPOATie

//------------------------------------------------------------------------
//
// end CanvasComponentFactoryPOATie
//
//------------------------------------------------------------------------
