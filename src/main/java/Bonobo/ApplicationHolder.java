/*
 * Holds one Application object reference so it can be passed where CORBA needs an out or inout
 * parameter of that interface type. The ORB reads into and writes from the public value field
 * through _read and _write, and _type reports the interface's TypeCode. All three methods hand the
 * marshalling work to ApplicationHelper.
 */
package Bonobo;

//------------------------------------------------------------------------
//
// begin ApplicationHolder
//
//------------------------------------------------------------------------

public final class ApplicationHolder
    implements org.omg.CORBA.portable.Streamable {

        //--------------------------------------------------------------------
        // instance variables
        //--------------------------------------------------------------------

        public Application value = null;

        //--------------------------------------------------------------------
        // constructors
        //--------------------------------------------------------------------

        public ApplicationHolder () {
        }
        /**
         * Keeps the given reference unchanged; null is accepted and stays in value until _read
         * overwrites it.
         */
        public ApplicationHolder (Application initial) {
            value = initial;
        }

        //--------------------------------------------------------------------
        // Streamable methods
        //--------------------------------------------------------------------

        public void _read (org.omg.CORBA.portable.InputStream i) {
            // Overwrites value with the reference decoded by ApplicationHelper, dropping any
            // reference held before.
            value = Bonobo.ApplicationHelper.read(i);
        }
        public void _write (org.omg.CORBA.portable.OutputStream o) {
            // Marshals whatever value holds at the moment of the call, so a caller filling an out
            // parameter must set value first.
            Bonobo.ApplicationHelper.write(o,value);
        }
        public org.omg.CORBA.TypeCode _type () {
            return Bonobo.ApplicationHelper.type();
        }

    }  // class ApplicationHolder

//------------------------------------------------------------------------
//
// end ApplicationHolder
//
//------------------------------------------------------------------------
