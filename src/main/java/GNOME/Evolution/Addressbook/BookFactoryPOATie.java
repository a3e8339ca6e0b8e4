/*
 * Tie servant that puts the BookFactory skeleton in front of any BookFactoryOperations object,
 * without that object having to extend BookFactoryPOA. Every operation is forwarded unchanged to
 * _impl. An optional POA chosen at construction overrides the default POA.
 */
package GNOME.Evolution.Addressbook;

import Bonobo.Unknown;

import GNOME.Evolution.Addressbook.BookFactoryPackage.ProtocolNotSupported;

// IDL:GNOME/Evolution/Addressbook/BookFactory:1.0
public class BookFactoryPOATie extends BookFactoryPOA 
{
    public BookFactoryPOATie (BookFactoryOperations delegate) 
    {
        this._impl = delegate;
    }

    public BookFactoryPOATie (BookFactoryOperations delegate, org.omg.PortableServer.POA poa) 
    {
        this._impl = delegate;
        this._poa = poa;
    }

    /**
     * The getter and setter let the target be read or swapped after construction. Later requests
     * go to whatever _impl holds at that time.
     */
    public BookFactoryOperations _delegate () 
    {
        return this._impl;
    }

    public void _delegate (BookFactoryOperations delegate) 
    {
        this._impl = delegate;
    }

    public org.omg.PortableServer.POA _default_POA () 
    {
        // The stored POA wins only when one was given; otherwise the Servant default applies.
        if (this._poa != null) return this._poa;
         else return super._default_POA ();
    }

    // IDL:GNOME/Evolution/Addressbook/BookFactory/openBook:1.0
    public void openBook (java.lang.String uri, BookListener listener) throws ProtocolNotSupported
    {
        // Forwards to the delegate, and ProtocolNotSupported propagates so the skeleton can turn
        // it into an exception reply.
        this._impl.openBook (uri, listener);
    } 
    // IDL:Bonobo/Unknown/ref:1.0
    public void ref () 
    {
        this._impl.ref ();
    } 

    // IDL:Bonobo/Unknown/unref:1.0
    public void unref () 
    {
        this._impl.unref ();
    } 

    // IDL:Bonobo/Unknown/queryInterface:1.0
    public Unknown queryInterface (String repoid) 
    {
        return this._impl.queryInterface (repoid);
    } 

    private BookFactoryOperations _impl;
    private org.omg.PortableServer.POA _poa;
} // class BookFactoryPOATie
