/*
 * Holds one BadArg value in a mutable, Streamable wrapper so it can be used where CORBA needs an
 * out or inout parameter of that type. The ORB fills and sends the public value field through
 * _read and _write, and _type reports the TypeCode. All three methods hand the real encoding to
 * BadArgHelper.
 */
package Bonobo;

//------------------------------------------------------------------------
//
// begin BadArgHolder
//
//------------------------------------------------------------------------

public final class BadArgHolder
    implements org.omg.CORBA.portable.Streamable {

        //--------------------------------------------------------------------
        // instance variables
        //--------------------------------------------------------------------

        public BadArg value = null;

        //--------------------------------------------------------------------
        // constructors
        //--------------------------------------------------------------------

        public BadArgHolder () {
        }
        /**
         * Keeps the given value as is; null is accepted and stays until _read replaces it.
         */
        public BadArgHolder (BadArg initial) {
            value = initial;
        }

        //--------------------------------------------------------------------
        // Streamable methods
        //--------------------------------------------------------------------

        public void _read (org.omg.CORBA.portable.InputStream i) {
            // Replaces any earlier value with the one decoded by BadArgHelper.
            value = Bonobo.BadArgHelper.read(i);
        }
        public void _write (org.omg.CORBA.portable.OutputStream o) {
            // Writes whatever value holds at the time of the call, so it must be set before the
            // ORB marshals the holder.
            Bonobo.BadArgHelper.write(o,value);
        }
        public org.omg.CORBA.TypeCode _type () {
            return Bonobo.BadArgHelper.type();
        }

    }  // class BadArgHolder

//------------------------------------------------------------------------
//
// end BadArgHolder
//
//------------------------------------------------------------------------
