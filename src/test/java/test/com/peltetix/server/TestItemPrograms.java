/*
 * Tests three server programs against a person user and items that the test inserts itself. setUp
 * inserts the user under a new name for each run. insertItem records each item it inserts in
 * items, and every file a test writes or expects is recorded in files. tearDown then deletes, in
 * order, each contact's web row, each item, the user and the files.
 */
package test.com.peltetix.server;

import com.reusable.dbconn.IDBConnection;
import com.peltetix.CheckForItemXml;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCCalendarEvent;
import com.peltetix.model.XCContact;
import com.peltetix.model.XCItem;
import com.peltetix.model.XCUser;
import com.peltetix.server.FreeBusyProcessor;
import com.peltetix.server.WebItemUpdater;
import com.peltetix.server.XCServerProperties;
import com.peltetix.server.freebusy.FreeBusyUpdateEvent;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * Tests the programs that work on the stored items: CheckForItemXml, WebItemUpdater and
 * FreeBusyUpdateEvent, on a user and items of the test's own.
 */
public class TestItemPrograms extends TestCase {

	private IDBConnection dbConnection;
	private XCUser user;
	/**
	 * Every item inserted by insertItem, in insertion order; tearDown deletes each of them.
	 */
	private Vector items = new Vector();
	/**
	 * Item xml files and the free/busy file, deleted in tearDown after the database rows.
	 */
	private Vector files = new Vector();

	protected void setUp() throws Exception {
		dbConnection = XCDatabaseManager.getConnection();
		user = new XCUser();
		// The millisecond suffix gives each run its own username.
		user.setUsername("programs" + System.currentTimeMillis() + "@xcserver.example");
		user.setUserTypeCode("P");
		user.setDeletedFlag(new Long(0));
		dbConnection.executeInsert(user);
	}

	protected void tearDown() throws Exception {
		for (int x = 0; x < items.size(); x++) {
			XCItem item = (XCItem)items.elementAt(x);
			// WebItemUpdater can write an xc_web_contact row for a contact, so that row is deleted
			// by contact id before the item row.
			if (item.isContactItem())
				dbConnection.executeStatement("delete from xc_web_contact where xc_contact_id = " + item.getItemID());
			dbConnection.executeDelete(item);
		}
		dbConnection.executeDelete(user);
		for (int x = 0; x < files.size(); x++)
			((File)files.elementAt(x)).delete();
	}

	public void testCheckForItemXml() throws Exception {
		XCContact stored = insertContact("<xCard><vCard version=\"3.0\"><fn>Jordan Sample</fn></vCard></xCard>");
		XCContact missing = insertContact(null);

		// The contact without an item xml file must be listed in contactIDList, and the one with a
		// file must not be.
		CheckForItemXml.CheckForItemXmlResult result = new CheckForItemXml().check();

		assertTrue(result.contactIDList.contains(missing.getItemID()));
		assertFalse(result.contactIDList.contains(stored.getItemID()));
	}

	/** A contact gets its web row from its item xml; one without item xml gets none. */
	public void testWebItemUpdater() throws Exception {
		XCContact stored = insertContact("<xCard><vCard version=\"3.0\"><fn>Jordan Sample</fn><n><family>Sample</family><given>Jordan</given></n></vCard></xCard>");
		XCContact missing = insertContact(null);

		WebItemUpdater updater = new WebItemUpdater(user.getXCUserID(), true);
		// process is called until isRecurring turns false, so the updater's work for this user is
		// finished before the rows are checked.
		while (updater.isRecurring())
			updater.process();

		Vector webContacts = dbConnection.executeQuery("select first_name, last_name from xc_web_contact where xc_contact_id = " + stored.getItemID());
		assertEquals(1, webContacts.size());
		assertEquals("Jordan", ((HashMap)webContacts.elementAt(0)).get("first_name"));
		assertEquals("Sample", ((HashMap)webContacts.elementAt(0)).get("last_name"));
		assertEquals(0, dbConnection.executeQuery("select * from xc_web_contact where xc_contact_id = " + missing.getItemID()).size());
		// No contact of the user may be left with a null web_version, including the one that has
		// no item xml.
		assertEquals(0, dbConnection.executeQuery("select * from xc_contact where web_version is null and xc_user_id = " + user.getXCUserID()).size());
	}

	/** The free/busy file is written for a user's event, and not again while it is newer than the events. */
	public void testFreeBusyUpdateEvent() throws Exception {
		XCCalendarEvent event = new XCCalendarEvent();
		event.setStartDate(new GregorianCalendar());
		GregorianCalendar endDate = new GregorianCalendar();
		endDate.add(GregorianCalendar.HOUR_OF_DAY, 1);
		event.setEndDate(endDate);
		event.setRecurring(new Long(0));
		event.setXCFreeBusyTypeID(new Long(2)); // BUSY
		GregorianCalendar anHourAgo = new GregorianCalendar();
		anHourAgo.add(GregorianCalendar.HOUR_OF_DAY, -1);
		// The modification date is an hour old, so the file that the first run of main writes is
		// newer than the event.
		insertItem(event, anHourAgo);
		File freeBusyFile = new File(FreeBusyProcessor.getFreeBusyFilePath(user.getUsername(), XCServerProperties.getProperties()));
		files.add(freeBusyFile);

		FreeBusyUpdateEvent.main(new String[0]);
		assertTrue(readFile(freeBusyFile).indexOf("FREEBUSY;FBTYPE=BUSY:") > -1);

		// The content is replaced with a marker; nothing changed since the first run, so the
		// second run must leave the marker in place.
		writeFile(freeBusyFile, "not rewritten");
		FreeBusyUpdateEvent.main(new String[0]);
		assertEquals("not rewritten", readFile(freeBusyFile));
	}

	/** Inserts a contact of the test's user, with its item xml file when the xml is given. */
	private XCContact insertContact(String itemXml) throws Exception {
		XCContact contact = new XCContact();
		insertItem(contact, new GregorianCalendar());
		if (itemXml != null) {
			// The file goes in a subdirectory named for the item ID divided by 100 and is named
			// after the guid; item ID 1234, for example, goes in directory 12.
			File itemFile = new File(XCServerProperties.getProperties().getItemXmlDirectory() + "/" + (contact.getItemID().longValue() / 100), contact.getGuid() + ".xml");
			// The subdirectory may not exist yet, so it is created before the file is written.
			itemFile.getParentFile().mkdirs();
			files.add(itemFile);
			writeFile(itemFile, itemXml);
		}
		return contact;
	}

	private void insertItem(XCItem item, GregorianCalendar modificationDate) throws Exception {
		// nanoTime gives each inserted item its own guid, even within one millisecond.
		item.setGuid("programs-" + System.nanoTime());
		item.setXCUserID(user.getXCUserID());
		item.setCreatedByUserID(user.getXCUserID());
		item.setLastModifiedByUserID(user.getXCUserID());
		item.setDeletedFlag(new Long(0));
		item.setSystemModificationDate(modificationDate);
		dbConnection.executeInsert(item);
		items.add(item);
	}

	private static void writeFile(File file, String text) throws Exception {
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}

	private static String readFile(File file) throws Exception {
		StringBuffer text = new StringBuffer();
		Reader reader = new FileReader(file);
		char[] buffer = new char[1024];
		int numRead;
		// read returns -1 at end of file, which ends the loop.
		while ((numRead = reader.read(buffer)) > 0)
			text.append(buffer, 0, numRead);
		reader.close();
		return text.toString();
	}
}
