package Brariro;

//
//  Concrete IDL stub type
//
/**
* Supports zooming.
*/
public interface Zoomable extends ZoomableOperations, Brariro.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface Zoomable
