package Brariro;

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
        public ApplicationHolder (Application initial) {
            value = initial;
        }

        //--------------------------------------------------------------------
        // Streamable methods
        //--------------------------------------------------------------------

        public void _read (org.omg.CORBA.portable.InputStream i) {
            value = Brariro.ApplicationHelper.read(i);
        }
        public void _write (org.omg.CORBA.portable.OutputStream o) {
            Brariro.ApplicationHelper.write(o,value);
        }
        public org.omg.CORBA.TypeCode _type () {
            return Brariro.ApplicationHelper.type();
        }

    }  // class ApplicationHolder

//------------------------------------------------------------------------
//
// end ApplicationHolder
//
//------------------------------------------------------------------------
