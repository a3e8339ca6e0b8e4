package Bonobo;

//------------------------------------------------------------------------
//
// begin ClipboardStore
//
//------------------------------------------------------------------------

public interface ClipboardStore
    extends ClipboardStoreOperations,
            Unknown,
            org.omg.CORBA.portable.IDLEntity
    {

    }  // interface ClipboardStore

//------------------------------------------------------------------------
//
// end ClipboardStore
//
//------------------------------------------------------------------------
