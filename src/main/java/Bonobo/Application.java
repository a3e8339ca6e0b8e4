package Bonobo;

//------------------------------------------------------------------------
//
// begin Application
//
//------------------------------------------------------------------------

public interface Application
    extends ApplicationOperations,
            Unknown,
            org.omg.CORBA.portable.IDLEntity
    {

    }  // interface Application

//------------------------------------------------------------------------
//
// end Application
//
//------------------------------------------------------------------------
