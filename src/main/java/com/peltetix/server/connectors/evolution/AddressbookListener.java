package com.peltetix.server.connectors.evolution;

import Bonobo.Unknown;

import com.reusable.logging.Logger;

import java.util.Vector;

import org.ALMEVIK.Evolution.Addressbook.BookChangeItem;
import org.ALMEVIK.Evolution.Addressbook.BookListenerOperations;
import org.ALMEVIK.Evolution.Addressbook.BookView;
import org.ALMEVIK.Evolution.Addressbook.BookViewListenerOperations;
import org.ALMEVIK.Evolution.Addressbook.CallStatus;

/**
 * AddressbookListener
 * 
 * This class implements the API necessary to listen to information returned back from an Evolution
 * data store that uses the Addressbook API.  Data for contacts in Evolution are retrieved using Addressbook 
 * objects.
 */ 
class AddressbookListener implements BookListenerOperations, BookViewListenerOperations
{
	//for logging 
	final static private Logger logger = Logger.getLogger(AddressbookListener.class.getName());

	//TestGConf reference
	TestGConf testReference = null;

	//contact list
	Vector contactList = new Vector();

	/**
	 * Constructor
	 */ 
	public AddressbookListener()
	{
		super();
	}

	/**
	 * This method is called after attempting to open a particular book.  It returns
	 * the status of the attempt.
	 * 
	 * @param status The status of the attempt to open the book.
	 */ 
	public void notifyBookOpened(int opid, CallStatus status)
	{
		logger.debug("Book opened with status: " + status.value());
		// Sets the ready flag on TestGConf directly and not through testReference. The status is
		// only logged, so a failed open also signals ready.
		TestGConf.ready = true;
	}

	/**
	 * This method is called when a contact is added.  It receives the status and the unique ID.
	 * 
	 * @param status Status of card being added
	 * @param Id Unqiue ID of vcard being added.
	 */ 
	public void notifyCardCreated(CallStatus status, java.lang.String Id)
	{
		logger.debug("A card was created with ID: " + Id);
		// testReference starts as null and nothing in this class assigns it. It must be set before
		// any card or contact callback arrives.
		testReference.ready = true;
	}

	/**
	 * This method is called when a contact is modified.  The data is the status.
	 * 
	 * @param status Status of card being modified. 
	 */ 
	public void notifyCardModified(CallStatus status)
	{
		System.out.println("Modified a card with status: " + status.value());
	}

	/**
	 * This method is called when a contact is removed.  The data is the status.
	 * 
	 * @param status The status of the removal.
	 */ 
	public void notifyCardsRemoved(CallStatus status)
	{
		System.out.println("Removed a card with status: " + status.value());
		// Ready is raised whatever the removal status was.
		testReference.ready = true;
	}

	/**
	 * This method is called when data for a contact is requested.  The data is the status of the data gathering
	 * and the vcard itself.
	 * 
	 * @param status Status of the getting the vcard from the database.
	 * @param card Contact vcard.. 
	 */ 
	public void notifyCardRequested(CallStatus status, java.lang.String card)
	{
		System.out.println("Retrieved a card with status: " + status.value());
		logger.debug("The card: " + card);
		// Stores the raw vcard on testReference without checking the status. Unlike the create and
		// remove callbacks, this one does not raise ready.
		testReference.currentContact = card;
	}

	/**
	 * This is called while the addressbook opened, and it gives status of it.
	 * 
	 * @param status_message The progress of opening the book
	 * @param percent The percentage the book is complete.
	 */ 
	public void notifyOpenBookProgress(java.lang.String status_message, short percent)
	{
		System.out.println("Open book progress: " + status_message);
	}

	/**
	 * This method is called when a contact's changes are requested.  It receives the status and a bookview for the changes.
	 * 
	 * @param status Status of getting changes to a contact.
	 * @param view BookView containing the changes to the contact
	 */
	public void notifyChangesRequested(CallStatus status, BookView view)
	{


	}

	/**
	 * This method is called when a connection is established to contact data.
	 * 
	 * @param connected Status of the connection.
	 */ 
	public void notifyConnectionStatus(boolean connected)
	{

	}

	/**
	 * This method is called when supported fields are sent to the addressbook.  It returns
	 * the supported fields.
	 * 
	 * @param status Status of the fields request
	 * @param fields The fields of the contact
	 */ 
	public void notifySupportedFields(CallStatus status, java.lang.String[] fields)
	{

	}

	/**
	 * Notifies that the Addressbook is writable.
	 * 
	 * @param writable True if writable, false otherwise.
	 */
	public void notifyWritable(boolean writable)
	{

	}

	/**
	 * Notifies supported authentication methods.
	 */ 
	public void notifySupportedAuthMethods(CallStatus status, java.lang.String[] fields)
	{

	}

	/**
	 * Calls into the created notification. 
	 * 
	 * @param opid Request operation is.
	 * @param status Status of the addition of the contact.
	 * @param id Id of the contact.
	 */ 
	public void notifyContactCreated(int opid, CallStatus status, java.lang.String id)
	{
		// The opid form passes on only status and id, so the request id is dropped.
		this.notifyCardCreated(status, id);
	}

	/**
	 * Calls into the removed notification.
	 * 
	 * @param opid The request operation
	 * @param status Status of removing the contacts.
	 * 
	 */ 
	public void notifyContactsRemoved(int opid, CallStatus status)
	{
		// Passes on only the status. The opid is dropped.
		this.notifyCardsRemoved(status);
	}

	/**
	 * Calls into the modified notification.
	 * 
	 * @param opid The operation of the request.
	 * @param status Status of modifiying the contacts.
	 */ 
	public void notifyContactModified(int opid, CallStatus status)
	{
		// Passes on only the status. The opid is dropped.
		this.notifyCardModified(status);
	}

