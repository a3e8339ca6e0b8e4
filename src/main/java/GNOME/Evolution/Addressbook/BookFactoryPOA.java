/*
 * Server-side skeleton that turns incoming BookFactory requests into calls on a subclass's
 * openBook, ref, unref and queryInterface. _invoke looks the operation name up in a static table,
 * unmarshals the arguments in IDL order, makes the call and builds the reply. Subclasses supply
 * the operations, and _this() gives a typed reference to the activated servant.
 */
package GNOME.Evolution.Addressbook;

import Bonobo.Unknown;
import Bonobo.UnknownHelper;

import GNOME.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupported;
import GNOME.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupportedHelper;

import java.util.Hashtable;

import org.omg.CORBA.portable.InvokeHandler;

// IDL:GNOME/Evolution/Addressbook/BookFactory:1.0
public abstract class BookFactoryPOA extends org.omg.PortableServer.Servant implements InvokeHandler, BookFactoryOperations 
{
    // constructor
    public BookFactoryPOA () 
    {
    }

    /**
     * Maps each operation name to its case in _invoke. For example, "queryInterface" maps to 3,
     * and an unlisted name finds no entry.
     */
    private static Hashtable _methods = new Hashtable ();
    static 
    {
        _methods.put ("openBook", new Integer (0));
        _methods.put ("ref", new Integer (1));
        _methods.put ("unref", new Integer (2));
        _methods.put ("queryInterface", new Integer (3));
    }

    public org.omg.CORBA.portable.OutputStream _invoke (String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) 
    {
        org.omg.CORBA.portable.OutputStream out = null;
        java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
        // An unknown operation name is rejected before any argument is read. COMPLETED_MAYBE tells
        // the caller the outcome is unknown.
        if (__method == null) throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        switch (__method.intValue ())
        {
            // IDL:GNOME/Evolution/Addressbook/BookFactory/openBook:1.0
            case 0:
            {
                try 
                {
                    // Arguments must be read in the order the client wrote them, uri then
                    // listener, or the stream is misparsed.
                    String uri = in.read_string ();
                    BookListener listener = BookListenerHelper.read (in);
                    this.openBook (uri, listener);
                    out = rh.createReply ();
                } 
                catch (ProtocolNotSupported ex)
                {
                    // Only ProtocolNotSupported becomes an exception reply carrying its marshalled
                    // body. Any other exception leaves _invoke with no reply built here.
                    out = rh.createExceptionReply ();
                    ProtocolNotSupportedHelper.write (out, ex);
                } 
                ;
                break;
            } 

            // IDL:Bonobo/Unknown/ref:1.0
            case 1: 
            {
                this.ref ();
                out = rh.createReply ();
                break;
            } 


            // IDL:Bonobo/Unknown/unref:1.0
            case 2: 
            {
                this.unref ();
                out = rh.createReply ();
                break;
            } 

            // IDL:Bonobo/Unknown/queryInterface:1.0
            case 3: 
            {
                // The reply is created before the result is written, because the output stream
                // comes from createReply.
                String repoid = in.read_string ();
                Unknown $result = null;
                $result = this.queryInterface (repoid);
                out = rh.createReply ();
                UnknownHelper.write(out, $result);
                break;
            } 

            default:
                // Any index placed in _methods without a matching case ends here and is rejected
                // the same way as an unknown name.
                throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        } 

        return out;
    } 

    // Type-specific CORBA::Object operations
    private static String[] __ids = 
    {
        "IDL:GNOME/Evolution/Addressbook/BookFactory:1.0", 
        "IDL:Bonobo/Unknown:1.0",
    }
    ;
    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId) 
    {
        // A clone is returned so callers cannot change the shared static array of repository ids.
        return (String[])__ids.clone ();
    } 

    public BookFactory _this () 
    {
        // Narrows the servant's own object reference to the BookFactory type, using the ORB the
        // servant is already tied to.
        return BookFactoryHelper.narrow (super._this_object ());
    }

    public BookFactory _this (org.omg.CORBA.ORB orb) 
    {
        return BookFactoryHelper.narrow (super._this_object (orb));
    }

} // class BookFactoryPOA
