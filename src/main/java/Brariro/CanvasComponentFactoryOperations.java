package Brariro;

//------------------------------------------------------------------------
//
// begin CanvasComponentFactoryOperations
//
//------------------------------------------------------------------------

public interface CanvasComponentFactoryOperations
    extends Brariro.UnknownOperations
    {
        //--------------------------------------------------------------------
        // IDL operations
        //--------------------------------------------------------------------

        public Brariro.Canvas.Component createCanvasComponent (boolean aa,Brariro.Canvas.ComponentProxy proxy);
        public void unImplemented1 ();
        public void unImplemented2 ();

    }  // interface CanvasComponentFactoryOperations


//------------------------------------------------------------------------
//
// end CanvasComponentFactoryOperations
//
//------------------------------------------------------------------------
