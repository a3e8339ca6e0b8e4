/*
 * Exercises the server's handling of recurring calendar events. Each test builds one XML
 * transaction holding a single event whose recurrence is described in a different way, sends it
 * with sendServerTest and asserts on the parsed reply. Every test follows the same order: delete
 * any stored event carrying the test's fixed identifier, format the current time in GMT for the
 * client timestamp, assemble the message, send it, then walk the reply tree. The tests share only
 * the inherited credentials, helpers and constant, and each uses its own identifier.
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
 * Each public void method whose name starts with test is one case, picked up by reflection through
 * suite. The six recurrence cases differ only in identifier, start date, summary and recurrence
 * block.
 */
public class TestRecurringEvent extends AbstractServerTest {

	/**
	 * The name is handed to the superclass; under JUnit 3 conventions it identifies the single
	 * test method that this instance runs.
	 */
	public TestRecurringEvent(String name) {
		super(name);
	}

	/**
	 * Runs the whole suite in the text-mode JUnit runner, so the cases can be started from the
	 * command line without an IDE.
	 */
	public static void main(String[] args) {
		TestRunner.run(suite());
	}

	/**
	 * Building the suite from the class object collects every public void test* method, so a case
	 * added below is run without any change here.
	 */
	public static Test suite() {
		TestSuite suite =
			new TestSuite(TestRecurringEvent.class);
		return suite;
	}

