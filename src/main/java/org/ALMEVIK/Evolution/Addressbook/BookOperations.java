package org.ALMEVIK.Evolution.Addressbook;

import Bonobo.UnknownOperations;

/**
 * Operations of the Book interface. Every void operation gets an empty reply; only
 * getStaticCapabilities, getName and cancelOperation return a value in the reply. Each opid is
 * handed to the implementation unchanged.
 */
public interface BookOperations
    extends UnknownOperations
{
    /**
     * <code>open</code> tells the Book backend to start loading the
     * requested addressbook.
     */
    void open(
    	int opid,
    	boolean only_if_exists
    );

    /**
     * <code>remove</code> tells the Book backend to remove the
     * requested book.
     */
    void remove(
    	int opid
    );

    /**
     * getContact asks the backend for the contact with the given id.
     */
    void getContact(
    	int opid,
    	String id
    );

    /**
     * <code>authenticateUser</code> tells the Book backend to
     * authenticate the user using the method requested.
     */
    void authenticateUser(
    	int opid,
    	String user,
    	String passwd,
    	String authMethod
    );

    /**
     * <code>addContact</code> tells the backend to add the contact
     * to the addressbook it's serving up.
     */
    void addContact(
    	int opid,
    	String vcard
    );

    /**
     * <code>removeContacts</code> tells the backend to remove the
     * contacts from the addressbook it's serving up.
     */
    void removeContacts(
    	int opid,
    	String[] Id
    );

    /**
     * <code>modifyContact</code> tells the backend to modify the
     * contact values to the ones specified.
     */
    void modifyContact(
    	int opid,
    	String vcard
    );

    /**
     * <code>getBookView</code> creates a BookView based on the provided
     * query and provides it to the given listener.
     */
    void getBookView(
    	int opid,
    	BookViewListener listener,
    	String query,
    	String[] requested_fields,
    	int max_results
    );

    /**
     * <code>getChanges</code> asks the server for the set of
     * changes since this query was last run.  The change_id is
     * a unique identifier for the query.
     */
    void getChanges(
    	int opid,
    	String change_id
    );

    /**
     * <code>getContactList</code> retrieves the list of contacts
     * matching a query.
     */
    void getContactList(
    	int opid,
    	String query
    );

    /**
     * <code>getSupportedFields</code> reports what contact fields
     * can be set under the current backend and conditions.
     */
    void getSupportedFields(
    	int opid
    );

    /**
     * <code>getRequiredFields</code> reports what contact fields
     * are required under this particular backend.
     */
    void getRequiredFields(
    	int pid
    );

    /**
     * <code>getSupportedAuthMethods</code> reports what
     * authentication methods (if any) are supported by the current
     * backend.
     */
    void getSupportedAuthMethods(
    	int opid
    );

    /**
     * <code>getStaticCapabilities</code> reports what (if any)
     * capabilities this addressbook claims statically, as a string.
     */
    java.lang.String getStaticCapabilities(
    );

    /**
     * <code>getName</code> returns the book's name.
     */
    java.lang.String getName(
    );

    /**
     * cancelOperation takes no opid. The CallStatus it returns is written into the reply.
     */
    CallStatus cancelOperation(
    );

}
