/*
 * Wraps one ActivationResultType in a mutable, Streamable holder so the value can be passed where
 * CORBA needs an out or inout parameter. The ORB fills or sends the public value field through
 * _read and _write, and _type reports the matching TypeCode. All three methods hand the actual
 * encoding to ActivationResultTypeHelper, so the holder never deals with the wire format itself.
 */
package Bonobo;

//------------------------------------------------------------------------
//
// begin ActivationResultTypeHolder
//
//------------------------------------------------------------------------

public final class ActivationResultTypeHolder
    implements org.omg.CORBA.portable.Streamable {

        //--------------------------------------------------------------------
        // instance variables
        //--------------------------------------------------------------------

        public ActivationResultType value = null;

        //--------------------------------------------------------------------
        // constructors
        //--------------------------------------------------------------------

        public ActivationResultTypeHolder () {
        }
        /**
         * Keeps the given reference as is; passing null is allowed and simply leaves value empty
         * until a later _read replaces it.
         */
        public ActivationResultTypeHolder (ActivationResultType initial) {
            value = initial;
        }

        //--------------------------------------------------------------------
        // Streamable methods
        //--------------------------------------------------------------------

        public void _read (org.omg.CORBA.portable.InputStream i) {
            // Replaces whatever value held before with the one decoded from the stream, so an out
            // parameter is only meaningful after this read has run.
            value = Bonobo.ActivationResultTypeHelper.read(i);
        }
        public void _write (org.omg.CORBA.portable.OutputStream o) {
            // Sends the current value through the helper, so the holder must be filled before the
            // ORB marshals it.
            Bonobo.ActivationResultTypeHelper.write(o,value);
        }
        public org.omg.CORBA.TypeCode _type () {
            // Uses the same helper as _read and _write, so the reported TypeCode always describes
            // the type that is actually streamed.
            return Bonobo.ActivationResultTypeHelper.type();
        }

    }  // class ActivationResultTypeHolder

//------------------------------------------------------------------------
//
// end ActivationResultTypeHolder
//
//------------------------------------------------------------------------