	/**
	 * Sends the progress of an addition of a contact.
	 * 
	 * @param status_message The progress of the contact.
	 * @param precent The percentage that it is complete.
	 */ 
	public void notifyProgress(java.lang.String status_message, short precent)
	{

	}

	/**
	 * Notification regarding the result of an attempted book removal.
	 * 
	 * @param opid Request id.
	 * @param status Status of removing the book.
	 */ 
	public void notifyBookRemoved(int opid, CallStatus status)
	{

	}

	/**
	 * Calls into the request notification.
	 * 
	 * @param opid The operation of the request.
	 * @param status Status of requesting the contact.
	 * @param vcard The vcard of the contact.
	 */ 
	public void notifyContactRequested(int opid, CallStatus status, java.lang.String vcard)
	{
		// Passes on only status and vcard. The opid is dropped.
		this.notifyCardRequested(status, vcard);
	}

	/**
	 * Notification regarding contact list's being requested.
	 * 
	 * @param opid Request id.
	 * @param status Status of requesting the list.
	 * @param object_list The list of contacts requested.
	 * 
	 */
	public void notifyContactListRequested(int opid, CallStatus status, java.lang.String[] object_list)
	{
		// The list is cleared first, so it holds only the entries of this response. An empty array
		// leaves an empty list.
		contactList.clear();

		for(int x = 0; x < object_list.length; x++)
		{
			contactList.add(object_list[x]);
		}

		// Assigns this same Vector instance, not a copy. Later clears and additions made here are
		// therefore visible through TestGConf.contactList. The list is assigned before ready is
		// raised.
		TestGConf.contactList = contactList;
		TestGConf.ready = true;
	}

	/**
	 * Notification regarding required fields.
	 * 
	 * @param opid Request id.
	 * @param status Status of requesting the fields.
	 * @param fields The fields that are required.
	 */ 
	public void notifyRequiredFields(int opid, CallStatus status, java.lang.String[] fields)
	{

	}

	/**
	 * Sends notification if authentication is required.
	 */ 
	public void notifyAuthRequired()
	{

	}

	/**
	 * Required in order for the server connection to work.
	 */ 
	public Unknown queryInterface(java.lang.String repoid)
	{
		// Always throws, so no other interface can be obtained from this listener.
		throw new UnsupportedOperationException();
	}

	/**
	 * Required in order for the server connection to work.
	 */ 
	public void ref()
	{
	}

	/**
	 * Required in order for the server connection to work.
	 */ 
	public void unref()
	{

	}

	/**
	 * This method is called when contacts are added to the addressbook.
	 * 
	 * @param vcards The contacts added
	 */ 
	public void notifyContactsAdded(java.lang.String[] vcards)
	{
		logger.debug("Added: " + vcards.length + " contacts...");

		for(int x = 0; x < vcards.length; x++)
		{
			// Appends without clearing. Entries build up across calls until notifySequenceComplete
			// publishes them.
			contactList.add(vcards[x]);
		}
	}

	/**
	 * This method is called when contacts are modified.
	 * 
	 * @param vcards The contacts modified.
	 */ 
	public void notifyContactsChanged(java.lang.String[] vcards)
	{
	}

	/**
	 * This method is called when contacts are removed in the addressbook.
	 * 
	 * @param ids The ids of the contacts that were removed.
	 */ 
	public void notifyContactsRemoved(java.lang.String[] ids)
	{
        
	}

	/**
	 * This method is called when the sequence is complete (usually when adding contacts.)
	 * 
	 * @param status The status of the sequence.
	 */ 
	public void notifySequenceComplete(CallStatus status)
	{
		logger.debug("Sequence complete: " + status.value());
		// Publishes the list that notifyContactsAdded has filled since notifyViewRequested last
		// cleared it.
		TestGConf.ready = true;
		TestGConf.contactList = contactList;
	}

	/**
	 * This method is called after an attempt to autenticate.
	 * 
	 * @param opid The request id.
	 * @param status The status of the authorization. 
	 */ 
	public void notifyAuthenticationResult(int opid, CallStatus status)
	{

	}

	/**
	 * Sent after a request is made for changes.
	 * 
	 * @param opid  id of the request.
	 * @param status Status of the request
	 * @param changes The changes.
	 */ 
	public void notifyChangesRequested(int opid, CallStatus status, BookChangeItem[] changes)
	{

	}

	/**
	 * Notification that a set of authentication methods are supported by the addressbook. 
	 * 
	 * @param opid Request id
	 * @param status Status of the authentication
	 * @param auth_methods The authentication methods
	 */
	public void notifySupportedAuthMethods(int opid, CallStatus status, java.lang.String[] auth_methods)
	{

	}

	/**
	 * Notification that a set of fields are supported by the addressbook.
	 * 
	 * @param opid Request id
	 * @param status Status of requesting the fields
	 * @param fields The supported fields
	 * 
	 */ 
	public void notifySupportedFields(int opid, CallStatus status, java.lang.String[] fields)
	{

	}

	/**
	 * This method is called when a view of the addressbook is requested.
	 * 
	 * @param status Status of getting the view.
	 * @param addressbook_view The view
	 */ 
	public void notifyViewRequested(int opid, CallStatus status, BookView addressbook_view)
	{
		logger.debug("Got the view with status: " + status.value());

		//first empty the array
		contactList.clear();

		//start it
		logger.debug("Starting the view...");
		// The list was emptied just above, so the view's notifyContactsAdded calls rebuild it from
		// nothing. The result is published when the sequence completes.
		addressbook_view.start();
	}
}
