/*
 * Supplies helpers that other server tests use to send and receive items, plus tests of the
 * results the server gives back. transfer pushes items through
 * ConnectorSession.handleSynchronization and maps each TransferredItemResult back to its item.
 * synchFolders logs a client in and pulls every page of one entity's folders into a map by server
 * guid. The tests chain the two: one client instance sends with transfer, and another, under a
 * different instance guid, reads the outcome with synchFolders. The xml builders produce minimal
 * xCard and iCalendar documents whose names or summaries are later searched for in the received
 * xml.
 */
package test.com.peltetix.server;

import com.peltetix.server.ServerSession;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.ServerFolder;
import com.peltetix.server.connectors.SynchItemResult;
import com.peltetix.server.connectors.SynchableItem;
import com.peltetix.server.connectors.TransferredItemResult;

import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Items sent by the real client (ConnectorSession) in TransferredItems, and received by a second client in SynchRequests.
 */
public class TestClientItems extends AbstractServerTest {

	public TestClientItems( String testName ) {
		super( testName );
	}

	protected static String contactXml( String name ) {
		return "<xCard><vCard version=\"3.0\"><fn>" + name + "</fn><n><family>" + name + "</family><given>Test</given></n></vCard></xCard>";
	}

	protected static String eventXml( String summary ) {
		return "<iCalendar><vcalendar version=\"2.0\"><vevent><dtstamp>20240101T000000Z</dtstamp><dtstart>20240105T120000Z</dtstart>"
			+ "<dtend>20240105T130000Z</dtend><summary>" + summary + "</summary></vevent></vcalendar></iCalendar>";
	}

	protected static String taskXml( String summary ) {
		return "<iCalendar><vcalendar version=\"2.0\"><vtodo><dtstamp>20240101T000000Z</dtstamp><summary>" + summary + "</summary></vtodo></vcalendar></iCalendar>";
	}

	/**
	 * Sends the items in one TransferredItems transaction and returns the result type of each, in order.
	 */
	protected static String[] transfer( ConnectorSession session, SynchableItem[] items ) throws Exception {
		Vector itemList = new Vector();
		for( int x = 0; x < items.length; x++ ) {
			itemList.add( items[x] );
		}
		Vector results = new Vector();
		// The session fills the results vector; the remaining arguments are passed empty or null
		// for this call.
		session.handleSynchronization( itemList, true, results, null, new Vector(), new GregorianCalendar() );
		String[] resultTypes = new String[items.length];
		for( int x = 0; x < results.size(); x++ ) {
			TransferredItemResult result = (TransferredItemResult) results.elementAt( x );
			for( int y = 0; y < items.length; y++ ) {
				// Results are matched to items by identity, not by position, so the array keeps
				// the order of the input. An item that got no result keeps null in its slot.
				if( items[y] == result.getTransferredItem() ) resultTypes[y] = result.getResultType();
			}
		}
		return resultTypes;
	}

	/**
	 * Logs a client in and synchs the folders of the entity from 1970 on (SynchRequest FromDate with SynchRequestForEntity),
	 * page by page: returns the received items by server guid.
	 */
	protected static Map synchFolders( ConnectorSession session, String entityGuid ) throws Exception {
		session.handleLogin();
		Vector folders = new Vector();
		Vector allFolders = getFolderList( session );
		for( int x = 0; x < allFolders.size(); x++ ) {
			// Only folders owned by the given entity are synched, so the personal folders and the
			// company's folders are not mixed.
			if( ( (ServerFolder) allFolders.elementAt( x ) ).getEntityGuid().equals( entityGuid ) ) {
				folders.add( allFolders.elementAt( x ) );
			}
		}
		Vector updates = new Vector();
		// handleNewFolderPopulation appends each page to updates and returns true while more pages
		// are left. The assertion stops the loop after five pages, so a server that never finishes
		// fails the test.
		for( int pages = 0; session.handleNewFolderPopulation( folders, updates, new GregorianCalendar() ); pages++ ) {
			assertTrue( pages < 5 );
		}
		Map items = new HashMap();
		for( int x = 0; x < updates.size(); x++ ) {
			SynchableItem item = ( (SynchItemResult) updates.elementAt( x ) ).getSynchItem();
			// A later update with the same server guid replaces an earlier one in the map.
			items.put( item.getServerGuid(), item );
		}
		return items;
	}

	/**
	 * A contact, an event and a task created, modified and deleted; a second client then gets them.
	 */
	public void testTransferAndSynch() throws Exception {
		ConnectorSession client = newConnectorSession( memberUsername, commonPassword, "ITEMS-A", false );
		SynchableItem contact = newItem( member.getGuid(), "C1", contactXml( "Sample" ) );
		SynchableItem event = newItem( member.getGuid(), "E1", eventXml( "Meeting" ) );
		SynchableItem task = newItem( member.getGuid(), "T1", taskXml( "Review" ) );
		String[] results = transfer( client, new SynchableItem[] { contact, event, task } );
		assertEquals( "Success Success Success", results[0] + " " + results[1] + " " + results[2] );

		// The same item objects are sent again. They now carry the server guids the first transfer
		// gave them, which makes this a modify and a delete rather than new items.
		contact.setItemXml( contactXml( "Changed" ) );
		event.setItemXml( eventXml( "Moved" ) );
		task.setActionType( "Delete" );
		results = transfer( client, new SynchableItem[] { contact, event, task } );
		assertEquals( "Success Success Success", results[0] + " " + results[1] + " " + results[2] );

		Map received = synchFolders( newConnectorSession( memberUsername, commonPassword, "ITEMS-B", false ), member.getGuid() );
		// The deleted task still counts among the three because it reaches the second client as a
		// Delete action.
		assertEquals( 3, received.size() );
		SynchableItem receivedContact = (SynchableItem) received.get( contact.getServerGuid() );
		assertEquals( "Modify", receivedContact.getActionType() );
		assertTrue( receivedContact.getItemXml().indexOf( "Changed" ) > 0 );
		assertTrue( ( (SynchableItem) received.get( event.getServerGuid() ) ).getItemXml().indexOf( "Moved" ) > 0 );
		assertEquals( "Delete", ( (SynchableItem) received.get( task.getServerGuid() ) ).getActionType() );
	}

