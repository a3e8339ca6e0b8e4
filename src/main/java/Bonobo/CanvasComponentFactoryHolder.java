/*
 * Holds one CanvasComponentFactory object reference so it can be passed where CORBA needs an out
 * or inout parameter of that interface. The ORB reads into and writes from the public value field
 * through _read and _write, and _type reports the TypeCode. All three delegate to
 * CanvasComponentFactoryHelper, so the holder itself has no knowledge of the wire format.
 */
package Bonobo;

//------------------------------------------------------------------------
//
// begin CanvasComponentFactoryHolder
//
//------------------------------------------------------------------------

public final class CanvasComponentFactoryHolder
    implements org.omg.CORBA.portable.Streamable {

        //--------------------------------------------------------------------
        // instance variables
        //--------------------------------------------------------------------

        public CanvasComponentFactory value = null;

        //--------------------------------------------------------------------
        // constructors
        //--------------------------------------------------------------------

        public CanvasComponentFactoryHolder () {
        }
        /**
         * Keeps the given reference unchanged; null is accepted and stays in value until _read
         * overwrites it.
         */
        public CanvasComponentFactoryHolder (CanvasComponentFactory initial) {
            value = initial;
        }

        //--------------------------------------------------------------------
        // Streamable methods
        //--------------------------------------------------------------------

        public void _read (org.omg.CORBA.portable.InputStream i) {
            // Overwrites value with the reference decoded by the helper, dropping any reference
            // held before.
            value = Bonobo.CanvasComponentFactoryHelper.read(i);
        }
        public void _write (org.omg.CORBA.portable.OutputStream o) {
            // Marshals the current value, so an out parameter must be filled before the reply is
            // written.
            Bonobo.CanvasComponentFactoryHelper.write(o,value);
        }
        public org.omg.CORBA.TypeCode _type () {
            // Comes from the same helper used for reading and writing, so the reported type always
            // matches the streamed one.
            return Bonobo.CanvasComponentFactoryHelper.type();
        }

    }  // class CanvasComponentFactoryHolder

//------------------------------------------------------------------------
//
// end CanvasComponentFactoryHolder
//
//------------------------------------------------------------------------
