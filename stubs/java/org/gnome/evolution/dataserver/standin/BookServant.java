/*
 * Stand-in for Evolution Data Server 1.x's book (GNOME::Evolution::Addressbook::Book, EDS's EDataBook
 * over its file backend): each request is answered through the book's listener with the request's
 * operation id; changes of contacts also go to the started views of the address book. Contact ids
 * are made as the file backend makes them (pas-id-...) and set as the contact's UID.
 */
package org.gnome.evolution.dataserver.standin;

import Bonobo.Unknown;

import java.io.File;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ALMEVIK.Evolution.Addressbook.BookListener;
import org.ALMEVIK.Evolution.Addressbook.BookPOA;
import org.ALMEVIK.Evolution.Addressbook.BookView;
import org.ALMEVIK.Evolution.Addressbook.BookViewHelper;
import org.ALMEVIK.Evolution.Addressbook.BookViewListener;
import org.ALMEVIK.Evolution.Addressbook.CallStatus;
import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.CORBA.SystemException;
import org.omg.PortableServer.POA;

/**
 * A book of an address book, for one listener.
 */
class BookServant extends BookPOA {
	/** The UID line of a contact */
	private static final Pattern UID_LINE = Pattern.compile("^UID(;[^:\r\n]*)?:(.*?)\r?$", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);

	/** The kinds of change of contacts that views are told of */
	private static final int ADDED = 0, CHANGED = 1, REMOVED = 2;

	/** The count of ids made, for unique ids */
	private static int idCount = 0;

	/** The address book's directory */
	private File directory;

	/** The contacts of the address book, by id */
	private Hashtable contacts;

	/** The started views of the address book */
	private Vector views;

	/** The listener of the book */
	private BookListener listener;

	/** The POA that serves the stand-in */
	private POA poa;

	/**
	 * @param directory the address book's directory
	 * @param contacts the contacts of the address book, by id
	 * @param views the started views of the address book
	 * @param listener the listener of the book
	 * @param poa the POA that serves the stand-in
	 */
	BookServant(File directory, Hashtable contacts, Vector views, BookListener listener, POA poa) {
		this.directory = directory;
		this.contacts = contacts;
		this.views = views;
		this.listener = listener;
		this.poa = poa;
	}

	/**
	 * Opens the address book, making its directory unless only an existing one is wanted (NoSuchBook).
	 */
	public void open(int opid, boolean only_if_exists) {
		boolean exists = directory.isDirectory() || (only_if_exists == false && directory.mkdirs());
		listener.notifyBookOpened(opid, exists ? CallStatus.Success : CallStatus.NoSuchBook);
	}

	/**
	 * Removes the address book: its contacts and its directory.
	 */
	public void remove(int opid) {
		contacts.clear();
		directory.delete();
		listener.notifyBookRemoved(opid, CallStatus.Success);
	}

	/**
	 * Adds the contact under a new id, which becomes its UID.
	 */
	public void addContact(int opid, String vcard) {
		String id;
		synchronized (BookServant.class) {
			id = "pas-id-" + String.format("%08X%08X", new Object[] { new Long(System.currentTimeMillis() / 1000), new Integer(idCount++) });
		}
		Matcher uid = UID_LINE.matcher(vcard);
		if (uid.find())
			vcard = vcard.substring(0, uid.start(2)) + id + vcard.substring(uid.end(2));
		else
			vcard = vcard.replaceFirst("(?i)BEGIN:VCARD(\r?\n)", "BEGIN:VCARD$1UID:" + id + "$1");
		contacts.put(id, vcard);
		notifyViews(ADDED, new String[] { vcard });
		listener.notifyContactCreated(opid, CallStatus.Success, id);
	}

	/**
	 * Replaces the contact of the vCard's UID; ContactNotFound if there is none.
	 */
	public void modifyContact(int opid, String vcard) {
		Matcher uid = UID_LINE.matcher(vcard);
		boolean found = uid.find() && contacts.containsKey(uid.group(2).trim());
		if (found) {
			contacts.put(uid.group(2).trim(), vcard);
			notifyViews(CHANGED, new String[] { vcard });
		}
		listener.notifyContactModified(opid, found ? CallStatus.Success : CallStatus.ContactNotFound);
	}