	/**
	 * Monthly recurrence tied to the tenth of the month, interval 1, bounded by an end instant.
	 * The first occurrence runs two hours, from 170000Z to 190000Z on 20030310.
	 */
	public void testEvery10thOfTheMonth() throws Exception {

    	StringBuffer serverMessage = new StringBuffer();
    	// Fixed identifier, distinct from those of the other tests. The same string is sent as the
    	// UniqueIdentifier attribute and compared with the reply's attribute at the end.
    	String uniqueIdentifier = "00000000B5D8CDF317CD1A48B41090C81E4238D4C480312618";
    	// An event holding only the identifier is the argument for the delete below.
    	XCCalendarEvent deleteEvent = new XCCalendarEvent();
    	deleteEvent.setGuid(uniqueIdentifier);

    	IDBConnection dbConnection = XCDatabaseManager.getConnection();
    	// The delete runs before the send, so a rerun uploads the identifier after the copy stored
    	// by the previous run has been removed. Moving it after the send would delete the event
    	// this test has just uploaded.
    	dbConnection.executeDeleteMultiple(deleteEvent);
    	// The current time becomes the ClientDateTime value. That element is the only part of the
    	// message that changes from run to run.
    	GregorianCalendar currentTime = new GregorianCalendar();

    	// The quoted T and Z are literal characters. The pattern writes five in the afternoon GMT
    	// on 10 March 2003 as 20030310T170000Z, the same shape as the fixed timestamps in the
    	// message.
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
    	// Formatting in GMT makes the literal Z correct. With the JVM's default zone, the digits
    	// would shift by the local offset while the string still ended in Z.
    	dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));

    	// The message is built one element per append. The tabs, spaces and newlines only indent
    	// it, and the root element opened here is closed by the last append.
    	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
    	serverMessage.append("\t<Authentication> \n");
    	serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
    	// CDATA keeps characters such as < or & in the password from being read as markup.
    	serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
    	serverMessage.append("\t</Authentication> \n");
    	serverMessage.append("\t<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
    	serverMessage.append("\t<TransferredItems> \n");
    	// The identifier is concatenated straight into the attribute, so what is sent is exactly
    	// what the final assertion expects back. ModificationTime repeats the fixed dtstamp value.
    	serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"" + testUsername + "\"" + " UniqueIdentifier=\"" + uniqueIdentifier + "\" " + "ModificationTime=\"20020508T000025Z\"> \n");
    	serverMessage.append("\t\t\t<iCalendar> \n");
    	// The calendar payload is an XML rendering of iCalendar: vcalendar wraps one vevent, whose
    	// child elements carry the property names in lower case.
    	serverMessage.append("\t\t\t\t<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
    	serverMessage.append("\t\t\t\t\t<vevent> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtstamp>20020508T000025Z</dtstamp> \n");
    	// dtstart and dtend fix the first occurrence; the recurrence block below repeats it.
    	serverMessage.append("\t\t\t\t\t\t<dtstart>20030310T170000Z</dtstart> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtend>20030310T190000Z</dtend> \n");
    	serverMessage.append("\t\t\t\t\t\t<transp>OPAQUE</transp> \n");
		serverMessage.append("\t\t\t\t\t\t<summary>Recurs every 10th of the month (11-1)</summary> \n");
		serverMessage.append("\t\t\t\t\t\t<class>PUBLIC</class> \n");
		// The recurrence is given as custom x- prefixed elements rather than an rrule. The type
		// attribute names the period, monthly here, and the child elements carry the interval, the
		// instance and the end.
		serverMessage.append("\t\t\t\t\t\t<x-peltetix-recurrence type=\"monthly\">\n");
		serverMessage.append("\t\t\t\t\t\t\t<x-peltetix-interval>1</x-peltetix-interval>\n");
		// The instance is 10, with no day-of-week list beside it, matching the summary's every
		// 10th. The later monthly tests pair this element with a day list and the values 3 and -1.
		serverMessage.append("\t\t\t\t\t\t\t<x-peltetix-instance>10</x-peltetix-instance>\n");
		// The end is an instant in the same timestamp form, about two years after dtstart. The
		// series is therefore bounded by date, where the next test bounds it by count.
		serverMessage.append("\t\t\t\t\t\t\t<x-peltetix-repeatuntil>20050312T160000Z</x-peltetix-repeatuntil>\n");
		serverMessage.append("\t\t\t\t\t\t</x-xcnetwork-recurrence>\n");
    	serverMessage.append("\t\t\t\t\t</vevent> \n");
    	serverMessage.append("\t\t\t\t</vcalendar> \n");
    	serverMessage.append("\t\t\t</iCalendar> \n");
    	serverMessage.append("\t\t</TransferredItem> \n");
    	serverMessage.append("\t</TransferredItems> \n");
    	// Every test ends its request with this same SynchRequest; the assertions read only the
    	// item results.
    	serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
    	serverMessage.append("</PelteTixTransaction> \n");

    	// sendServerTest returns the reply already parsed into a SimpleNode tree, which the
    	// assertions walk by element name.
    	SimpleNode serverResponse = sendServerTest(serverMessage.toString());

    	String errorMessage = findErrorMessage(serverResponse);

    	// An error message in the reply fails the test at this point, before any item result is
    	// read. JUnit then reports the found message as the actual value.
    	assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
    	Vector itemResults = new Vector();
		// The reply is walked two levels down, first TransferredItemResults and then
		// TransferredItemResult, taking element 0 at each level. One item was sent, so one result
		// is expected.
		assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));
		SimpleNode resultsNode = (SimpleNode)itemResults.elementAt(0);
		assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));
		SimpleNode resultNode = (SimpleNode)itemResults.elementAt(0);
		// Succeeded is compared with the exact string True, so a differently cased value also
		// fails.
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));

		// the result must refer to the item that was sent
		assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));

	}

	/**
	 * Daily recurrence every 4 days, bounded by a count instead of a date. totaloccurrences takes
	 * the place of the repeatuntil element of the first test, and no instance element is sent. The
	 * start and end match the first test.
	 */
	public void testEvery4DaysFor16Occurrences() throws Exception {

    	StringBuffer serverMessage = new StringBuffer();
    	String uniqueIdentifier = "00000000B5D8CDF317CD1A48B41090C81E4238D4C480312619";

    	XCCalendarEvent deleteEvent = new XCCalendarEvent();
    	deleteEvent.setGuid(uniqueIdentifier);

    	IDBConnection dbConnection = XCDatabaseManager.getConnection();
    	// Same order as the first test: the delete precedes the send.
    	dbConnection.executeDeleteMultiple(deleteEvent);
    	GregorianCalendar currentTime = new GregorianCalendar();

    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
    	dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));

    	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
    	serverMessage.append("\t<Authentication> \n");
    	serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
    	serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
    	serverMessage.append("\t</Authentication> \n");
    	serverMessage.append("\t<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
    	serverMessage.append("\t<TransferredItems> \n");
    	serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"" + testUsername + "\"" + " UniqueIdentifier=\"" + uniqueIdentifier + "\" " + "ModificationTime=\"20020508T000025Z\"> \n");
    	serverMessage.append("\t\t\t<iCalendar> \n");
    	serverMessage.append("\t\t\t\t<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
    	serverMessage.append("\t\t\t\t\t<vevent> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtstamp>20020508T000025Z</dtstamp> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtstart>20030310T170000Z</dtstart> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtend>20030310T190000Z</dtend> \n");
    	serverMessage.append("\t\t\t\t\t\t<transp>OPAQUE</transp> \n");
		serverMessage.append("\t\t\t\t\t\t<summary>Recurs every 4th day, for 16 occurrences</summary> \n");
		serverMessage.append("\t\t\t\t\t\t<class>PUBLIC</class> \n");
		serverMessage.append("\t\t\t\t\t\t<x-peltetix-recurrence type=\"daily\">\n");
		// With type daily, the interval of 4 matches the summary's every 4th day.
		serverMessage.append("\t\t\t\t\t\t\t<x-peltetix-interval>4</x-peltetix-interval>\n");
		// If each interval step is four days, the 16th start falls 15 × 4 = 60 days after 10 March
		// 2003, which is 9 May 2003.
		serverMessage.append("\t\t\t\t\t\t\t<x-peltetix-totaloccurrences>16</x-peltetix-totaloccurrences>\n");
		serverMessage.append("\t\t\t\t\t\t</x-xcnetwork-recurrence>\n");
    	serverMessage.append("\t\t\t\t\t</vevent> \n");
    	serverMessage.append("\t\t\t\t</vcalendar> \n");
    	serverMessage.append("\t\t\t</iCalendar> \n");
    	serverMessage.append("\t\t</TransferredItem> \n");
    	serverMessage.append("\t</TransferredItems> \n");
    	serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
    	serverMessage.append("</PelteTixTransaction> \n");

    	// The reply handling from here on is identical in every test; only the expected identifier
    	// changes.
    	SimpleNode serverResponse = sendServerTest(serverMessage.toString());

    	String errorMessage = findErrorMessage(serverResponse);

    	assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
    	Vector itemResults = new Vector();
		assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));
		SimpleNode resultsNode = (SimpleNode)itemResults.elementAt(0);
		assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));
		SimpleNode resultNode = (SimpleNode)itemResults.elementAt(0);
		// Success is read from the attribute of the first result only, which is enough because the
		// message holds a single item.
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));

		// the result must refer to the item that was sent
		assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));

	}

	/**
	 * Weekly recurrence on the five days Monday to Friday, limited to 8 occurrences, starting
	 * 20030328, a Friday.
	 */
	public void testEveryWeekdayFor8Occurrences() throws Exception {

    	StringBuffer serverMessage = new StringBuffer();
    	String uniqueIdentifier = "00000000B5D8CDF317CD1A48B41090C81E4238D4C480312712";

    	XCCalendarEvent deleteEvent = new XCCalendarEvent();
    	deleteEvent.setGuid(uniqueIdentifier);

    	IDBConnection dbConnection = XCDatabaseManager.getConnection();
    	dbConnection.executeDeleteMultiple(deleteEvent);
    	GregorianCalendar currentTime = new GregorianCalendar();

    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
    	dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));

    	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
    	serverMessage.append("\t<Authentication> \n");
    	serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
    	serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
    	serverMessage.append("\t</Authentication> \n");
    	serverMessage.append("\t<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
    	serverMessage.append("\t<TransferredItems> \n");
    	// The identifier differs from both earlier tests, so this test's delete step targets only
    	// its own event.
    	serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"" + testUsername + "\"" + " UniqueIdentifier=\"" + uniqueIdentifier + "\" " + "ModificationTime=\"20020508T000025Z\"> \n");
    	serverMessage.append("\t\t\t<iCalendar> \n");
    	serverMessage.append("\t\t\t\t<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
    	serverMessage.append("\t\t\t\t\t<vevent> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtstamp>20020508T000025Z</dtstamp> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtstart>20030328T170000Z</dtstart> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtend>20030328T190000Z</dtend> \n");
    	serverMessage.append("\t\t\t\t\t\t<transp>OPAQUE</transp> \n");
		serverMessage.append("\t\t\t\t\t\t<summary>Recurs every weekday for 8 occurrences (11-1)</summary> \n");
		serverMessage.append("\t\t\t\t\t\t<class>PUBLIC</class> \n");
		serverMessage.append("\t\t\t\t\t\t<x-peltetix-recurrence type=\"weekly\">\n");
		// Each selected day is an empty child element of the day list; five are listed here.
		serverMessage.append("\t\t\t\t\t\t\t<x-xcnetwork-daysofweek>\n");
		serverMessage.append("\t\t\t\t\t\t\t\t<x-xcnetwork-monday/>\n");
		serverMessage.append("\t\t\t\t\t\t\t\t<x-xcnetwork-tuesday/>\n");
		serverMessage.append("\t\t\t\t\t\t\t\t<x-xcnetwork-wednesday/>\n");
		serverMessage.append("\t\t\t\t\t\t\t\t<x-xcnetwork-thursday/>\n");
		serverMessage.append("\t\t\t\t\t\t\t\t<x-xcnetwork-friday/>\n");
		serverMessage.append("\t\t\t\t\t\t\t</x-xcnetwork-daysofweek>");
		// Unlike the two-week test, no interval element is sent for this weekly rule. If the
		// Friday start counts as the first occurrence, eight weekdays run to Tuesday 8 April 2003.
		serverMessage.append("\t\t\t\t\t\t\t<x-peltetix-totaloccurrences>8</x-peltetix-totaloccurrences>\n");
		serverMessage.append("\t\t\t\t\t\t</x-xcnetwork-recurrence>\n");
    	serverMessage.append("\t\t\t\t\t</vevent> \n");
    	serverMessage.append("\t\t\t\t</vcalendar> \n");
    	serverMessage.append("\t\t\t</iCalendar> \n");
    	serverMessage.append("\t\t</TransferredItem> \n");
    	serverMessage.append("\t</TransferredItems> \n");
    	serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
    	serverMessage.append("</PelteTixTransaction> \n");

    	// The message is sent only after the delete, once the whole string is assembled.
    	SimpleNode serverResponse = sendServerTest(serverMessage.toString());

    	String errorMessage = findErrorMessage(serverResponse);

    	assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
    	Vector itemResults = new Vector();
		assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));
		SimpleNode resultsNode = (SimpleNode)itemResults.elementAt(0);
		assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));
		SimpleNode resultNode = (SimpleNode)itemResults.elementAt(0);
		// A False or missing Succeeded attribute fails here with the message shown.
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));

		// the result must refer to the item that was sent
		assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));

	}


	/**
	 * Weekly recurrence every second week on Sunday, Tuesday and Friday, with neither a count nor
	 * an end date, so the series has no bound. The first occurrence is 20030323, a Sunday.
	 */
	public void testEvery2WeeksOnSunTueFridayForever() throws Exception {

    	StringBuffer serverMessage = new StringBuffer();
    	String uniqueIdentifier = "00000000B5D8CDF317CD1A48B41090C81E4238D4C480312713";
    	XCCalendarEvent deleteEvent = new XCCalendarEvent();
    	deleteEvent.setGuid(uniqueIdentifier);
    	IDBConnection dbConnection = XCDatabaseManager.getConnection();
    	// Same delete-then-send order as the other tests, keyed by this test's own identifier.
    	dbConnection.executeDeleteMultiple(deleteEvent);
    	GregorianCalendar currentTime = new GregorianCalendar();
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
    	dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));

    	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
    	serverMessage.append("\t<Authentication> \n");
    	serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
    	serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
    	serverMessage.append("\t</Authentication> \n");
    	serverMessage.append("\t<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
    	serverMessage.append("\t<TransferredItems> \n");
    	serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"" + testUsername + "\"" + " UniqueIdentifier=\"" + uniqueIdentifier + "\" " + "ModificationTime=\"20020508T000025Z\"> \n");
    	serverMessage.append("\t\t\t<iCalendar> \n");
    	serverMessage.append("\t\t\t\t<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
    	serverMessage.append("\t\t\t\t\t<vevent> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtstamp>20020508T000025Z</dtstamp> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtstart>20030323T170000Z</dtstart> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtend>20030323T190000Z</dtend> \n");
    	serverMessage.append("\t\t\t\t\t\t<transp>OPAQUE</transp> \n");
		serverMessage.append("\t\t\t\t\t\t<summary>Recur every 2 weeks on Sun., Tue., and Fri. forever (3:00 - 3:30)</summary> \n");
		serverMessage.append("\t\t\t\t\t\t<class>PUBLIC</class> \n");
		serverMessage.append("\t\t\t\t\t\t<x-peltetix-recurrence type=\"weekly\">\n");
		serverMessage.append("\t\t\t\t\t\t\t<x-xcnetwork-daysofweek>\n");
		// Sunday is listed first here, while the weekday tests start their lists at Monday.
		serverMessage.append("\t\t\t\t\t\t\t\t<x-xcnetwork-sunday/>\n");
		serverMessage.append("\t\t\t\t\t\t\t\t<x-xcnetwork-tuesday/>\n");
		serverMessage.append("\t\t\t\t\t\t\t\t<x-xcnetwork-friday/>\n");
		serverMessage.append("\t\t\t\t\t\t\t</x-xcnetwork-daysofweek>\n");
		// Interval 2 is paired with type weekly, where the summary reads every 2 weeks.
		serverMessage.append("\t\t\t\t\t\t\t<x-peltetix-interval>2</x-peltetix-interval>\n");
		serverMessage.append("\t\t\t\t\t\t</x-xcnetwork-recurrence>\n");
    	serverMessage.append("\t\t\t\t\t</vevent> \n");
    	serverMessage.append("\t\t\t\t</vcalendar> \n");
    	serverMessage.append("\t\t\t</iCalendar> \n");
    	serverMessage.append("\t\t</TransferredItem> \n");
    	serverMessage.append("\t</TransferredItems> \n");
    	serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
    	serverMessage.append("</PelteTixTransaction> \n");

    	// Parsing, the error check and the result walk follow, as in the tests above.
    	SimpleNode serverResponse = sendServerTest(serverMessage.toString());
    	String errorMessage = findErrorMessage(serverResponse);
    	assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
    	Vector itemResults = new Vector();
		assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));
		SimpleNode resultsNode = (SimpleNode)itemResults.elementAt(0);
		assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));
		SimpleNode resultNode = (SimpleNode)itemResults.elementAt(0);
		// The event counts as stored only if the result reports True.
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
		// the result must refer to the item that was sent
		assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
	}

	/**
	 * Monthly recurrence built from a Monday-to-Friday day list plus instance 3, the third weekday
	 * of each month according to the summary. For March 2003 the 1st and 2nd fall on a weekend and
	 * the weekdays begin on the 3rd, so the third weekday is Wednesday 5 March.
	 */
	public void testThirdWeekdayOfEveryMonth() throws Exception {

    	StringBuffer serverMessage = new StringBuffer();
    	String uniqueIdentifier = "00000000B5D8CDF317CD1A48B41090C81E4238D4C480312714";
    	XCCalendarEvent deleteEvent = new XCCalendarEvent();
    	deleteEvent.setGuid(uniqueIdentifier);

    	IDBConnection dbConnection = XCDatabaseManager.getConnection();
    	// The earlier copy is removed before the new event is sent.
    	dbConnection.executeDeleteMultiple(deleteEvent);
    	GregorianCalendar currentTime = new GregorianCalendar();
    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
    	dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));

    	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
    	serverMessage.append("\t<Authentication> \n");
    	serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
    	serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
    	serverMessage.append("\t</Authentication> \n");
    	serverMessage.append("\t<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
    	serverMessage.append("\t<TransferredItems> \n");
    	serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"" + testUsername + "\"" + " UniqueIdentifier=\"" + uniqueIdentifier + "\" " + "ModificationTime=\"20020508T000025Z\"> \n");
    	serverMessage.append("\t\t\t<iCalendar> \n");
    	serverMessage.append("\t\t\t\t<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
    	serverMessage.append("\t\t\t\t\t<vevent> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtstamp>20020508T000025Z</dtstamp> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtstart>20030323T170000Z</dtstart> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtend>20030323T190000Z</dtend> \n");
    	serverMessage.append("\t\t\t\t\t\t<transp>OPAQUE</transp> \n");
		serverMessage.append("\t\t\t\t\t\t<summary>Recur   Third weekday of every month (1-1:30)</summary> \n");
		serverMessage.append("\t\t\t\t\t\t<class>PUBLIC</class> \n");
		serverMessage.append("\t\t\t\t\t\t<x-peltetix-recurrence type=\"monthly\">\n");
		// The same five-day list as the weekday test, here under a monthly type.
		serverMessage.append("\t\t\t\t\t\t\t<x-xcnetwork-daysofweek>\n");
		serverMessage.append("\t\t\t\t\t\t\t\t<x-xcnetwork-monday/>\n");
		serverMessage.append("\t\t\t\t\t\t\t\t<x-xcnetwork-tuesday/>\n");
		serverMessage.append("\t\t\t\t\t\t\t\t<x-xcnetwork-wednesday/>\n");
		serverMessage.append("\t\t\t\t\t\t\t\t<x-xcnetwork-thursday/>\n");
		serverMessage.append("\t\t\t\t\t\t\t\t<x-xcnetwork-friday/>\n");
		serverMessage.append("\t\t\t\t\t\t\t</x-xcnetwork-daysofweek>\n");
		serverMessage.append("\t\t\t\t\t\t\t<x-peltetix-interval>1</x-peltetix-interval>\n");
		// Instance 3 picks the third of the listed weekdays, as the summary states. The next test
		// puts -1 in this element instead.
		serverMessage.append("\t\t\t\t\t\t\t<x-peltetix-instance>3</x-peltetix-instance>\n");
		serverMessage.append("\t\t\t\t\t\t</x-xcnetwork-recurrence>\n");
    	serverMessage.append("\t\t\t\t\t</vevent> \n");
    	serverMessage.append("\t\t\t\t</vcalendar> \n");
    	serverMessage.append("\t\t\t</iCalendar> \n");
    	serverMessage.append("\t\t</TransferredItem> \n");
    	serverMessage.append("\t</TransferredItems> \n");
    	serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
    	serverMessage.append("</PelteTixTransaction> \n");

    	// The reply is checked the same way as in every other test.
    	SimpleNode serverResponse = sendServerTest(serverMessage.toString());
    	String errorMessage = findErrorMessage(serverResponse);
    	assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
    	Vector itemResults = new Vector();
		assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));
		SimpleNode resultsNode = (SimpleNode)itemResults.elementAt(0);
		assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));
		SimpleNode resultNode = (SimpleNode)itemResults.elementAt(0);
		// The attribute value must be exactly True.
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
		// the result must refer to the item that was sent
		assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
	}

	/**
	 * Last weekend day of each month: Saturday and Sunday are listed with instance -1. March 2003
	 * ends on Monday the 31st, so its last weekend day is Sunday the 30th.
	 */
	public void testLastWeekendDayOfEveryMonth() throws Exception {

    	StringBuffer serverMessage = new StringBuffer();
    	String uniqueIdentifier = "00000000B5D8CDF317CD1A48B41090C81E4238D4C480312715";

    	XCCalendarEvent deleteEvent = new XCCalendarEvent();
    	deleteEvent.setGuid(uniqueIdentifier);

    	IDBConnection dbConnection = XCDatabaseManager.getConnection();
    	// The delete runs before the send, as in the other tests.
    	dbConnection.executeDeleteMultiple(deleteEvent);
    	GregorianCalendar currentTime = new GregorianCalendar();

    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
    	dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));

    	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
    	serverMessage.append("\t<Authentication> \n");
    	serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
    	serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
    	serverMessage.append("\t</Authentication> \n");
    	serverMessage.append("\t<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
    	serverMessage.append("\t<TransferredItems> \n");
    	serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"" + testUsername + "\"" + " UniqueIdentifier=\"" + uniqueIdentifier + "\" " + "ModificationTime=\"20020508T000025Z\"> \n");
    	serverMessage.append("\t\t\t<iCalendar> \n");
    	serverMessage.append("\t\t\t\t<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
    	serverMessage.append("\t\t\t\t\t<vevent> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtstamp>20020508T000025Z</dtstamp> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtstart>20030323T170000Z</dtstart> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtend>20030323T190000Z</dtend> \n");
    	serverMessage.append("\t\t\t\t\t\t<transp>OPAQUE</transp> \n");
		serverMessage.append("\t\t\t\t\t\t<summary>The last weekend day of every month (1-1:30)</summary> \n");
		serverMessage.append("\t\t\t\t\t\t<class>PUBLIC</class> \n");
		serverMessage.append("\t\t\t\t\t\t<x-peltetix-recurrence type=\"monthly\">\n");
		serverMessage.append("\t\t\t\t\t\t\t<x-xcnetwork-daysofweek>\n");
		serverMessage.append("\t\t\t\t\t\t\t\t<x-xcnetwork-saturday/>\n");
		serverMessage.append("\t\t\t\t\t\t\t\t<x-xcnetwork-sunday/>\n");
		serverMessage.append("\t\t\t\t\t\t\t</x-xcnetwork-daysofweek>\n");
		serverMessage.append("\t\t\t\t\t\t\t<x-peltetix-interval>1</x-peltetix-interval>\n");
		// -1 here has the same role as BYSETPOS=-1 in the rrule test below, which sends the same
		// summary, start and end.
		serverMessage.append("\t\t\t\t\t\t\t<x-peltetix-instance>-1</x-peltetix-instance>\n");
		serverMessage.append("\t\t\t\t\t\t</x-xcnetwork-recurrence>\n");
    	serverMessage.append("\t\t\t\t\t</vevent> \n");
    	serverMessage.append("\t\t\t\t</vcalendar> \n");
    	serverMessage.append("\t\t\t</iCalendar> \n");
    	serverMessage.append("\t\t</TransferredItem> \n");
    	serverMessage.append("\t</TransferredItems> \n");
    	serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
    	serverMessage.append("</PelteTixTransaction> \n");

    	// The reply tree is walked as in the other tests.
    	SimpleNode serverResponse = sendServerTest(serverMessage.toString());
    	String errorMessage = findErrorMessage(serverResponse);
    	assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
    	Vector itemResults = new Vector();
		assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));
		SimpleNode resultsNode = (SimpleNode)itemResults.elementAt(0);
		assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));
		SimpleNode resultNode = (SimpleNode)itemResults.elementAt(0);
		// The event counts as accepted only on an exact True.
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));

		// the result must refer to the item that was sent
		assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));

	}

	/**
	 * The same schedule as the previous test, but carried as a standard iCalendar RRULE string
	 * instead of the custom elements, so the pair compares the two encodings. The identifier
	 * differs from the previous test's.
	 */
	public void testLastWeekendDayOfEveryMonthRruleVersion() throws Exception {

    	StringBuffer serverMessage = new StringBuffer();
    	String uniqueIdentifier = "00000000B5D8CDF317CD1A48B41090C81E4238D4C480312717";

    	XCCalendarEvent deleteEvent = new XCCalendarEvent();
    	deleteEvent.setGuid(uniqueIdentifier);

    	IDBConnection dbConnection = XCDatabaseManager.getConnection();
    	// Clears any earlier copy of this test's own event before sending.
    	dbConnection.executeDeleteMultiple(deleteEvent);
    	GregorianCalendar currentTime = new GregorianCalendar();

    	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
    	dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));

    	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
    	serverMessage.append("\t<Authentication> \n");
    	serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
    	serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
    	serverMessage.append("\t</Authentication> \n");
    	serverMessage.append("\t<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
    	serverMessage.append("\t<TransferredItems> \n");
    	serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"" + testUsername + "\"" + " UniqueIdentifier=\"" + uniqueIdentifier + "\" " + "ModificationTime=\"20020508T000025Z\"> \n");
    	serverMessage.append("\t\t\t<iCalendar> \n");
    	serverMessage.append("\t\t\t\t<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
    	serverMessage.append("\t\t\t\t\t<vevent> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtstamp>20020508T000025Z</dtstamp> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtstart>20030323T170000Z</dtstart> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtend>20030323T190000Z</dtend> \n");
    	serverMessage.append("\t\t\t\t\t\t<transp>OPAQUE</transp> \n");
		serverMessage.append("\t\t\t\t\t\t<summary>The last weekend day of every month (1-1:30)</summary> \n");
		serverMessage.append("\t\t\t\t\t\t<class>PUBLIC</class> \n");
		// Under iCalendar rules, BYDAY=SU,SA forms each month's set of Sundays and Saturdays, and
		// BYSETPOS=-1 keeps the last member. For March 2003 the set ends with Sunday the 30th.
		// Listing SU before SA does not change the set.
		serverMessage.append("\t\t\t\t\t\t<rrule>FREQ=MONTHLY;BYDAY=SU,SA;BYSETPOS=-1</rrule>\n");
    	serverMessage.append("\t\t\t\t\t</vevent> \n");
    	serverMessage.append("\t\t\t\t</vcalendar> \n");
    	serverMessage.append("\t\t\t</iCalendar> \n");
    	serverMessage.append("\t\t</TransferredItem> \n");
    	serverMessage.append("\t</TransferredItems> \n");
    	serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
    	serverMessage.append("</PelteTixTransaction> \n");

    	// With no custom recurrence elements present, the server must read the rule from the rrule
    	// element alone for this item to succeed.
    	SimpleNode serverResponse = sendServerTest(serverMessage.toString());
    	String errorMessage = findErrorMessage(serverResponse);
    	assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
    	Vector itemResults = new Vector();
		assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));
		SimpleNode resultsNode = (SimpleNode)itemResults.elementAt(0);
		assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));
		SimpleNode resultNode = (SimpleNode)itemResults.elementAt(0);
		// The success check is the same as in the custom-element version, so both encodings must
		// be accepted.
		assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));

		// the result must refer to the item that was sent
		assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));

	}
}