	/**
	 * 55 contacts come to the second client in two pages (the second asked for by UniqueIdentifier).
	 */
	public void testPaging() throws Exception {
		// 55 contacts exceed one page, so synchFolders must loop at least twice to collect them
		// all.
		SynchableItem[] contacts = new SynchableItem[55];
		for( int x = 0; x < contacts.length; x++ ) {
			contacts[x] = newItem( member.getGuid(), "P" + x, contactXml( "Contact" + x ) );
		}
		transfer( newConnectorSession( memberUsername, commonPassword, "PAGING-A", false ), contacts );

		ConnectorSession client = newConnectorSession( memberUsername, commonPassword, "PAGING-B", false );
		Map received = synchFolders( client, member.getGuid() );
		assertEquals( 55, received.size() );
		// No synch items may be left pending once every page has been fetched.
		assertEquals( 0, client.getPendingSynchItemCount() );
	}

	/**
	 * A member may not modify an item in another user's personal folder, nor send one for an owner the server doesn't know.
	 */
	public void testPermissionDenied() throws Exception {
		// The test user first stores this contact in test1's folder, so it exists with an owner
		// other than the member.
		SynchableItem contact = newItem( test1.getGuid(), "OTHER-1", contactXml( "Other" ) );
		transfer( newConnectorSession( testUsername, commonPassword, "DENIED-A", false ), new SynchableItem[] { contact } );

		SynchableItem change = newItem( test1.getGuid(), "MINE-1", contactXml( "Changed" ) );
		// Reusing the stored server guid makes this a modification of the other user's item.
		change.setServerGuid( contact.getServerGuid() );
		SynchableItem unknownOwner = newItem( "NO-SUCH-ENTITY", "MINE-2", contactXml( "Unknown" ) );
		String[] results = transfer( newConnectorSession( memberUsername, commonPassword, "DENIED-B", false ), new SynchableItem[] { change, unknownOwner } );
		assertEquals( "PermissionDenied", results[0] );
		assertEquals( "NonexistentEntity", results[1] );
	}

	/**
	 * A private item in the company's folder doesn't reach another member; a public one does.
	 */
	public void testPrivateItemHidden() throws Exception {
		String companyGuid = ServerSession.getCompany().getGuid();
		SynchableItem privateContact = newItem( companyGuid, "PRIVATE-1", contactXml( "Private" ) );
		privateContact.setPrivateFlag( Boolean.TRUE );
		SynchableItem publicContact = newItem( companyGuid, "PUBLIC-1", contactXml( "Public" ) );
		transfer( newConnectorSession( memberUsername, commonPassword, "PRIVATE-A", false ), new SynchableItem[] { privateContact, publicContact } );

		Map received = synchFolders( newConnectorSession( testUsername, commonPassword, "PRIVATE-B", false ), companyGuid );
		assertEquals( "Modify", ( (SynchableItem) received.get( publicContact.getServerGuid() ) ).getActionType() );
		SynchableItem hidden = (SynchableItem) received.get( privateContact.getServerGuid() );
		// The private item is not simply missing: the member gets a Delete for it, which removes
		// any copy that client held.
		assertEquals( "Delete", hidden.getActionType() );
	}

	/**
	 * A modification older than the stored one is refused.
	 */
	public void testOlderModificationTime() throws Exception {
		ConnectorSession client = newConnectorSession( memberUsername, commonPassword, "OLDER-A", false );
		SynchableItem contact = newItem( member.getGuid(), "OLD-1", contactXml( "Current" ) );
		transfer( client, new SynchableItem[] { contact } );

		GregorianCalendar hourAgo = new GregorianCalendar();
		// The new modification date is an hour before the one stored by the first transfer, so the
		// server refuses it.
		hourAgo.add( GregorianCalendar.HOUR, -1 );
		contact.setLastModifiedDate( hourAgo );
		contact.setItemXml( contactXml( "Outdated" ) );
		assertEquals( "OlderModificationDate", transfer( client, new SynchableItem[] { contact } )[0] );
	}

	/**
	 * A new item equal to a stored one is reported as a duplicate.
	 */
	public void testDuplicate() throws Exception {
		ConnectorSession client = newConnectorSession( memberUsername, commonPassword, "DUPLICATE-A", false );
		String[] results = transfer( client, new SynchableItem[] { newItem( member.getGuid(), "DUP-1", contactXml( "Twin" ) ) } );
		assertEquals( "Success", results[0] );
		// The local guid differs but the xml is the same, so only the content makes it a
		// duplicate.
		results = transfer( client, new SynchableItem[] { newItem( member.getGuid(), "DUP-2", contactXml( "Twin" ) ) } );
		assertEquals( "DuplicateItem", results[0] );
	}
}
