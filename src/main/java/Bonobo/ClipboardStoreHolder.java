/*
 * Holds one ClipboardStore object reference so it can be passed where CORBA needs an out or inout
 * parameter of that interface. The ORB reads into and writes from the public value field through
 * _read and _write, and _type reports the TypeCode. All three methods delegate the encoding to
 * ClipboardStoreHelper, so the holder itself has no knowledge of the wire format.
 */
package Bonobo;

//------------------------------------------------------------------------
//
// begin ClipboardStoreHolder
//
//------------------------------------------------------------------------

public final class ClipboardStoreHolder
    implements org.omg.CORBA.portable.Streamable {

        //--------------------------------------------------------------------
        // instance variables
        //--------------------------------------------------------------------

        public ClipboardStore value = null;

        //--------------------------------------------------------------------
        // constructors
        //--------------------------------------------------------------------

        public ClipboardStoreHolder () {
        }
        /**
         * Keeps the given reference unchanged; null is accepted and stays in value until _read
         * overwrites it.
         */
        public ClipboardStoreHolder (ClipboardStore initial) {
            value = initial;
        }

        //--------------------------------------------------------------------
        // Streamable methods
        //--------------------------------------------------------------------

        public void _read (org.omg.CORBA.portable.InputStream i) {
            // Replaces value with the reference decoded by ClipboardStoreHelper, dropping any
            // reference held before.
            value = Bonobo.ClipboardStoreHelper.read(i);
        }
        public void _write (org.omg.CORBA.portable.OutputStream o) {
            // Marshals the current value, so an out parameter must be filled before the reply is
            // written.
            Bonobo.ClipboardStoreHelper.write(o,value);
        }
        public org.omg.CORBA.TypeCode _type () {
            // Uses the same helper as the stream methods, so the reported TypeCode matches what is
            // actually streamed.
            return Bonobo.ClipboardStoreHelper.type();
        }

    }  // class ClipboardStoreHolder

//------------------------------------------------------------------------
//
// end ClipboardStoreHolder
//
//------------------------------------------------------------------------
