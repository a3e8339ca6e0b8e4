/*
 * Server-side skeleton for BookListener callbacks. _invoke maps the operation name to an index,
 * decodes that operation's arguments with the matching helpers in IDL order, calls the subclass
 * method and returns an empty reply. The only reply that carries data is queryInterface. No user
 * exceptions are declared here, so an exception from a handler leaves _invoke before any reply is
 * created. _all_interfaces and _this let the POA and callers treat the servant as both
 * BookListener and Bonobo Unknown.
 */
package GNOME.Evolution.Addressbook;

import Bonobo.Unknown;
import Bonobo.UnknownHelper;

import GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus;
import GNOME.Evolution.Addressbook.BookListenerPackage.CallStatusHelper;

import java.util.Hashtable;

import org.omg.CORBA.portable.InvokeHandler;

// IDL:GNOME/Evolution/Addressbook/BookListener:1.0
public abstract class BookListenerPOA extends org.omg.PortableServer.Servant implements InvokeHandler, BookListenerOperations 
{
    // constructor
    public BookListenerPOA () 
    {
    }

    /**
     * Name-to-case table filled once when the class loads. For example, "notifyWritable" maps to
     * 13 and "queryInterface" maps to 16, and these numbers must match the case labels in _invoke.
     */
    private static Hashtable _methods = new Hashtable ();
    static 
    {
        _methods.put ("notifyCardCreated", new Integer (0));
        _methods.put ("notifyCardsRemoved", new Integer (1));
        _methods.put ("notifyCardModified", new Integer (2));
        _methods.put ("notifyOpenBookProgress", new Integer (3));
        _methods.put ("notifyBookOpened", new Integer (4));
        _methods.put ("notifyCardRequested", new Integer (5));
        _methods.put ("notifyCursorRequested", new Integer (6));
        _methods.put ("notifyViewRequested", new Integer (7));
        _methods.put ("notifyChangesRequested", new Integer (8));
        _methods.put ("notifyAuthenticationResult", new Integer (9));
        _methods.put ("notifySupportedFields", new Integer (10));
        _methods.put ("notifySupportedAuthMethods", new Integer (11));
        _methods.put ("notifyConnectionStatus", new Integer (12));
        _methods.put ("notifyWritable", new Integer (13));
        _methods.put ("ref", new Integer (14));
        _methods.put ("unref", new Integer (15));
        _methods.put ("queryInterface", new Integer (16));
    }

