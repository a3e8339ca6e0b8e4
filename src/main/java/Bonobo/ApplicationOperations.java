/*
 * Lists the operations a Bonobo Application object offers, on top of the Unknown operations it
 * inherits. Servant classes implement these methods, and ApplicationPOA's dispatcher calls them by
 * name with arguments already decoded from the request.
 */
package Bonobo;

//------------------------------------------------------------------------
//
// begin ApplicationOperations
//
//------------------------------------------------------------------------

public interface ApplicationOperations
    extends UnknownOperations
    {
        //--------------------------------------------------------------------
        // IDL operations
        //--------------------------------------------------------------------

        public org.omg.CORBA.Any message ( String name,org.omg.CORBA.Any args[]);
        /**
         * The int result travels back to the client as a 32-bit IDL long.
         */
        public int newInstance (String argv[]);
        /**
         * The dispatcher writes the returned array with MessageListHelper, so its element order is
         * exactly what the client receives.
         */
        public Bonobo.ApplicationPackage.MessageDesc[] listMessages ();
        public String getName ();
        public void unimplemented1 ();
        public void unimplemented2 ();
        public void unimplemented3 ();
        public void unimplemented4 ();
        public void unimplemented5 ();
        public void unimplemented6 ();
        public void unimplemented7 ();
        public void unimplemented8 ();

    }  // interface ApplicationOperations


//------------------------------------------------------------------------
//
// end ApplicationOperations
//
//------------------------------------------------------------------------
