/*
 * Lets a listener implementation that does not extend BookListenerPOA be exposed as a servant. The
 * inherited _invoke decodes each request and calls the matching method here, which forwards it
 * unchanged to the held BookListenerOperations delegate. An optional POA given at construction
 * replaces the default POA the servant reports. The delegate can be read or replaced through the
 * two _delegate methods, and calls made after a replacement go to the new one.
 */
package org.ALMEVIK.Evolution.Addressbook;

import Bonobo.Unknown;

import org.omg.PortableServer.POA;

public class BookListenerPOATie extends BookListenerPOA
{
    /**
     * Target of every forwarded call; if it is null, each forwarded call throws
     * NullPointerException.
     */
    private BookListenerOperations _impl;
    /**
     * Null unless the two-argument constructor was used; when set, _default_POA returns it instead
     * of the inherited default.
     */
    private POA _poa;

    public BookListenerPOATie(BookListenerOperations delegate)
    {
        _impl = delegate;
    }
    
    public BookListenerPOATie(BookListenerOperations delegate, POA poa)
    {
        _impl = delegate;
    	_poa = poa;
    }

    public BookListenerOperations _delegate()
    {
        return _impl;
    }

    /**
     * Replaces the target used by forwarded calls made from now on.
     */
    public void _delegate(BookListenerOperations delegate)
    {
        _impl = delegate;
    }
    
    /**
     * Falls back to the inherited default POA when none was supplied at construction.
     */
    public POA _default_POA() 
    {
    	if (_poa != null) 
        {
    		return _poa;
    	}
    	else 
        {
    		return super._default_POA();
    	}
    }
    
    /**
     * Each operation below passes its arguments unchanged to the delegate and returns its result,
     * if any; no checking or conversion happens in this class.
     */
    public void notifyContactCreated(
    	int opid,
    	CallStatus status,
    	String Id
    )
    {
        _impl.notifyContactCreated(opid, status, Id);
    }
    
    public void notifyContactsRemoved(
    	int opid,
    	CallStatus status
    )
    {
        _impl.notifyContactsRemoved(opid, status);
    }
    
    public void notifyContactModified(
    	int opid,
    	CallStatus status
    )
    {
        _impl.notifyContactModified(opid, status);
    }
    
    public void notifyProgress(
    	String status_message,
    	short precent
    )
    {
        _impl.notifyProgress(status_message, precent);
    }
    
    public void notifyBookOpened(
    	int opid,
    	CallStatus status
    )
    {
        _impl.notifyBookOpened(opid, status);
    }
    
    public void notifyBookRemoved(
    	int opid,
    	CallStatus status
    )
    {
        _impl.notifyBookRemoved(opid, status);
    }
    
    public void notifyViewRequested(
    	int opid,
    	CallStatus status,
    	BookView view
    )
    {
        _impl.notifyViewRequested(opid, status, view);
    }
    
    public void notifyChangesRequested(
    	int opid,
    	CallStatus status,
    	BookChangeItem[] changes
    )
    {
        _impl.notifyChangesRequested(opid, status, changes);
    }
    
    public void notifyContactRequested(
    	int opid,
    	CallStatus status,
    	String vcard
    )
    {
        _impl.notifyContactRequested(opid, status, vcard);
    }
    
    public void notifyContactListRequested(
    	int opid,
    	CallStatus status,
    	String[] contacts
    )
    {
        _impl.notifyContactListRequested(opid, status, contacts);
    }
    
    public void notifySupportedFields(
    	int opid,
    	CallStatus status,
    	String[] fields
    )
    {
        _impl.notifySupportedFields(opid, status, fields);
    }
    
    public void notifyRequiredFields(
    	int opid,
    	CallStatus status,
    	String[] fields
    )
    {
        _impl.notifyRequiredFields(opid, status, fields);
    }
    
    public void notifyAuthenticationResult(
    	int opid,
    	CallStatus status
    )
    {
        _impl.notifyAuthenticationResult(opid, status);
    }
    
    public void notifySupportedAuthMethods(
    	int opid,
    	CallStatus status,
    	String[] auth_methods
    )
    {
        _impl.notifySupportedAuthMethods(opid, status, auth_methods);
    }
    
    public void notifyWritable(
    	boolean writable
    )
    {
        _impl.notifyWritable(writable);
    }
    
    public void notifyConnectionStatus(
    	boolean is_online
    )
    {
        _impl.notifyConnectionStatus(is_online);
    }
    
    public void notifyAuthRequired(
    )
    {
        _impl.notifyAuthRequired();
    }
    
    public void ref(
    )
    {
        _impl.ref();
    }
    
    public void unref(
    )
    {
        _impl.unref();
    }
    
    /**
     * The Unknown reference returned by the delegate goes back to _invoke, which writes it into
     * the reply.
     */
    public Unknown queryInterface(
    	String repoid
    )
    {
        return _impl.queryInterface(repoid);
    }
    
}
