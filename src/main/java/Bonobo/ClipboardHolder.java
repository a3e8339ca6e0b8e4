/*
 * Holds one Clipboard object reference so it can be passed where CORBA needs an out or inout
 * parameter of that interface. The ORB reads into and writes from the public value field through
 * _read and _write, and _type reports the TypeCode. All three methods hand the encoding work to
 * ClipboardHelper.
 */
package Bonobo;

//------------------------------------------------------------------------
//
// begin ClipboardHolder
//
//------------------------------------------------------------------------

public final class ClipboardHolder
    implements org.omg.CORBA.portable.Streamable {

        //--------------------------------------------------------------------
        // instance variables
        //--------------------------------------------------------------------

        public Clipboard value = null;

        //--------------------------------------------------------------------
        // constructors
        //--------------------------------------------------------------------

        public ClipboardHolder () {
        }
        /**
         * Keeps the given reference unchanged; null is accepted and stays until _read replaces it.
         */
        public ClipboardHolder (Clipboard initial) {
            value = initial;
        }

        //--------------------------------------------------------------------
        // Streamable methods
        //--------------------------------------------------------------------

        public void _read (org.omg.CORBA.portable.InputStream i) {
            // Overwrites value with the reference decoded by ClipboardHelper, dropping any earlier
            // one.
            value = Bonobo.ClipboardHelper.read(i);
        }
        public void _write (org.omg.CORBA.portable.OutputStream o) {
            // Sends whatever value holds at the time of the call, so it must be set before the ORB
            // marshals the holder.
            Bonobo.ClipboardHelper.write(o,value);
        }
        public org.omg.CORBA.TypeCode _type () {
            return Bonobo.ClipboardHelper.type();
        }

    }  // class ClipboardHolder

//------------------------------------------------------------------------
//
// end ClipboardHolder
//
//------------------------------------------------------------------------
