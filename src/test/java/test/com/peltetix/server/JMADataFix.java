/*
 * A JUnit case that opens its own database connection and selects contacts, calendar events and
 * tasks that one fixed user id created in other users' folders within a time window and that are
 * not marked deleted. For each kind, sendDeletes is called until that kind's list is empty. Each
 * call takes up to 50 rows, turns them into Delete transferred items under the owning user's
 * entity guid, and sends them as one unencrypted transaction through sendServerTest. Entity guids
 * are looked up once per user id and cached for all three kinds.
 */
package test.com.peltetix.server;

import com.reusable.dbconn.DBProperties;
import com.reusable.dbconn.DatabaseManager;
import com.reusable.dbconn.IDBConnection;
import com.reusable.logging.Logger;
import com.peltetix.model.XCCalendarEvent;
import com.peltetix.model.XCContact;
import com.peltetix.model.XCTask;
import com.peltetix.model.XCUser;
import com.peltetix.server.handlers.XCTransferredItem;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class JMADataFix extends AbstractServerTest {
	
	private static final Logger logger = Logger.getLogger( JMADataFix.class.getName() );

	/**
	 * Maps a user id to that user's guid, filled on first use by sendDeletes and kept across the
	 * contact, event and task passes.
	 */
	private Map entityGuids = new HashMap();

	public JMADataFix( String testName ) {
		super( testName );
	}

	public static void main( String[] args ) {
		TestRunner.run( suite() );
	}

	public static Test suite() {
		TestSuite suite = new TestSuite( JMADataFix.class );

		return suite;
	}

	protected String getHostName() {
		return "192.168.1.101";
	}

	public void testJMAFix() throws Exception {

		DBProperties dbProperties = new DBProperties();
		dbProperties.setSchemaName( "" );
		dbProperties.setDatabaseURL( "jdbc:mysql://192.168.1.101/peltetix" );
		dbProperties.setUsername( "xcadmin" );
		dbProperties.setPassword( "<DB_PASSWORD>" );
		dbProperties.setDriverClass( "org.gjt.mm.mysql.Driver" );
		IDBConnection dbConnection = DatabaseManager.getConnection( dbProperties );

		Vector results = dbConnection
				.executeQuery(
						"select * from xc_contact where system_modification_date > '2003-09-18 14:30:00' and system_modification_date < '2003-09-18 15:30:00' and created_by_user_id = 6 and xc_user_id <> 6 and deleted_flag = 0",
						new XCContact() );
		 logger.debug("Found: " + results.size() + " contacts...");
		// sendDeletes removes rows from the front of this list, so 120 rows go out as batches of
		// 50, 50 and 20 before the loop ends.
		while( results.size() > 0 ) {
			sendDeletes( results, dbConnection );
		}

		results = dbConnection
				.executeQuery(
						"select * from xc_calendar_event where system_modification_date > '2003-09-18 14:30:00' and system_modification_date < '2003-09-18 15:30:00' and created_by_user_id = 6 and xc_user_id <> 6 and deleted_flag = 0",
						new XCCalendarEvent() );
		 logger.debug("Found: " + results.size() + " events...");
		while( results.size() > 0 ) {
			sendDeletes( results, dbConnection );
		}

		results = dbConnection.executeQuery(
				"select * from xc_task where system_modification_date > '2003-09-18 14:30:00' and system_modification_date < '2003-09-18 15:30:00' and created_by_user_id = 6 and xc_user_id <> 6 and deleted_flag = 0",
				new XCTask() );
		 logger.debug("Found: " + results.size() + " tasks...");
		while( results.size() > 0 ) {
			sendDeletes( results, dbConnection );
		}
	}

	private void sendDeletes( Vector toDeleteList, IDBConnection dbConnection ) throws Exception {
		Vector deleteGuids = new Vector();

		StringBuffer serverMessage = new StringBuffer();
		serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
		serverMessage.append( "\t<Authentication> \n" );
		serverMessage.append( "\t\t<Username>customer-user@customer.example</Username> \n" );
		serverMessage.append( "\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n" );
		serverMessage.append( "\t</Authentication> \n" );
		serverMessage.append( "\t<TransferredItems> \n" );

		// A batch holds at most 50 items; toDeleteList is shortened in place, and that is what
		// ends the caller's loop.
		int maxToSend = Math.min( toDeleteList.size(), 50 );
		for( int x = 0; x < maxToSend; x++ ) {
			XCTransferredItem item = (XCTransferredItem) toDeleteList.remove( 0 );
			// On a cache miss the owning user is read by id and that user's guid is used as the
			// item's EntityGuid.
			String entityGuid = (String) entityGuids.get( item.getXCUserID() );
			if( entityGuid == null ) {
				XCUser userQuery = new XCUser();
				userQuery.setXCUserID( item.getXCUserID() );
				dbConnection.executeSelect( userQuery );
				entityGuid = userQuery.getGuid();
				entityGuids.put( item.getXCUserID(), entityGuid );
			}

			serverMessage.append( "\t\t<TransferredItem IsPersonal=\"False\" EntityGuid=\"" + entityGuid + "\" UniqueIdentifier=\"" + item.getGuid()
					+ "\" Action=\"Delete\"> \n" );
			// Each delete carries an empty body of its own kind: a vCard for contacts, a vevent
			// for events and a vtodo for tasks; any other kind gets no body.
			if( item instanceof XCContact ) {
				serverMessage.append( "\t\t\t<xCard>\n" );
				serverMessage.append( "\t\t\t<vCard version=\"3.0\" /> \n" );
				serverMessage.append( "\t\t\t</xCard>\n" );
			} else if( item instanceof XCCalendarEvent ) {
				serverMessage.append( "\t\t\t<iCalendar> \n" );
				serverMessage.append( "\t\t\t<vcalendar> \n" );
				serverMessage.append( "\t\t\t<vevent/> \n" );
				serverMessage.append( "\t\t\t</vcalendar> \n" );
				serverMessage.append( "\t\t\t</iCalendar> \n" );
			} else if( item instanceof XCTask ) {
				serverMessage.append( "\t\t\t<iCalendar>\n" );
				serverMessage.append( "\t\t\t<vcalendar> \n" );
				serverMessage.append( "\t\t\t<vtodo /> \n" );
				serverMessage.append( "\t\t\t</vcalendar> \n" );
				serverMessage.append( "\t\t\t</iCalendar>\n" );
			}

			serverMessage.append( "\t\t</TransferredItem> \n" );
		}
		serverMessage.append( "\t</TransferredItems> \n" );
		serverMessage.append( "</PelteTixTransaction> \n" );

		 logger.debug("Sending: \n" + serverMessage.toString());
		// The reply is parsed but not checked here.
		sendServerTest( serverMessage.toString() );
	}
}
