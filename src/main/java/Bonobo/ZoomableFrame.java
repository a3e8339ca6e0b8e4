package Bonobo;

//
//  Concrete IDL stub type
//
/**
*Frame notified of zoom level and parameter changes.
*/
public interface ZoomableFrame extends ZoomableFrameOperations, Bonobo.Unknown, org.omg.CORBA.portable.IDLEntity
{
} // interface ZoomableFrame