    public org.omg.CORBA.portable.OutputStream _invoke (String method, org.omg.CORBA.portable.InputStream in, org.omg.CORBA.portable.ResponseHandler rh) 
    {
        org.omg.CORBA.portable.OutputStream out = null;
        java.lang.Integer __method = (java.lang.Integer)_methods.get (method);
        // A name missing from the table throws BAD_OPERATION before the stream is touched.
        if (__method == null) throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        switch (__method.intValue ())
        {
            // IDL:GNOME/Evolution/Addressbook/BookListener/notifyCardCreated:1.0
            case 0:
            {
                // The status always comes first, then the card id, which CardIdHelper decodes as a
                // plain String.
                CallStatus status = CallStatusHelper.read (in);
                String Id = CardIdHelper.read (in);
                this.notifyCardCreated (status, Id);
                // The reply is built only after the handler returns, so a thrown exception means
                // no normal reply is sent.
                out = rh.createReply ();
                break;
            } 

            // IDL:GNOME/Evolution/Addressbook/BookListener/notifyCardsRemoved:1.0
            case 1:
            {
                CallStatus status = CallStatusHelper.read (in);
                this.notifyCardsRemoved (status);
                out = rh.createReply ();
                break;
            } 

            // IDL:GNOME/Evolution/Addressbook/BookListener/notifyCardModified:1.0
            case 2:
            {
                CallStatus status = CallStatusHelper.read (in);
                this.notifyCardModified (status);
                out = rh.createReply ();
                break;
            } 

            // IDL:GNOME/Evolution/Addressbook/BookListener/notifyOpenBookProgress:1.0
            case 3:
            {
                // Progress carries a message followed by a short percentage. Both are read raw
                // with no range check, so any short value, including a negative one, reaches the
                // handler.
                String status_message = in.read_string ();
                short percent = in.read_short ();
                this.notifyOpenBookProgress (status_message, percent);
                out = rh.createReply ();
                break;
            } 

            // IDL:GNOME/Evolution/Addressbook/BookListener/notifyBookOpened:1.0
            case 4:
            {
                CallStatus status = CallStatusHelper.read (in);
                // BookHelper.read narrows the reference, so a reference that does not support Book
                // makes decoding fail with BAD_PARAM before notifyBookOpened runs.
                Book book = BookHelper.read (in);
                this.notifyBookOpened (status, book);
                out = rh.createReply ();
                break;
            } 

            // IDL:GNOME/Evolution/Addressbook/BookListener/notifyCardRequested:1.0
            case 5:
            {
                CallStatus status = CallStatusHelper.read (in);
                // The card arrives as a String decoded by VCardHelper.
                String card = VCardHelper.read (in);
                this.notifyCardRequested (status, card);
                out = rh.createReply ();
                break;
            } 

            // IDL:GNOME/Evolution/Addressbook/BookListener/notifyCursorRequested:1.0
            case 6:
            {
                CallStatus status = CallStatusHelper.read (in);
                // The cursor reference is decoded by CardCursorHelper before the handler is
                // called.
                CardCursor cursor = CardCursorHelper.read (in);
                this.notifyCursorRequested (status, cursor);
                out = rh.createReply ();
                break;
            } 

            // IDL:GNOME/Evolution/Addressbook/BookListener/notifyViewRequested:1.0
            case 7:
            {
                CallStatus status = CallStatusHelper.read (in);
                // Cases 7 and 8 decode the same pair, status then BookView, and differ only in the
                // handler they call.
                BookView query = BookViewHelper.read (in);
                this.notifyViewRequested (status, query);
                out = rh.createReply ();
                break;
            } 

            // IDL:GNOME/Evolution/Addressbook/BookListener/notifyChangesRequested:1.0
            case 8:
            {
                CallStatus status = CallStatusHelper.read (in);
                BookView query = BookViewHelper.read (in);
                this.notifyChangesRequested (status, query);
                out = rh.createReply ();
                break;
            } 

            // IDL:GNOME/Evolution/Addressbook/BookListener/notifyAuthenticationResult:1.0
            case 9:
            {
                CallStatus status = CallStatusHelper.read (in);
                this.notifyAuthenticationResult (status);
                out = rh.createReply ();
                break;
            } 

            // IDL:GNOME/Evolution/Addressbook/BookListener/notifySupportedFields:1.0
            case 10:
            {
                CallStatus status = CallStatusHelper.read (in);
                // stringlistHelper turns the sequence into a String array. Cases 10 and 11 share
                // this layout.
                String[] fields = stringlistHelper.read (in);
                this.notifySupportedFields (status, fields);
                out = rh.createReply ();
                break;
            } 

            // IDL:GNOME/Evolution/Addressbook/BookListener/notifySupportedAuthMethods:1.0
            case 11:
            {
                CallStatus status = CallStatusHelper.read (in);
                String[] auth_methods = stringlistHelper.read (in);
                this.notifySupportedAuthMethods (status, auth_methods);
                out = rh.createReply ();
                break;
            } 

            // IDL:GNOME/Evolution/Addressbook/BookListener/notifyConnectionStatus:1.0
            case 12:
            {
                // Cases 12 and 13 take a single boolean with no status before it.
                boolean connected = in.read_boolean ();
                this.notifyConnectionStatus (connected);
                out = rh.createReply ();
                break;
            } 

            // IDL:GNOME/Evolution/Addressbook/BookListener/notifyWritable:1.0
            case 13:
            {
                boolean $status = in.read_boolean ();
                this.notifyWritable ($status);
                out = rh.createReply ();
                break;
            } 

            // IDL:Bonobo/Unknown/ref:1.0
            case 14: 
            {
                // The Bonobo reference-count operations take no arguments and return an empty
                // reply.
                this.ref ();
                out = rh.createReply ();
                break;
            } 


            // IDL:Bonobo/Unknown/unref:1.0
            case 15: 
            {
                this.unref ();
                out = rh.createReply ();
                break;
            } 

            // IDL:Bonobo/Unknown/queryInterface:1.0
            case 16: 
            {
                // The repository id is read, the subclass answers, and its Unknown result is
                // written after createReply because the output stream comes from the reply.
                String repoid = in.read_string ();
                Unknown $result = null;
                $result = this.queryInterface (repoid);
                out = rh.createReply ();
                UnknownHelper.write(out, $result);
                break;
            } 

            default:
                // Reached only by an index in _methods that has no matching case, and rejected
                // like an unknown name.
                throw new org.omg.CORBA.BAD_OPERATION (0, org.omg.CORBA.CompletionStatus.COMPLETED_MAYBE);
        } 

        return out;
    } 

    // Type-specific CORBA::Object operations
    private static String[] __ids = 
    {
        "IDL:GNOME/Evolution/Addressbook/BookListener:1.0", 
        "IDL:Bonobo/Unknown:1.0",
    }
    ;
    public String[] _all_interfaces (org.omg.PortableServer.POA poa, byte[] objectId) 
    {
        // Lists BookListener first and then Bonobo Unknown. A copy is handed out so the static
        // array is never changed.
        return (String[])__ids.clone ();
    } 

    public BookListener _this () 
    {
        // Both overloads narrow the servant's object reference to the typed BookListener
        // interface, and the second binds it to the given ORB.
        return BookListenerHelper.narrow (super._this_object ());
    }

    public BookListener _this (org.omg.CORBA.ORB orb) 
    {
        return BookListenerHelper.narrow (super._this_object (orb));
    }

} // class BookListenerPOA