	/**
	 * Removes the contacts; ContactNotFound if one of them is not there.
	 */
	public void removeContacts(int opid, String[] Id) {
		Vector removed = new Vector();
		for (int x = 0; x < Id.length; x++) {
			if (contacts.remove(Id[x]) != null)
				removed.add(Id[x]);
		}
		if (removed.isEmpty() == false)
			notifyViews(REMOVED, (String[]) removed.toArray(new String[removed.size()]));
		listener.notifyContactsRemoved(opid, removed.size() == Id.length ? CallStatus.Success : CallStatus.ContactNotFound);
	}

	public void getContact(int opid, String id) {
		String vcard = (String) contacts.get(id);
		listener.notifyContactRequested(opid, vcard != null ? CallStatus.Success : CallStatus.ContactNotFound, vcard != null ? vcard : "");
	}

	/**
	 * Makes a view of the contacts the query finds; InvalidQuery if the query is not understood. The
	 * requested fields and the most results are not heeded.
	 */
	public void getBookView(int opid, BookViewListener listener, String query, String[] requested_fields, int max_results) {
		Pattern pattern = DataServerStandIn.getQueryPattern(query);
		if (pattern == null) {
			this.listener.notifyViewRequested(opid, CallStatus.InvalidQuery, null);
			return;
		}
		BookView view;
		try {
			view = BookViewHelper.narrow(poa.servant_to_reference(new BookViewServant(listener, pattern, contacts, views)));
		} catch (Exception e) {
			throw new org.omg.CORBA.INTERNAL(e.toString());
		}
		this.listener.notifyViewRequested(opid, CallStatus.Success, view);
	}

	/**
	 * Gives the contacts the query finds; InvalidQuery if the query is not understood.
	 */
	public void getContactList(int opid, String query) {
		Pattern pattern = DataServerStandIn.getQueryPattern(query);
		listener.notifyContactListRequested(opid, pattern != null ? CallStatus.Success : CallStatus.InvalidQuery,
				pattern != null ? DataServerStandIn.select(contacts, pattern) : new String[0]);
	}

	/**
	 * @return the capabilities of EDS's file backend
	 */
	public String getStaticCapabilities() {
		return "local,do-initial-query,bulk-removes,contact-lists";
	}

	/**
	 * Tells the started views of contacts added or changed (those their query finds) or removed; views
	 * whose listener is gone (its program ended) are dropped, as EDS drops them.
	 * @param change ADDED, CHANGED or REMOVED
	 * @param changed the vCards of the contacts added or changed, or the ids of the contacts removed
	 */
	private void notifyViews(int change, String[] changed) {
		Object[] started = views.toArray();
		for (int x = 0; x < started.length; x++) {
			BookViewServant view = (BookViewServant) started[x];
			try {
				// Unlike EDS, which tells a view of a changed contact as added, changed or removed
				// by whether the view held it before and holds it now, this stub sends a change
				// only to views whose query finds the new vCard, and sends removals to every
				// started view.
				if (change == REMOVED)
					view.listener.notifyContactsRemoved(changed);
				else if (change == ADDED && view.pattern.matcher(changed[0]).find())
					view.listener.notifyContactsAdded(changed);
				else if (view.pattern.matcher(changed[0]).find())
					view.listener.notifyContactsChanged(changed);
			} catch (SystemException e) {
				views.remove(view);
			}
		}
	}

	public void authenticateUser(int opid, String user, String passwd, String authMethod) {
		throw new NO_IMPLEMENT();
	}

	public void getChanges(int opid, String change_id) {
		throw new NO_IMPLEMENT();
	}

	public void getSupportedFields(int opid) {
		throw new NO_IMPLEMENT();
	}

	public void getRequiredFields(int pid) {
		throw new NO_IMPLEMENT();
	}

	public void getSupportedAuthMethods(int opid) {
		throw new NO_IMPLEMENT();
	}

	public String getName() {
		throw new NO_IMPLEMENT();
	}

	public CallStatus cancelOperation() {
		throw new NO_IMPLEMENT();
	}

	public void ref() {
		throw new NO_IMPLEMENT();
	}

	public void unref() {
		throw new NO_IMPLEMENT();
	}

	public Unknown queryInterface(String repoid) {
		throw new NO_IMPLEMENT();
	}
}
