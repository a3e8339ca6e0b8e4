/*
 * Stand-in for Evolution 1.x's local address book (GNOME::Evolution::Addressbook::Book of Wombat's
 * file backend): each card is <id>.vcf in the folder's directory (Evolution keeps them in the
 * folder's addressbook.db), with ids made as the file backend makes them (pas-id-...) and set as the
 * card's UID. Each answer goes later to the listener the book was opened with.
 */
package org.gnome.evolution.standin;

import Bonobo.Unknown;

import GNOME.Evolution.Addressbook.BookListener;
import GNOME.Evolution.Addressbook.BookListenerPackage.CallStatus;
import GNOME.Evolution.Addressbook.BookPOA;
import GNOME.Evolution.Addressbook.BookViewListener;
import GNOME.Evolution.Addressbook.CardCursor;
import GNOME.Evolution.Addressbook.CardCursorHelper;

import java.io.File;
import java.util.Arrays;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.omg.CORBA.NO_IMPLEMENT;
import org.omg.PortableServer.POA;

/**
 * A local address book opened for one listener.
 */
class BookServant extends BookPOA {
	/** The UID line of a card */
	private static final Pattern UID_LINE = Pattern.compile("^UID(;[^:\r\n]*)?:(.*?)\r?$", Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);

	/** The count of ids made, for unique ids */
	private static int idCount = 0;

	/** The folder's directory */
	private File directory;

	/** The listener the book was opened with */
	private BookListener listener;

	/** The POA that serves the stand-in */
	private POA poa;

	/**
	 * @param directory the folder's directory
	 * @param listener the listener the book was opened with
	 * @param poa the POA that serves the stand-in
	 */
	BookServant(File directory, BookListener listener, POA poa) {
		this.directory = directory;
		this.listener = listener;
		this.poa = poa;
	}

	/**
	 * @param id a card id
	 * @return the card's file
	 */
	private File getCardFile(String id) {
		return new File(directory, id + ".vcf");
	}

	/**
	 * Adds the card under a new id, which becomes its UID.
	 */
	public void addCard(String vcard) {
		final String id;
		synchronized (BookServant.class) {
			id = "pas-id-" + String.format("%08X%08X", new Object[] { new Long(System.currentTimeMillis() / 1000), new Integer(idCount++) });
		}
		String lineEnd = vcard.indexOf("\r\n") > -1 ? "\r\n" : "\n";
		Matcher uid = UID_LINE.matcher(vcard);
		if (uid.find())
			vcard = vcard.substring(0, uid.start()) + "UID:" + id + vcard.substring(uid.end());
		else
			vcard = vcard.replaceFirst("(?i)BEGIN:VCARD\r?\n", "BEGIN:VCARD" + lineEnd + "UID:" + id + lineEnd);
		EvolutionStandIn.writeFile(getCardFile(id), vcard);
		EvolutionStandIn.callLater(new Runnable() {
			public void run() {
				listener.notifyCardCreated(CallStatus.Success, id);
			}
		});
	}

	/**
	 * Replaces the card of the card's UID, if there is one.
	 */
	public void modifyCard(String vcard) {
		Matcher uid = UID_LINE.matcher(vcard);
		final boolean found = uid.find() && getCardFile(uid.group(2).trim()).exists();
		if (found)
			EvolutionStandIn.writeFile(getCardFile(uid.group(2).trim()), vcard);
		EvolutionStandIn.callLater(new Runnable() {
			public void run() {
				listener.notifyCardModified(found ? CallStatus.Success : CallStatus.CardNotFound);
			}
		});
	}

	/**
	 * Removes the cards; CardNotFound if one of them is not there.
	 */
	public void removeCards(String[] ids) {
		boolean allFound = true;
		for (int x = 0; x < ids.length; x++)
			allFound = getCardFile(ids[x]).delete() && allFound;
		final boolean found = allFound;
		EvolutionStandIn.callLater(new Runnable() {
			public void run() {
				listener.notifyCardsRemoved(found ? CallStatus.Success : CallStatus.CardNotFound);
			}
		});
	}

	public void getVCard(String id) {
		final String card = EvolutionStandIn.readFile(getCardFile(id));
		EvolutionStandIn.callLater(new Runnable() {
			public void run() {
				listener.notifyCardRequested(card != null ? CallStatus.Success : CallStatus.CardNotFound, card != null ? card : "");
			}
		});
	}

	/**
	 * Makes a cursor over the cards that match a (contains "field" "value") query, where the field is
	 * a vCard property or x-evolution-any-field; other queries get OtherError.
	 */
	public void getCursor(String query) {
		// Only one contains term is parsed here; Evolution's query language also has and, or, is
		// and beginswith.
		Matcher contains = Pattern.compile("\\(contains \"([^\"]*)\" \"([^\"]*)\"\\)").matcher(query);
		CardCursor cursor = null;
		if (contains.matches()) {
			String field = contains.group(1).equalsIgnoreCase("x-evolution-any-field") ? "" : contains.group(1) + "[;:]";
			Pattern match = Pattern.compile("^" + field + ".*" + Pattern.quote(contains.group(2)), Pattern.MULTILINE | Pattern.CASE_INSENSITIVE);
			String[] names = directory.list();
			Arrays.sort(names);
			Vector cards = new Vector();
			for (int x = 0; x < names.length; x++) {
				String card = names[x].endsWith(".vcf") ? EvolutionStandIn.readFile(new File(directory, names[x])) : null;
				if (card != null && match.matcher(card).find())
					cards.add(card);
			}
			try {
				cursor = CardCursorHelper.narrow(poa.servant_to_reference(new CardCursorServant((String[]) cards.toArray(new String[cards.size()]))));
			} catch (Exception e) {
				throw new org.omg.CORBA.INTERNAL(e.toString());
			}
		}
		final CardCursor madeCursor = cursor;
		EvolutionStandIn.callLater(new Runnable() {
			public void run() {
				listener.notifyCursorRequested(madeCursor != null ? CallStatus.Success : CallStatus.OtherError, madeCursor);
			}
		});
	}

	/**
	 * @return the folder's name
	 */
	public String getName() {
		return directory.getName();
	}

	/**
	 * Kept alive anyway: nothing to count.
	 */
	public void ref() {
	}

	public void authenticateUser(String user, String passwd, String authMethod) {
		throw new NO_IMPLEMENT();
	}

	public void getBookView(BookViewListener listener, String query) {
		// Throws here; Evolution gives a live view that reports cards through the listener.
		throw new NO_IMPLEMENT();
	}

	public void getChanges(BookViewListener listener, String changeId) {
		throw new NO_IMPLEMENT();
	}

	public void getCompletionView(BookViewListener listener, String query) {
		throw new NO_IMPLEMENT();
	}

	public void checkConnection() {
		throw new NO_IMPLEMENT();
	}

	public void getSupportedFields() {
		throw new NO_IMPLEMENT();
	}

	public void getSupportedAuthMethods() {
		throw new NO_IMPLEMENT();
	}

	public String getStaticCapabilities() {
		throw new NO_IMPLEMENT();
	}

	public void unref() {
		throw new NO_IMPLEMENT();
	}

	public Unknown queryInterface(String repoid) {
		throw new NO_IMPLEMENT();
	}
}
