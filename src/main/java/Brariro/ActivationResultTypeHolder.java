package Brariro;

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
        public ActivationResultTypeHolder (ActivationResultType initial) {
            value = initial;
        }

        //--------------------------------------------------------------------
        // Streamable methods
        //--------------------------------------------------------------------

        public void _read (org.omg.CORBA.portable.InputStream i) {
            value = Brariro.ActivationResultTypeHelper.read(i);
        }
        public void _write (org.omg.CORBA.portable.OutputStream o) {
            Brariro.ActivationResultTypeHelper.write(o,value);
        }
        public org.omg.CORBA.TypeCode _type () {
            return Brariro.ActivationResultTypeHelper.type();
        }

    }  // class ActivationResultTypeHolder

//------------------------------------------------------------------------
//
// end ActivationResultTypeHolder
//
//------------------------------------------------------------------------
