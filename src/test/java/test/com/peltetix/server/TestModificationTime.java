/*
 * Exercises how the server settles two writes to the same calendar item when the second writer
 * reports a ClientDateTime shifted away from the real clock. Each test first removes the item's
 * database row through XCDatabaseManager. It then creates the item as the member account and sends
 * a second write, mostly from the test account, before asserting the per-item Succeeded attribute
 * in the response. The sending and response helpers and the credentials are not declared here, so
 * they come from AbstractServerTest or its ancestors. The only state shared between tests is the
 * database row keyed by the fixed unique identifier, which is why every test deletes it first.
 */
package test.com.peltetix.server;

import com.reusable.dbconn.IDBConnection;
import com.reusable.xml.SimpleNode;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCCalendarEvent;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * A JUnit 3 style test case: the assert methods, memberUsername, memberPassword, testUsername,
 * testPassword and NO_ERROR_MESSAGE_FOUND are used without being declared here, so they are
 * inherited.
 */
public class TestModificationTime extends AbstractServerTest
{

	/**
	 * GUID of the one calendar item that every test writes; all four tests use the same value and
	 * so the same database row, which means they cannot run side by side against one server
	 * without disturbing each other.
	 */
	private String uniqueIdentifier = "00000000B5D8CDF317CD1A48B41090C81E4238D4C4803211";


	/*
	* Create the test case
	*
	* @param testName
	*            name of the test case
	*/
	public TestModificationTime(String testName)
	{
		// TestSuite(Class) builds one instance per test method through this constructor and passes
		// the method name, which JUnit then uses to choose the method to run.
		super(testName);
	}


	/**
	* Runs the test suite.
	*/
	public static void main(String[] args)
	{
		// Lets the class run from the command line with the text runner, which reports progress
		// and failures on standard output.
		TestRunner.run(suite());
	}


	/**
	* @return the suite of tests being tested
	*/
	public static Test suite()
	{
		// The TestSuite constructor collects every public void method whose name starts with test,
		// so a new method of that form here runs with no further registration; the tests do not
		// depend on run order because each one resets the item first.
		return new TestSuite(TestModificationTime.class);
	}


