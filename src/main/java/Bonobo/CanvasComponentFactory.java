package Bonobo;

//------------------------------------------------------------------------
//
// begin CanvasComponentFactory
//
//------------------------------------------------------------------------

public interface CanvasComponentFactory
    extends CanvasComponentFactoryOperations,
            Unknown,
            org.omg.CORBA.portable.IDLEntity
    {

    }  // interface CanvasComponentFactory

//------------------------------------------------------------------------
//
// end CanvasComponentFactory
//
//------------------------------------------------------------------------
