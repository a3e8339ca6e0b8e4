/*
 * Tests two server events. ReportEvent is checked by receiving its report on a local socket,
 * parsing it as XML and comparing it with the customer id and a user count taken from the
 * database. DeletePendingSynchItemsEvent is checked with pending synch items under an old synch
 * status, a recent one and a deleted one. The second test cleans up its rows in a finally block.
 */
package test.com.peltetix.server;

import com.reusable.dbconn.IDBConnection;
import com.reusable.xml.DomParser;
import com.reusable.xml.SimpleNode;
import com.peltetix.GeneralProperties;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.event.ReportEvent;
import com.peltetix.model.XCPendingSynchItem;
import com.peltetix.model.XCUserSynchStatus;
import com.peltetix.security.License;
import com.peltetix.server.DeletePendingSynchItemsEvent;

import java.io.File;
import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.reflect.Constructor;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Vector;

import junit.framework.TestCase;

/**
 * Tests the licence report and the deletion of stale pending synch items.
 */
public class TestServerEvents extends TestCase {

	public void testReportEvent() throws Exception {
		// A parsed licence, put in place by the test: LicenseLoader accepts none.
		Constructor constructor = Class.forName("com.peltetix.security.LoadedLicense").getDeclaredConstructor(new Class[] { String.class, File.class });
		constructor.setAccessible(true);
		License license = (License)constructor.newInstance(new Object[] { "customerid=42&numusers=10&product=xcconnect", null });

		// The listener is bound on loopback at the report port before process runs, with a backlog
		// of one; setSoTimeout makes accept fail after 10 s instead of blocking the test.
		ServerSocket listener = new ServerSocket(GeneralProperties.getProperties().getReportPort(), 1, InetAddress.getByName("127.0.0.1"));
		listener.setSoTimeout(10000);
		StringBuffer report = new StringBuffer();
		try {
			new ReportEvent(license).process();
			// process runs before accept, so the report's connection waits in the listener's
			// backlog until it is accepted here.
			Socket socket = listener.accept();
			socket.setSoTimeout(10000);
			Reader reader = new InputStreamReader(socket.getInputStream());
			char[] buffer = new char[1024];
			int numRead;
			// read returns -1 once the sender closes the stream, so the whole report is collected.
			while ((numRead = reader.read(buffer)) > 0)
				report.append(buffer, 0, numRead);
			socket.close();
		} finally {
			// The finally block frees the port even when process, accept or the read fails.
			listener.close();
		}

		// Counts the undeleted person users, the number that the report's TotalUsers attribute
		// must equal.
		Vector counts = XCDatabaseManager.getConnection().executeQuery(
			"select count(*) as total from xc_user where user_type_code = 'P' and deleted_flag = 0");
		SimpleNode reportNode = new DomParser().parseXmlString(report.toString());
		assertEquals("42", reportNode.getAttributeValue("CustomerID"));
		Vector userNodes = new Vector();
		// getChildNodeListByName fills userNodes and returns true when a Users node is found.
		assertTrue(reportNode.getChildNodeListByName("Users", userNodes));
		assertEquals(((HashMap)counts.elementAt(0)).get("total").toString(), ((SimpleNode)userNodes.elementAt(0)).getAttributeValue("TotalUsers"));
	}

	public void testDeletePendingSynchItems() throws Exception {
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		GregorianCalendar twoDaysAgo = new GregorianCalendar();
		twoDaysAgo.add(GregorianCalendar.DAY_OF_YEAR, -2);
		// A client that asked two days ago, one that asked now, and a synch status that is gone.
		XCUserSynchStatus oldStatus = insertStatus(dbConnection, twoDaysAgo);
		XCUserSynchStatus newStatus = insertStatus(dbConnection, new GregorianCalendar());
		XCUserSynchStatus goneStatus = insertStatus(dbConnection, new GregorianCalendar());
		// The status row is deleted before its item is inserted, so goneItem refers to a synch
		// status that no longer exists.
		dbConnection.executeDelete(goneStatus);
		XCPendingSynchItem oldItem = insertItem(dbConnection, oldStatus);
		XCPendingSynchItem newItem = insertItem(dbConnection, newStatus);
		XCPendingSynchItem goneItem = insertItem(dbConnection, goneStatus);
		try {
			new DeletePendingSynchItemsEvent().process();

			assertEquals(0, countItem(dbConnection, oldItem));
			assertEquals(1, countItem(dbConnection, newItem));
			// The items of the two-day-old and the missing status must be gone, while the item of
			// the recent status must remain.
			assertEquals(0, countItem(dbConnection, goneItem));
		} finally {
			dbConnection.executeDelete(oldItem);
			dbConnection.executeDelete(newItem);
			dbConnection.executeDelete(goneItem);
			// goneStatus is not deleted here because it was already deleted before the event ran.
			dbConnection.executeDelete(oldStatus);
			dbConnection.executeDelete(newStatus);
		}
	}

	private XCUserSynchStatus insertStatus(IDBConnection dbConnection, GregorianCalendar lastSynchRequestDate) throws Exception {
		XCUserSynchStatus status = new XCUserSynchStatus();
		status.setXCUserID(new Long(-1));
		status.setLastSynchRequestDate(lastSynchRequestDate);
		dbConnection.executeInsert(status);
		return status;
	}

	private XCPendingSynchItem insertItem(IDBConnection dbConnection, XCUserSynchStatus status) throws Exception {
		XCPendingSynchItem item = new XCPendingSynchItem();
		// This uses the status ID that executeInsert filled in when the status was inserted.
		item.setXCUserSynchStatusID(status.getXCUserSynchStatusID());
		item.setTypeCode("C");
		dbConnection.executeInsert(item);
		return item;
	}

	private int countItem(IDBConnection dbConnection, XCPendingSynchItem item) throws Exception {
		XCPendingSynchItem query = new XCPendingSynchItem();
		// The query object carries only the item's ID, so executeSelectCount returns 1 if that row
		// exists and 0 if it does not.
		query.setXCPendingSynchItemID(item.getXCPendingSynchItemID());
		return dbConnection.executeSelectCount(query);
	}

}
