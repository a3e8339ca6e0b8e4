/*
 * Checks the property-to-column name mapping on examples, then, for each listed model, selects the
 * column derived from every property from the model's table. limit 0 makes the database check the
 * table and each column name while reading no rows, so a missing column makes the query fail. Each
 * property is also set to null and must then report itself modified.
 */
package test.com.peltetix.model;

import com.reusable.dbconn.IDBConnection;
import com.reusable.model.Model;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.*;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * Tests that the schema has a column for every property of every model, and the property to column names.
 */
public class TestModelTables extends TestCase {

	public TestModelTables(String testName) {
		super(testName);
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	public static Test suite() {
		return new TestSuite(TestModelTables.class);
	}

	public void testColumnNames() {
		// Capitals start a new underscore-separated word, a run of capitals stays one word
		// (XCUserID becomes xc_user_id), and a trailing digit stays with its word (HomeStreet1
		// becomes home_street1).
		assertEquals("xc_user_id", Model.getColumnName("XCUserID"));
		assertEquals("item_crc_version", Model.getColumnName("ItemCrcVersion"));
		assertEquals("home_street1", Model.getColumnName("HomeStreet1"));
		assertEquals("xcconnect_port", Model.getColumnName("XcconnectPort"));
		assertEquals("XCUserID", new XCUser().getPrimaryKeyProperty());
	}

	public void testTables() throws Exception {
		Model[] models = { new XCUser(), new XCCalendarEvent(), new XCContact(), new XCTask(), new XCPendingSynchItem(),
			new XCWebContact(), new XCWebCalendarEvent(), new XCWebTask(), new XCMembership(), new XCRole(),
			new XCFreeBusyType(), new XCTimeZone(), new XCUserClientInstance(), new XCClientGuidMap(), new XCClientSession(),
			new XCUserSynchStatus(), new XCUserPreferences(), new XCUserSecurityPreferences(), new XCConnectUserPreferences(),
			new XCDefaultClientPreferences() };
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		for (int x = 0; x < models.length; x++) {
			StringBuffer columns = new StringBuffer();
			String[] properties = models[x].getProperties();
			for (int y = 0; y < properties.length; y++) {
				// The separator goes before every column but the first, so two properties give "a,
				// b" with no trailing comma.
				columns.append((y > 0 ? ", " : "") + Model.getColumnName(properties[y]));
				// Every property has a getter and a setter that marks it as set.
				models[x].setPropertyValue(properties[y], null);
				assertTrue(properties[y], models[x].isModified(properties[y]));
			}
			// A typo in any one column name fails the whole query, and the model is not named in
			// the failure, only the SQL error.
			dbConnection.executeQuery("select " + columns + " from " + models[x].getTableName() + " limit 0");
			dbConnection.executeQuery(models[x], 1, 0);
		}
	}
}
