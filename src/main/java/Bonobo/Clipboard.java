package Bonobo;

//------------------------------------------------------------------------
//
// begin Clipboard
//
//------------------------------------------------------------------------

public interface Clipboard
    extends ClipboardOperations,
            Unknown,
            org.omg.CORBA.portable.IDLEntity
    {

    }  // interface Clipboard

//------------------------------------------------------------------------
//
// end Clipboard
//
//------------------------------------------------------------------------
