/*
 * Exposes any BookOperations implementation as a book servant by delegation. The inherited _invoke
 * decodes each request and calls a method here, which forwards it unchanged to the held delegate
 * and returns its result. A POA passed at construction replaces the inherited default POA. The
 * delegate can be read or swapped through the two _delegate methods.
 */
package org.ALMEVIK.Evolution.Addressbook;

import Bonobo.Unknown;

import org.omg.PortableServer.POA;

public class BookPOATie extends BookPOA
{
    /**
     * Receives every forwarded call; a null delegate makes each call throw NullPointerException.
     */
    private BookOperations _impl;
    private POA _poa;

    public BookPOATie(BookOperations delegate)
    {
        _impl = delegate;
    }
    
    public BookPOATie(BookOperations delegate, POA poa)
    {
        _impl = delegate;
    	_poa = poa;
    }

    public BookOperations _delegate()
    {
        return _impl;
    }

    public void _delegate(BookOperations delegate)
    {
        _impl = delegate;
    }
    
    /**
     * Returns the POA given to the two-argument constructor, or the inherited default otherwise.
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
    
    public void open(int opid, boolean only_if_exists)
    {
        _impl.open(opid, only_if_exists);
    }
    
    public void remove(int opid)
    {
        _impl.remove(opid);
    }
    
    public void getContact(int opid, String id)
    {
        _impl.getContact(opid, id);
    }
    
    public void authenticateUser(int opid, String user, String passwd, String authMethod)
    {
        _impl.authenticateUser(opid, user, passwd, authMethod);
    }
    
    public void addContact(int opid, String vcard)
    {
        _impl.addContact(opid, vcard);
    }
    
    public void removeContacts(int opid, String[] Id)
    {
        _impl.removeContacts(opid, Id);
    }
    
    public void modifyContact(int opid, String vcard)
    {
        _impl.modifyContact(opid, vcard);
    }
    
    public void getBookView(
    	int opid,
    	BookViewListener listener,
    	String query,
    	String[] requested_fields,
    	int max_results
    )
    {
        _impl.getBookView(opid, listener, query, requested_fields, max_results);
    }
    
    public void getChanges(int opid, String change_id)
    {
        _impl.getChanges(opid, change_id);
    }
    
    public void getContactList(int opid, String query)
    {
        _impl.getContactList(opid, query);
    }
    
    public void getSupportedFields(int opid)
    {
        _impl.getSupportedFields(opid);
    }
    
    public void getRequiredFields(int pid)
    {
        _impl.getRequiredFields(pid);
    }
    
    public void getSupportedAuthMethods(int opid)
    {
        _impl.getSupportedAuthMethods(opid);
    }
    
    /**
     * The value-returning operations hand the delegate's result straight back to _invoke, which
     * writes it into the reply.
     */
    public String getStaticCapabilities(
    )
    {
        return _impl.getStaticCapabilities();
    }
    
    public String getName(
    )
    {
        return _impl.getName();
    }
    
    public CallStatus cancelOperation(
    )
    {
        return _impl.cancelOperation();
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
    
    public Unknown queryInterface(
    	String repoid
    )
    {
        return _impl.queryInterface(repoid);
    }
    
}
