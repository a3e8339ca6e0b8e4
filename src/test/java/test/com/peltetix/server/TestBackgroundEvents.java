/*
 * Exercises the server's background jobs directly. Each test first stores items through a client
 * session, then edits their database rows to create work, then calls process() on the job and
 * checks the rows and files that result. sendContact returns the stored contact row, and
 * getItemFile works out where that contact's xml lies on disk. The CRC and web updaters run in a
 * bounded loop because isRecurring tells whether another pass is wanted. The purge and free/busy
 * jobs run once.
 */
package test.com.peltetix.server;

import com.reusable.dbconn.IDBConnection;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCContact;
import com.peltetix.server.DeletedItemPurgeEvent;
import com.peltetix.server.FreeBusyProcessor;
import com.peltetix.server.ItemCRCUpdaterEvent;
import com.peltetix.server.WebItemUpdater;
import com.peltetix.server.XCServerProperties;
import com.peltetix.server.connectors.SynchableItem;
import com.peltetix.server.freebusy.FreeBusyUpdateEvent;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The background events that XCServer queues, run against the items a client sent through the server
 * (the pending synch item purge is TestServerEvents' job).
 */
public class TestBackgroundEvents extends AbstractServerTest {

	public TestBackgroundEvents( String testName ) {
		super( testName );
	}

	/**
	 * Sends a contact of the member through the server and returns its stored row.
	 */
	protected XCContact sendContact( String name ) throws Exception {
		SynchableItem contact = newItem( member.getGuid(), name, TestClientItems.contactXml( name ) );
		TestClientItems.transfer( newConnectorSession( memberUsername, commonPassword, "EVENTS-A", false ), new SynchableItem[] { contact } );
		XCContact query = new XCContact();
		query.setGuid( contact.getServerGuid() );
		return (XCContact) XCDatabaseManager.getConnection().executeQuery( query ).elementAt( 0 );
	}

	protected static File getItemFile( XCContact contact ) throws Exception {
		// Items are spread over subdirectories of the item xml directory by item ID divided by
		// 100. So item ID 4711 lives at <dir>/47/<guid>.xml, and IDs 4700 to 4799 share that
		// folder.
		return new File( XCServerProperties.getProperties().getItemXmlDirectory() + "/" + ( contact.getItemID().longValue() / 100 ), contact.getGuid() + ".xml" );
	}

	/**
	 * An item deleted longer ago than daysBeforePurge is removed with its xml file.
	 */
	public void testDeletedItemPurge() throws Exception {
		XCContact contact = sendContact( "Purged" );
		assertTrue( getItemFile( contact ).isFile() );
		// The modification date is set far in the past so the row falls outside any
		// daysBeforePurge window, whatever number of days is configured.
		XCDatabaseManager.getConnection().executeStatement( "update xc_contact set deleted_flag = 1, system_modification_date = '2001-01-01 00:00:00' where xc_contact_id = " + contact.getItemID() );

		new DeletedItemPurgeEvent().process();
		// Both the database row and the xml file are checked, since the purge is expected to
		// remove each.
		assertEquals( 0, XCDatabaseManager.getConnection().executeQuery( "select * from xc_contact where xc_contact_id = " + contact.getItemID() ).size() );
		assertFalse( getItemFile( contact ).exists() );
	}

	/**
	 * An item without CRC gets it again from its stored xml.
	 */
	public void testItemCrcUpdate() throws Exception {
		XCContact contact = sendContact( "Counted" );
		assertNotNull( contact.getItemCrc() );
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		// Clearing item_crc gives the updater work to do. The CRC read before this change is the
		// value it must restore from the xml file.
		dbConnection.executeStatement( "update xc_contact set item_crc = null where xc_contact_id = " + contact.getItemID() );

		ItemCRCUpdaterEvent event = new ItemCRCUpdaterEvent();
		// process() is called until the event stops reporting itself as recurring. The cap of 20
		// passes makes a job that never finishes fail the assertion instead of hanging the test.
		for( int x = 0; ( x < 20 ) && event.isRecurring(); x++ ) {
			event.process();
		}
		HashMap row = (HashMap) dbConnection.executeQuery( "select item_crc from xc_contact where xc_contact_id = " + contact.getItemID() ).elementAt( 0 );
		assertEquals( contact.getItemCrc(), row.get( "item_crc" ) );
	}

	/**
	 * An item whose web row is out of date gets it again from its stored xml.
	 */
	public void testWebItemUpdate() throws Exception {
		XCContact contact = sendContact( "Webbed" );
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		dbConnection.executeStatement( "delete from xc_web_contact where xc_contact_id = " + contact.getItemID() );
		// Removing the web row and clearing web_version together mark the item as out of date for
		// the updater.
		dbConnection.executeStatement( "update xc_contact set web_version = null where xc_contact_id = " + contact.getItemID() );

		WebItemUpdater updater = new WebItemUpdater();
		for( int x = 0; ( x < 20 ) && updater.isRecurring(); x++ ) {
			updater.process();
		}
		Vector rows = dbConnection.executeQuery( "select last_name from xc_web_contact where xc_contact_id = " + contact.getItemID() );
		assertEquals( "Webbed", ( (HashMap) rows.elementAt( 0 ) ).get( "last_name" ) );
	}

	/**
	 * A user's free/busy file is written with the time of an event sent through the server without an availability, as busy;
	 * an event marked free is left out.
	 */
	public void testFreeBusyFile() throws Exception {
		// Digits in the pattern are literals, so minutes and seconds are always written as zero
		// and the time is cut to the whole hour in GMT: 14:37 GMT becomes T140000Z.
		SimpleDateFormat dateFormat = new SimpleDateFormat( "yyyyMMdd'T'HH0000'Z'" );
		dateFormat.setTimeZone( TimeZone.getTimeZone( "GMT" ) );
		GregorianCalendar start = new GregorianCalendar();
		// The busy event starts a day ahead and lasts one hour, and the free event fills the
		// following hour. Both lie in the future and do not overlap.
		start.add( GregorianCalendar.DAY_OF_YEAR, 1 );
		String startString = dateFormat.format( start.getTime() );
		start.add( GregorianCalendar.HOUR_OF_DAY, 1 );
		String eventXml = "<iCalendar><vcalendar version=\"2.0\"><vevent><dtstart>" + startString + "</dtstart><dtend>" + dateFormat.format( start.getTime() )
			+ "</dtend><summary>Busy</summary></vevent></vcalendar></iCalendar>";
		start.add( GregorianCalendar.HOUR_OF_DAY, 1 );
		String freeStartString = dateFormat.format( start.getTime() );
		start.add( GregorianCalendar.HOUR_OF_DAY, 1 );
		String freeEventXml = "<iCalendar><vcalendar version=\"2.0\"><vevent><dtstart>" + freeStartString + "</dtstart><dtend>" + dateFormat.format( start.getTime() )
			+ "</dtend><summary>Free</summary><x-peltetix-availability>FREE</x-peltetix-availability></vevent></vcalendar></iCalendar>";
		TestClientItems.transfer( newConnectorSession( memberUsername, commonPassword, "EVENTS-A", false ),
			new SynchableItem[] { newItem( member.getGuid(), "BUSY-1", eventXml ), newItem( member.getGuid(), "FREE-1", freeEventXml ) } );

		File freeBusyFile = new File( FreeBusyProcessor.getFreeBusyFilePath( memberUsername, XCServerProperties.getProperties() ) );
		// Deleting any old file first means the read below sees only what this run of the update
		// event wrote.
		freeBusyFile.delete();
		new FreeBusyUpdateEvent().process();
		StringBuffer text = new StringBuffer();
		java.io.Reader reader = new java.io.FileReader( freeBusyFile );
		// Reads one character at a time until end of stream, using the platform's default charset.
		for( int c = reader.read(); c != -1; c = reader.read() ) {
			text.append( (char) c );
		}
		reader.close();
		freeBusyFile.delete();
		assertTrue( text.toString(), text.indexOf( "FREEBUSY;FBTYPE=BUSY:" + startString ) > -1 );
		// A period in the file is written as start/end, so the free event's start followed by a
		// slash must not appear at all.
		assertEquals( text.toString(), -1, text.indexOf( freeStartString + "/" ) );
	}
}