	// Checks that the client clock offset affects item updates.
	public void testClientDateTimeOffsetSlowShouldSucceed() throws Exception
	{
		// Two writes to one item where the second client's clock runs 30 minutes slow and its
		// ModificationTime is older than the stored one by less than that offset; the test expects
		// the server to accept the second write.
		StringBuffer serverMessage = new StringBuffer();

		// Delete the test item.
		XCCalendarEvent deleteEvent = new XCCalendarEvent();
		// Starts from a known state: removing any row with this GUID means the first send below
		// creates the item instead of meeting a copy left by an earlier test or run.
		deleteEvent.setGuid(uniqueIdentifier);
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		// The connection comes straight from XCDatabaseManager, so this cleanup goes around the
		// XML protocol that the rest of the test exercises.
		dbConnection.executeDeleteMultiple(deleteEvent);

		// Create an item as XCNClient
		GregorianCalendar currentTime = new GregorianCalendar();

		// The quoted Z is only literal text; the GMT zone set next is what makes the digits UTC,
		// so 13 March 2003 11:40:00 UTC prints as 20030313T114000Z, the same shape as the
		// ModificationTime attributes. Without that zone the machine's local time would be sent
		// with a Z suffix, adding a false offset equal to its UTC offset. TimeZone.getTimeZone
		// falls back to GMT for an ID it cannot resolve, so the lowercase ID still yields GMT.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");

		// Format the client time in GMT.
		dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));

		// append
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
		serverMessage.append("	<Authentication> \n");
		serverMessage.append("		<Username>" + memberUsername + "</Username> \n");
		serverMessage.append("		<Password><![CDATA[" + memberPassword + "]]></Password> \n");
		serverMessage.append("	</Authentication> \n");
		// For this first write ClientDateTime is the real current time, so the reported clock
		// differs from the server's only by the moments it takes to send.
		serverMessage.append("	<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
		serverMessage.append("	<TransferredItems> \n");

		// TransferredItem
		serverMessage.append("		<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		// This ModificationTime, 11:40 on 13 March 2003, is fixed text unrelated to the real clock
		// and is the stored baseline that the second write is measured against.
		serverMessage.append(" UniqueIdentifier=\"" + uniqueIdentifier + "\" ModificationTime=\"20030313T114000Z\"> \n");

		serverMessage.append("			<iCalendar> \n");
		serverMessage.append("				<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
		serverMessage.append("					<vevent> \n");

		serverMessage.append("						<dtstamp>20020508T000025Z</dtstamp> \n");
		serverMessage.append("						<dtstart>20020523T120000Z</dtstart> \n");
		serverMessage.append("						<dtend>20020523T180000Z</dtend> \n");
		serverMessage.append("						<transp>OPAQUE</transp> \n");
		serverMessage.append("						<summary>Staff Retreat Current</summary> \n");
		serverMessage.append("						<class>PUBLIC</class> \n");

		serverMessage.append("					</vevent> \n");
		serverMessage.append("				</vcalendar> \n");
		serverMessage.append("			</iCalendar> \n");

		serverMessage.append("		</TransferredItem> \n");
		serverMessage.append("	</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		// Sends the assembled XML and gets the reply back as a parsed node tree.
		SimpleNode serverResponse = sendServerTest(serverMessage.toString());

		// The assertion below requires findErrorMessage to return the NO_ERROR_MESSAGE_FOUND
		// sentinel, so a transaction-level error fails the test before any per-item result is
		// inspected.
		String errorMessage = findErrorMessage(serverResponse);

		// Check for an error message.
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

		// Receives the nodes found by getChildNodeListByName; the boolean return says whether the
		// element exists, and the node itself is then read from index 0.
		Vector itemResults = new Vector();

		// TransferredItemResults.
		assertTrue("TransferredItemResults element does not exist",
				   serverResponse.getChildNodeListByName("TransferredItemResults",
														 itemResults));

		// Only the first TransferredItemResults element is read; the request holds one
		// TransferredItem, so one result is expected.
		SimpleNode resultsNode = (SimpleNode) itemResults.elementAt(0);

		assertTrue("TransferredItemResult element is not present",
				   resultsNode.getChildNodeListByName("TransferredItemResult",
													  itemResults));

		SimpleNode resultNode = (SimpleNode) itemResults.elementAt(0);

		// Succeeded is compared as the exact string True, so a missing attribute or any other
		// spelling fails.
		assertEquals("The transaction was not successful",
					 "True",
					 resultNode.getAttributeValue("Succeeded"));

		// Ties the result to the item that was sent, so a result that names some other item cannot
		// pass.
		assertEquals("The unique identifiers do not match for this result.",
					 uniqueIdentifier,
					 resultNode.getAttributeValue("UniqueIdentifier"));

		// Reverse the time.
		currentTime.add(GregorianCalendar.MINUTE, -30);

		// We have to change this to a new set to add an update from an outdated client.
		serverMessage = new StringBuffer();

		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
		serverMessage.append("	<Authentication> \n");
		// The second write comes from the other account, so two different accounts write the same
		// GUID.
		serverMessage.append("		<Username>" + testUsername + "</Username> \n");
		serverMessage.append("		<Password><![CDATA[" + testPassword + "]]></Password> \n");
		serverMessage.append("	</Authentication> \n");
		// currentTime was moved back 30 minutes above, so this reports a clock 30 minutes behind
		// the server; Calendar.add carries across hour and day limits, so 00:10 becomes 23:40 on
		// the previous day.
		serverMessage.append("	<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
		serverMessage.append("	<TransferredItems> \n");

		// TransferredItem
		serverMessage.append("		<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		// 11:11 is 29 minutes before the stored 11:40; moved forward by the 30-minute offset it
		// lands at 11:41, one minute after the stored time, which fits the success asserted below.
		serverMessage.append(" UniqueIdentifier=\"" + uniqueIdentifier + "\" ModificationTime=\"20030313T111100Z\"> \n");

		serverMessage.append("			<iCalendar> \n");
		serverMessage.append("				<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
		serverMessage.append("					<vevent> \n");

		serverMessage.append("						<dtstamp>20020508T000025Z</dtstamp> \n");
		serverMessage.append("						<dtstart>20020523T120000Z</dtstart> \n");
		serverMessage.append("						<dtend>20020523T180000Z</dtend> \n");
		serverMessage.append("						<transp>OPAQUE</transp> \n");
		serverMessage.append("						<summary>Staff Retreat Current</summary> \n");
		serverMessage.append("						<class>PUBLIC</class> \n");

		serverMessage.append("					</vevent> \n");
		serverMessage.append("				</vcalendar> \n");
		serverMessage.append("			</iCalendar> \n");

		serverMessage.append("		</TransferredItem> \n");
		serverMessage.append("	</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		serverResponse = sendServerTest(serverMessage.toString());

		errorMessage = findErrorMessage(serverResponse);

		// Check for an error message.
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

		// A fresh vector, so index 0 cannot refer to a node taken from the first response.
		itemResults = new Vector();

		// TransferredItemResults.
		assertTrue("TransferredItemResults element does not exist",
				   serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));

		resultsNode = (SimpleNode) itemResults.elementAt(0);

		assertTrue("TransferredItemResult element is not present",
				   resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));

		resultNode = (SimpleNode) itemResults.elementAt(0);

		// Success here is the point of the test: the literal ModificationTime is older than the
		// stored one, yet the write is expected to be accepted.
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
		assertEquals("The unique identifiers do not match for this result.",
					 uniqueIdentifier,
					 resultNode.getAttributeValue("UniqueIdentifier"));
	}


	// Checks that the client clock offset affects item updates.
	public void testClientDateTimeOffsetFastShouldSucceed() throws Exception
	{
		// Mirror case with a client clock 25 minutes fast: the second write's ModificationTime is
		// later than the stored one by less than the offset, and the test expects the server to
		// reject it.
		StringBuffer serverMessage = new StringBuffer();

		// Delete the test item.
		XCCalendarEvent deleteEvent = new XCCalendarEvent();
		deleteEvent.setGuid(uniqueIdentifier);
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		dbConnection.executeDeleteMultiple(deleteEvent);

		// Create an item as XCNClient
		GregorianCalendar currentTime = new GregorianCalendar();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");

		// Format the client time in GMT.
		dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));

		// append
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
		serverMessage.append("	<Authentication> \n");
		serverMessage.append("		<Username>" + memberUsername + "</Username> \n");
		serverMessage.append("		<Password><![CDATA[" + memberPassword + "]]></Password> \n");
		serverMessage.append("	</Authentication> \n");
		serverMessage.append("	<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
		serverMessage.append("	<TransferredItems> \n");

		// TransferredItem
		serverMessage.append("		<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		// The same 11:40 baseline as in the other tests, so the offset arithmetic for the second
		// write uses the same stored time.
		serverMessage.append(" UniqueIdentifier=\"" + uniqueIdentifier + "\" ModificationTime=\"20030313T114000Z\"> \n");

		serverMessage.append("			<iCalendar> \n");
		serverMessage.append("				<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
		serverMessage.append("					<vevent> \n");

		serverMessage.append("						<dtstamp>20020508T000025Z</dtstamp> \n");
		serverMessage.append("						<dtstart>20020523T120000Z</dtstart> \n");
		serverMessage.append("						<dtend>20020523T180000Z</dtend> \n");
		serverMessage.append("						<transp>OPAQUE</transp> \n");
		serverMessage.append("						<summary>Staff Retreat Current</summary> \n");
		serverMessage.append("						<class>PUBLIC</class> \n");

		serverMessage.append("					</vevent> \n");
		serverMessage.append("				</vcalendar> \n");
		serverMessage.append("			</iCalendar> \n");

		serverMessage.append("		</TransferredItem> \n");
		serverMessage.append("	</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		SimpleNode serverResponse = sendServerTest(serverMessage.toString());

		String errorMessage = findErrorMessage(serverResponse);

		// Check for an error message.
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

		Vector itemResults = new Vector();

		// TransferredItemResults.
		assertTrue("TransferredItemResults element does not exist",
				   serverResponse.getChildNodeListByName("TransferredItemResults",
														 itemResults));

		SimpleNode resultsNode = (SimpleNode) itemResults.elementAt(0);

		assertTrue("TransferredItemResult element is not present",
				   resultsNode.getChildNodeListByName("TransferredItemResult",
													  itemResults));

		SimpleNode resultNode = (SimpleNode) itemResults.elementAt(0);

		assertEquals("The transaction was not successful",
					 "True",
					 resultNode.getAttributeValue("Succeeded"));

		assertEquals("The unique identifiers do not match for this result.",
					 uniqueIdentifier,
					 resultNode.getAttributeValue("UniqueIdentifier"));

		// Move the clock forward.
		currentTime.add(GregorianCalendar.MINUTE, 25);

		// We have to change this to a new set to add an update from a future client.
		serverMessage = new StringBuffer();

		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
		serverMessage.append("	<Authentication> \n");
		serverMessage.append("		<Username>" + testUsername + "</Username> \n");
		serverMessage.append("		<Password><![CDATA[" + testPassword + "]]></Password> \n");
		serverMessage.append("	</Authentication> \n");
		// Reports a clock 25 minutes ahead of the server, so the offset has the opposite sign to
		// the one in the slow tests.
		serverMessage.append("	<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
		serverMessage.append("	<TransferredItems> \n");

		// TransferredItem
		serverMessage.append("		<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		// 12:04 is 24 minutes after 11:40, so taken at face value it is newer; moved back by the
		// 25-minute offset it becomes 11:39, one minute older than the stored time, which matches
		// the rejection asserted below.
		serverMessage.append(" UniqueIdentifier=\"" + uniqueIdentifier + "\" ModificationTime=\"20030313T120400Z\"> \n");

		serverMessage.append("			<iCalendar> \n");
		serverMessage.append("				<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
		serverMessage.append("					<vevent> \n");

		serverMessage.append("						<dtstamp>20020508T000025Z</dtstamp> \n");
		serverMessage.append("						<dtstart>20020523T120000Z</dtstart> \n");
		serverMessage.append("						<dtend>20020523T180000Z</dtend> \n");
		serverMessage.append("						<transp>OPAQUE</transp> \n");
		// Apart from the summary the event body matches the first write, so the two requests
		// differ only in account, reported clock and ModificationTime.
		serverMessage.append("						<summary>Offset Fast Should Fail</summary> \n");
		serverMessage.append("						<class>PUBLIC</class> \n");

		serverMessage.append("					</vevent> \n");
		serverMessage.append("				</vcalendar> \n");
		serverMessage.append("			</iCalendar> \n");

		serverMessage.append("		</TransferredItem> \n");
		serverMessage.append("	</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		serverResponse = sendServerTest(serverMessage.toString());

		errorMessage = findErrorMessage(serverResponse);

		itemResults = new Vector();

		// TransferredItemResults.
		assertTrue("TransferredItemResults element does not exist",
				   serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));

		resultsNode = (SimpleNode) itemResults.elementAt(0);

		assertTrue("TransferredItemResult element is not present",
				   resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));

		resultNode = (SimpleNode) itemResults.elementAt(0);

		// A rejected write is expected to come back as a per-item result with Succeeded set to
		// False and the same GUID, not as a missing result element.
		assertEquals("The transaction should not have been successful.",
					 "False",
					 resultNode.getAttributeValue("Succeeded"));

		assertEquals("The unique identifiers do not match for this result.",
					 uniqueIdentifier,
					 resultNode.getAttributeValue("UniqueIdentifier"));
	}


	// Checks that the client clock offset affects item updates.
	public void testClientDateTimeOffsetSlowShouldFail() throws Exception
	{
		// Boundary partner of the slow-success test: the clock is again 30 minutes slow, but the
		// second ModificationTime is two minutes earlier than in that test, and the server is
		// expected to reject it.
		StringBuffer serverMessage = new StringBuffer();

		// Delete the test item.
		XCCalendarEvent deleteEvent = new XCCalendarEvent();
		deleteEvent.setGuid(uniqueIdentifier);
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		dbConnection.executeDeleteMultiple(deleteEvent);

		// Create an item as XCNClient
		GregorianCalendar currentTime = new GregorianCalendar();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");

		// Format the client time in GMT.
		dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));

		// append
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
		serverMessage.append("	<Authentication> \n");
		serverMessage.append("		<Username>" + memberUsername + "</Username> \n");
		serverMessage.append("		<Password><![CDATA[" + memberPassword + "]]></Password> \n");
		serverMessage.append("	</Authentication> \n");
		serverMessage.append("	<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
		serverMessage.append("	<TransferredItems> \n");

		// TransferredItem
		serverMessage.append("		<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		serverMessage.append(" UniqueIdentifier=\"" + uniqueIdentifier + "\" ModificationTime=\"20030313T114000Z\"> \n");

		serverMessage.append("			<iCalendar> \n");
		serverMessage.append("				<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
		serverMessage.append("					<vevent> \n");

		serverMessage.append("						<dtstamp>20020508T000025Z</dtstamp> \n");
		serverMessage.append("						<dtstart>20020523T120000Z</dtstart> \n");
		serverMessage.append("						<dtend>20020523T180000Z</dtend> \n");
		serverMessage.append("						<transp>OPAQUE</transp> \n");
		serverMessage.append("						<summary>Offset Slow Should Fail</summary> \n");
		serverMessage.append("						<class>PUBLIC</class> \n");

		serverMessage.append("					</vevent> \n");
		serverMessage.append("				</vcalendar> \n");
		serverMessage.append("			</iCalendar> \n");

		serverMessage.append("		</TransferredItem> \n");
		serverMessage.append("	</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		SimpleNode serverResponse = sendServerTest(serverMessage.toString());

		String errorMessage = findErrorMessage(serverResponse);

		// Check for an error message.
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

		Vector itemResults = new Vector();

		// TransferredItemResults.
		assertTrue("TransferredItemResults element does not exist",
				   serverResponse.getChildNodeListByName("TransferredItemResults",
														 itemResults));

		SimpleNode resultsNode = (SimpleNode) itemResults.elementAt(0);

		assertTrue("TransferredItemResult element is not present",
				   resultsNode.getChildNodeListByName("TransferredItemResult",
													  itemResults));

		SimpleNode resultNode = (SimpleNode) itemResults.elementAt(0);

		assertEquals("The transaction was not successful",
					 "True",
					 resultNode.getAttributeValue("Succeeded"));

		assertEquals("The unique identifiers do not match for this result.",
					 uniqueIdentifier,
					 resultNode.getAttributeValue("UniqueIdentifier"));

		// Reverse the time.
		currentTime.add(GregorianCalendar.MINUTE, -30);

		// We have to change this to a new set to add an update from an outdated client.
		serverMessage = new StringBuffer();

		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
		serverMessage.append("	<Authentication> \n");
		serverMessage.append("		<Username>" + testUsername + "</Username> \n");
		serverMessage.append("		<Password><![CDATA[" + testPassword + "]]></Password> \n");
		serverMessage.append("	</Authentication> \n");
		// The same 30-minute slow clock as in the slow-success test, so the two tests differ only
		// in the ModificationTime below.
		serverMessage.append("	<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
		serverMessage.append("	<TransferredItems> \n");

		// TransferredItem
		serverMessage.append("		<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		// 11:09 is 31 minutes before 11:40; adding the 30-minute offset gives 11:39, one minute
		// older than the stored time, while the success test's 11:11 gives 11:41, so the two tests
		// bracket the comparison one minute on each side.
		serverMessage.append(" UniqueIdentifier=\"" + uniqueIdentifier + "\" ModificationTime=\"20030313T110900Z\"> \n");

		serverMessage.append("			<iCalendar> \n");
		serverMessage.append("				<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
		serverMessage.append("					<vevent> \n");

		serverMessage.append("						<dtstamp>20020508T000025Z</dtstamp> \n");
		serverMessage.append("						<dtstart>20020523T120000Z</dtstart> \n");
		serverMessage.append("						<dtend>20020523T180000Z</dtend> \n");
		serverMessage.append("						<transp>OPAQUE</transp> \n");
		serverMessage.append("						<summary>Offset Slow Should Fail</summary> \n");
		serverMessage.append("						<class>PUBLIC</class> \n");

		serverMessage.append("					</vevent> \n");
		serverMessage.append("				</vcalendar> \n");
		serverMessage.append("			</iCalendar> \n");

		serverMessage.append("		</TransferredItem> \n");
		serverMessage.append("	</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		serverResponse = sendServerTest(serverMessage.toString());

		errorMessage = findErrorMessage(serverResponse);

		itemResults = new Vector();

		// TransferredItemResults.
		assertTrue("TransferredItemResults element does not exist",
				   serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));

		resultsNode = (SimpleNode) itemResults.elementAt(0);

		assertTrue("TransferredItemResult element is not present",
				   resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));

		resultNode = (SimpleNode) itemResults.elementAt(0);

		// Expects the rejection of the write whose adjusted time is older; the GUID check below
		// still requires the result to name this item.
		assertEquals("The transaction should not have been successful.",
					 "False",
					 resultNode.getAttributeValue("Succeeded"));

		assertEquals("The unique identifiers do not match for this result.",
					 uniqueIdentifier,
					 resultNode.getAttributeValue("UniqueIdentifier"));
	}


	public void testUpdateDeletedItem() throws Exception
	{
		// Checks that an item can be written again after it has been deleted: it is created,
		// deleted through the protocol, then rewritten by the other account with a
		// ModificationTime a full day older than both earlier writes, and all three writes are
		// expected to succeed.
		StringBuffer serverMessage = new StringBuffer();

		// Delete the test item.
		XCCalendarEvent deleteEvent = new XCCalendarEvent();
		deleteEvent.setGuid(uniqueIdentifier);
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		dbConnection.executeDeleteMultiple(deleteEvent);

		// Create an item as XCNClient
		GregorianCalendar currentTime = new GregorianCalendar();

		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");

		// Format the client time in GMT.
		dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));

		// append
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
		serverMessage.append("	<Authentication> \n");
		serverMessage.append("		<Username>" + memberUsername + "</Username> \n");
		serverMessage.append("		<Password><![CDATA[" + memberPassword + "]]></Password> \n");
		serverMessage.append("	</Authentication> \n");
		serverMessage.append("	<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
		serverMessage.append("	<TransferredItems> \n");

		// TransferredItem
		serverMessage.append("		<TransferredItem Action=\"Modify\" IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		// This first write carries Action Modify even though the row was just removed, and the
		// test still expects Succeeded True for it.
		serverMessage.append(" UniqueIdentifier=\"" + uniqueIdentifier + "\" ModificationTime=\"20030313T114000Z\"> \n");

		serverMessage.append("			<iCalendar> \n");
		serverMessage.append("				<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
		serverMessage.append("					<vevent> \n");

		serverMessage.append("						<dtstamp>20020508T000025Z</dtstamp> \n");
		serverMessage.append("						<dtstart>20020523T120000Z</dtstart> \n");
		serverMessage.append("						<dtend>20020523T180000Z</dtend> \n");
		serverMessage.append("						<transp>OPAQUE</transp> \n");
		serverMessage.append("						<summary>Test updating deleted item</summary> \n");
		serverMessage.append("						<class>PUBLIC</class> \n");

		serverMessage.append("					</vevent> \n");
		serverMessage.append("				</vcalendar> \n");
		serverMessage.append("			</iCalendar> \n");

		serverMessage.append("		</TransferredItem> \n");
		serverMessage.append("	</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		SimpleNode serverResponse = sendServerTest(serverMessage.toString());

		String errorMessage = findErrorMessage(serverResponse);

		// Check for an error message.
		assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

		Vector itemResults = new Vector();

		// TransferredItemResults.
		assertTrue("TransferredItemResults element does not exist",
				   serverResponse.getChildNodeListByName("TransferredItemResults",
														 itemResults));

		SimpleNode resultsNode = (SimpleNode) itemResults.elementAt(0);

		assertTrue("TransferredItemResult element is not present",
				   resultsNode.getChildNodeListByName("TransferredItemResult",
													  itemResults));

		SimpleNode resultNode = (SimpleNode) itemResults.elementAt(0);

		assertEquals("The transaction was not successful",
					 "True",
					 resultNode.getAttributeValue("Succeeded"));

		assertEquals("The unique identifiers do not match for this result.",
					 uniqueIdentifier,
					 resultNode.getAttributeValue("UniqueIdentifier"));

		// Delete the item.
		serverMessage = new StringBuffer();

		// The delete is sent by the member account that created the item, with the same
		// ClientDateTime as before, because currentTime is never changed in this test.
		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
		serverMessage.append("	<Authentication> \n");
		serverMessage.append("		<Username>" + memberUsername + "</Username> \n");
		serverMessage.append("		<Password><![CDATA[" + memberPassword + "]]></Password> \n");
		serverMessage.append("	</Authentication> \n");
		serverMessage.append("	<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
		serverMessage.append("	<TransferredItems> \n");

		// TransferredItem
		serverMessage.append("		<TransferredItem IsPersonal=\"False\" Action=\"Delete\" OwnerName=\"PelteTix\" ");
		// 11:45 is five minutes after the create's 11:40, and the reported clock is still the real
		// time, so the delete is the newer change.
		serverMessage.append(" UniqueIdentifier=\"" + uniqueIdentifier + "\" ModificationTime=\"20030313T114500Z\"> \n");

		serverMessage.append("			<iCalendar> \n");
		serverMessage.append("				<vcalendar> \n");
		// The delete sends an empty vevent and a vcalendar without method or version attributes,
		// leaving the GUID and the Action on TransferredItem to say what is deleted.
		serverMessage.append("			<vevent /> \n");
		serverMessage.append("			</vcalendar> \n");
		serverMessage.append("			</iCalendar> \n");

		serverMessage.append("		</TransferredItem> \n");
		serverMessage.append("	</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		serverResponse = sendServerTest(serverMessage.toString());

		errorMessage = findErrorMessage(serverResponse);

		itemResults = new Vector();

		// TransferredItemResults.
		assertTrue("TransferredItemResults element does not exist",
				   serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));

		resultsNode = (SimpleNode) itemResults.elementAt(0);

		assertTrue("TransferredItemResult element is not present",
				   resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));

		resultNode = (SimpleNode) itemResults.elementAt(0);

		// The delete has to succeed for the last step to mean anything; otherwise the final write
		// would meet a live item, as in the offset tests.
		assertEquals("The transaction should have been successful.",
					 "True",
					 resultNode.getAttributeValue("Succeeded"));

		assertEquals("The unique identifiers do not match for this result.",
					 uniqueIdentifier,
					 resultNode.getAttributeValue("UniqueIdentifier"));

		// Now push another event up.
		serverMessage = new StringBuffer();

		serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
		serverMessage.append("	<Authentication> \n");
		// The rewrite comes from the test account, the same account that sends the conflicting
		// writes in the other tests.
		serverMessage.append("		<Username>" + testUsername + "</Username> \n");
		serverMessage.append("		<Password><![CDATA[" + testPassword + "]]></Password> \n");
		serverMessage.append("	</Authentication> \n");
		serverMessage.append("	<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
		serverMessage.append("	<TransferredItems> \n");

		// TransferredItem
		serverMessage.append("		<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" ");
		// 20030312T110900Z falls on 12 March, a day and about half an hour before the create and
		// the delete, and this write carries no Action attribute.
		serverMessage.append(" UniqueIdentifier=\"" + uniqueIdentifier + "\" ModificationTime=\"20030312T110900Z\"> \n");

		serverMessage.append("			<iCalendar> \n");
		serverMessage.append("				<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
		serverMessage.append("					<vevent> \n");

		serverMessage.append("						<dtstamp>20020508T000025Z</dtstamp> \n");
		serverMessage.append("						<dtstart>20020523T120000Z</dtstart> \n");
		serverMessage.append("						<dtend>20020523T180000Z</dtend> \n");
		serverMessage.append("						<transp>OPAQUE</transp> \n");
		serverMessage.append("						<summary>Staff Retreat Current</summary> \n");
		serverMessage.append("						<class>PUBLIC</class> \n");

		serverMessage.append("					</vevent> \n");
		serverMessage.append("				</vcalendar> \n");
		serverMessage.append("			</iCalendar> \n");

		serverMessage.append("		</TransferredItem> \n");
		serverMessage.append("	</TransferredItems> \n");
		serverMessage.append("</PelteTixTransaction> \n");

		serverResponse = sendServerTest(serverMessage.toString());

		errorMessage = findErrorMessage(serverResponse);

		itemResults = new Vector();

		// TransferredItemResults.
		assertTrue("TransferredItemResults element does not exist",
				   serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));

		resultsNode = (SimpleNode) itemResults.elementAt(0);

		assertTrue("TransferredItemResult element is not present",
				   resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));

		resultNode = (SimpleNode) itemResults.elementAt(0);

		// Success is asserted even though this timestamp is older than every earlier write, unlike
		// the two tests that expect an older adjusted time to be rejected.
		assertEquals("The transaction should have been successful.",
					 "True",
					 resultNode.getAttributeValue("Succeeded"));

		assertEquals("The unique identifiers do not match for this result.",
					 uniqueIdentifier,
					 resultNode.getAttributeValue("UniqueIdentifier"));
	}

}
