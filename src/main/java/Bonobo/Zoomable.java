package Bonobo;

//
//  Concrete IDL stub type
//
/**
* Supports zooming.
*/
public interface Zoomable extends ZoomableOperations, Bonobo.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface Zoomable
