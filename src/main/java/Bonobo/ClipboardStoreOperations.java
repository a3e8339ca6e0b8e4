/*
 * Lists the operations a Bonobo ClipboardStore offers on top of the inherited Unknown operations.
 * fetchStream and fetchStorage each pair a persistence target with a Moniker, and neither returns
 * a value.
 */
package Bonobo;

//------------------------------------------------------------------------
//
// begin ClipboardStoreOperations
//
//------------------------------------------------------------------------

public interface ClipboardStoreOperations
    extends UnknownOperations
    {
        //--------------------------------------------------------------------
        // IDL operations
        //--------------------------------------------------------------------

        public void fetchStream (PersistStream stream,Moniker moniker);
        /**
         * Mirrors fetchStream, but takes a PersistStorage target in place of a PersistStream.
         */
        public void fetchStorage (PersistStorage storage,Moniker moniker);
        public void unImplemented1 ();
        public void unImplemented2 ();
        public void unImplemented3 ();
        public void unImplemented4 ();

    }  // interface ClipboardStoreOperations


//------------------------------------------------------------------------
//
// end ClipboardStoreOperations
//
//------------------------------------------------------------------------
