package test.com.reusable.dbconn;

import com.reusable.dbconn.IDBConnection;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCCalendarEvent;
import com.peltetix.security.UserRole;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Tests the insert, query, update and delete round trip of a model through the shared connection.
 */
public class TestDBConnection extends TestCase {

	public TestDBConnection(String testName) {
		super(testName);
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	public static Test suite() {
		return new TestSuite(TestDBConnection.class);
	}

	/**
	 * Returns the single row of a raw query.
	 */
	private HashMap getRow(IDBConnection dbConnection, String sql) throws Exception {
		Vector rows = dbConnection.executeQuery(sql);
		assertEquals(1, rows.size());
		return (HashMap) rows.elementAt(0);
	}

	/**
	 * Inserts, queries, updates and deletes a calendar event, with the JVM in a time zone other than GMT.
	 */
	public void testRoundTrip() throws Exception {
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		TimeZone defaultTimeZone = TimeZone.getDefault();
		// A default zone other than GMT shows whether dates are stored in GMT; the old default is
		// restored in finally.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			GregorianCalendar startDate = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
			// clear() zeroes every field, milliseconds included; month 0 is January, giving
			// 2004-01-02 03:04:05 GMT.
			startDate.clear();
			startDate.set(2004, 0, 2, 3, 4, 5);

			// Insert: the generated key is written back.
			XCCalendarEvent event = new XCCalendarEvent();
			event.setGuid("TestDBConnection-1");
			event.setXCUserID(new Long(-1));
			event.setStartDate(startDate);
			event.setRepopulateRequest(new GregorianCalendar());
			event.setWebVersion(new Long(1));
			event.setDeletedFlag(new Long(0));
			dbConnection.executeInsert(event);
			assertNotNull(event.getXCCalendarEventID());
			assertEquals(event.getXCCalendarEventID(), event.getItemID());
			String where = " from xc_calendar_event where xc_calendar_event_id = " + event.getItemID();

			// Dates are stored in GMT; ids come back as Long.
			HashMap row = getRow(dbConnection, "select cast(start_date as char) as start_text, xc_calendar_event_id" + where);
			// The stored text must be the GMT time; converting through New York time (UTC-5 in
			// January) would give 2004-01-01 22:04:05.
			assertEquals("2004-01-02 03:04:05", row.get("start_text"));
			// The id must come back as a Long for this equals to hold.
			assertEquals(event.getItemID(), row.get("xc_calendar_event_id"));

			// Query by the properties set: objects of the query's class.
			XCCalendarEvent query = new XCCalendarEvent();
			query.setGuid("TestDBConnection-1");
			query.setMarkedPrivateByUserID(null);
			Vector results = dbConnection.executeQuery(query);
			assertEquals(1, results.size());
			XCCalendarEvent loaded = (XCCalendarEvent) results.elementAt(0);
			assertEquals(event.getItemID(), loaded.getItemID());
			// Compares instants, so the zones of the two calendars do not matter.
			assertEquals(startDate.getTime(), loaded.getStartDate().getTime());
			assertEquals(1, dbConnection.executeSelectCount(query));

			// Update: only the properties set since the load are written, nulls included.
			dbConnection.executeStatement("update xc_calendar_event set item_crc = 99 where xc_calendar_event_id = " + event.getItemID());
			loaded.setRepopulateRequest(null);
			loaded.setWebVersion(null);
			loaded.setGuid("TestDBConnection-2");
			dbConnection.executeUpdate(loaded);
			row = getRow(dbConnection, "select *" + where);
			assertNull(row.get("repopulate_request"));
			assertNull(row.get("web_version"));
			assertEquals("TestDBConnection-2", row.get("guid"));
			assertEquals(new Long(99), row.get("item_crc"));
			assertNotNull(row.get("start_date"));

			// A raw query read into models, with a row limit.
			results = dbConnection.executeQuery("select *" + where, new XCCalendarEvent(), 1, 0);
			assertEquals(new Long(99), ((XCCalendarEvent) results.elementAt(0)).getItemCrc());

			// Delete.
			dbConnection.executeDelete(loaded);
			assertEquals(0, dbConnection.executeQuery("select *" + where).size());
		} finally {
			TimeZone.setDefault(defaultTimeZone);
			// Removes both guids used above by prefix, even when an assertion has failed.
			dbConnection.executeStatement("delete from xc_calendar_event where guid like 'TestDBConnection-%'");
		}
	}

	/**
	 * Tests that a query returns objects of the query object's subclass, in the order asked for.
	 */
	public void testSubclassQuery() throws Exception {
		UserRole query = new UserRole();
		// With access_level descending, the first role is expected to be Administrator.
		query.setOrderByClause("ORDER BY access_level DESC");
		Vector roles = XCDatabaseManager.getConnection().executeQuery(query);
		assertEquals("Administrator", ((UserRole) roles.elementAt(0)).getName());
		// Looking a role up by name and then by its id gives back the same id.
		assertEquals(UserRole.getRoleByName("Member").getXCRoleID(), UserRole.getRoleByID(UserRole.getRoleByName("Member").getXCRoleID()).getXCRoleID());
	}

	/**
	 * Tests deleting the rows that match the properties set.
	 */
	public void testDeleteMultiple() throws Exception {
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		// Two rows with the same guid, so the delete must remove every match and not only one.
		for (int x = 0; x < 2; x++) {
			XCCalendarEvent event = new XCCalendarEvent();
			event.setGuid("TestDBConnection-multiple");
			dbConnection.executeInsert(event);
		}
		XCCalendarEvent query = new XCCalendarEvent();
		query.setGuid("TestDBConnection-multiple");
		assertEquals(2, dbConnection.executeSelectCount(query));
		dbConnection.executeDeleteMultiple(query);
		assertEquals(0, dbConnection.executeSelectCount(query));
	}
}
