/*
 * Lists the operations a Bonobo CanvasComponentFactory offers besides the inherited Unknown
 * operations. CanvasComponentFactoryPOA's dispatcher decodes each request and calls these methods
 * on the implementing servant.
 */
package Bonobo;

//------------------------------------------------------------------------
//
// begin CanvasComponentFactoryOperations
//
//------------------------------------------------------------------------

public interface CanvasComponentFactoryOperations
    extends Bonobo.UnknownOperations
    {
        //--------------------------------------------------------------------
        // IDL operations
        //--------------------------------------------------------------------

        public Bonobo.Canvas.Component createCanvasComponent (boolean aa,Bonobo.Canvas.ComponentProxy proxy);
        /**
         * Takes no arguments and returns nothing; the dispatcher answers it with an empty reply.
         */
        public void unImplemented1 ();
        public void unImplemented2 ();

    }  // interface CanvasComponentFactoryOperations


//------------------------------------------------------------------------
//
// end CanvasComponentFactoryOperations
//
//------------------------------------------------------------------------
