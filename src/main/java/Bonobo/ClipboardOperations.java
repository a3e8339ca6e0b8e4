/*
 * Lists the operations a Bonobo Clipboard offers besides the inherited Unknown operations.
 * ClipboardPOA's dispatcher decodes each request and calls these methods on the implementing
 * servant.
 */
package Bonobo;

//------------------------------------------------------------------------
//
// begin ClipboardOperations
//
//------------------------------------------------------------------------

public interface ClipboardOperations
    extends UnknownOperations
    {
        //--------------------------------------------------------------------
        // IDL operations
        //--------------------------------------------------------------------

        public void setClipboard (Moniker pasting_moniker,Moniker linking_moniker);
        /**
         * paste and link take no arguments; each returns a Moniker that the dispatcher writes back
         * with MonikerHelper.
         */
        public Moniker paste ();
        public Moniker link ();
        public void unImplemented1 ();
        public void unImplemented2 ();
        public void unImplemented3 ();
        public void unImplemented4 ();

    }  // interface ClipboardOperations


//------------------------------------------------------------------------
//
// end ClipboardOperations
//
//------------------------------------------------------------------------
