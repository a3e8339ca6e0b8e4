/*
 * setUp creates a fresh user through WebTestData, and tearDown deletes that user's web rows and
 * the user itself, so each test sees only the rows it inserts. The tests insert xc_web_* rows
 * through insert and check three beans: the letters ContactAlphabetDisplay reports, how
 * CombinedSearchResults merges and pages contacts, events and tasks, and how EventInstance counts
 * segments of an event and of its parts. search builds each page the way the beans expect: one
 * item type at a time, ordered by the summary column, 12 rows from an offset, with the total
 * count.
 */
package test.com.peltetix.server.web;

import com.reusable.model.Model;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCUser;
import com.peltetix.model.XCWebCalendarEvent;
import com.peltetix.model.XCWebContact;
import com.peltetix.model.XCWebTask;
import com.peltetix.server.freebusy.FreeBusyType;
import com.peltetix.server.web.CombinedSearchResults;
import com.peltetix.server.web.ContactAlphabetDisplay;
import com.peltetix.server.web.EventInstance;
import com.peltetix.server.web.ItemSearchResult;
import com.peltetix.server.web.WebItemList;
import com.peltetix.server.web.WebItemSearchQuery;
import com.peltetix.server.web.XCConnectSession;
import com.peltetix.server.web.XCWebItem;

import java.util.GregorianCalendar;
import java.util.Vector;

import junit.framework.TestCase;

/** The web page beans over the xc_web_* rows of one user. */
public class TestWebBeans extends TestCase {

	private XCUser user = null;

	public TestWebBeans(String name) {
		super(name);
	}

	protected void setUp() throws Exception {
		user = WebTestData.createUser("secret");
	}

	protected void tearDown() throws Exception {
		WebTestData.removeUser(user);
	}

	public void testContactAlphabet() throws Exception {
		// The letter checks mix case and a digit: 'b' must match "baker", '0' must match "7th
		// Street Cafe", and 'c' must stay unavailable even though "Cafe" appears inside one name.
		String[] lastNames = { "Adams", "baker", "7th Street Cafe", "Zorn" };
		for (int x = 0; x < lastNames.length; x++) {
			XCWebContact contact = new XCWebContact();
			contact.setLastName(lastNames[x]);
			insert(contact);
		}
		ContactAlphabetDisplay display = new ContactAlphabetDisplay();
		// The where clause limits the display to this test's user, and the sort property is the
		// last_name column.
		display.initialize("where xc_user_id = " + user.getXCUserID(), new XCConnectSession.ContactSortByType("last_name"), XCDatabaseManager.getConnection());
		assertTrue(display.isAvailable('A') && display.isAvailable('b') && display.isAvailable('z') && display.isAvailable('0'));
		assertFalse(display.isAvailable('c'));
	}

	public void testCombinedSearchPaging() throws Exception {
		// 20 items, "Item 00" to "Item 19": contacts, events and tasks interleaved
		for (int x = 0; x < 20; x++) {
			// Zero padding keeps string order equal to numeric order, so "Item 09" sorts before
			// "Item 10".
			String summary = (x < 10 ? "Item 0" : "Item ") + x;
			// Even x gives 10 contacts; x % 6 == 5 gives tasks at 5, 11 and 17; the other 7 odd
			// values (1, 3, 7, 9, 13, 15, 19) give events, 20 items in all.
			if (x % 2 == 0) {
				XCWebContact contact = new XCWebContact();
				contact.setLastName(summary);
				insert(contact);
			} else if (x % 6 == 5) {
				XCWebTask task = new XCWebTask();
				task.setSubject(summary);
				insert(task);
			} else {
				XCWebCalendarEvent event = new XCWebCalendarEvent();
				event.setSubject(summary);
				insert(event);
			}
		}

		CombinedSearchResults results = new CombinedSearchResults(new WebItemSearchQuery());
		StringBuffer shown = new StringBuffer();
		for (int page = 1; page <= 2; page++) {
			// Each type is queried from its own offset, which results tracks and nextPage advances
			// by how many of that type the previous page showed.
			results.setPageResults(search(new XCWebContact(), "LastName", results.getCurrentContactOffset()),
				search(new XCWebCalendarEvent(), "Subject", results.getCurrentEventOffset()),
				search(new XCWebTask(), "Subject", results.getCurrentTaskOffset()));
			// With 12 per page, 20 items give 12 on the first page and the remaining 8 on the
			// second.
			assertEquals(page == 1 ? 12 : 8, results.getResults().size());
			assertEquals(page == 1, results.hasMorePages());
			for (int x = 0; x < results.getResults().size(); x++) {
				shown.append(((ItemSearchResult)results.getResults().elementAt(x)).getSummary()).append(",");
			}
			results.nextPage();
		}
		assertEquals(2, results.getPageCount());
		assertEquals(20, results.getTotalItemCount());
		StringBuffer expected = new StringBuffer();
		for (int x = 0; x < 20; x++) {
			expected.append(x < 10 ? "Item 0" : "Item ").append(x).append(",");
		}
		// The concatenated summaries must run "Item 00" to "Item 19" in order, so the merge
		// interleaves the three types by summary and no item is repeated or skipped across pages.
		assertEquals(expected.toString(), shown.toString());
	}

	public void testEventSegments() throws Exception {
		// a two-hour event from 10:00 to 12:00, cut at 11:00, in 30 minute segments
		XCWebCalendarEvent event = new XCWebCalendarEvent();
		event.setSubject("Meeting");
		event.setStartDate(new GregorianCalendar(2024, 4, 6, 10, 0));
		event.setEndDate(new GregorianCalendar(2024, 4, 6, 12, 0));
		event.setXCFreeBusyTypeID(FreeBusyType.getTypeByName("BUSY-TENTATIVE").getXCFreeBusyTypeID());
		// With 30-minute segments, the 120-minute event spans 120 / 30 = 4 segments.
		EventInstance whole = new EventInstance(event, new GregorianCalendar(2024, 4, 6), 30, 8, 18);
		assertEquals(120, whole.getDurationInMinutes());
		assertEquals(4, whole.getSegmentDuration());
		// The BUSY-TENTATIVE type set on the event shows as the string "tentative".
		assertEquals("tentative", whole.getAvailabilityString());

		// Split at 11:00, each half lasts 60 minutes, or 60 / 30 = 2 segments, and takes its
		// subject and availability from whole, the last argument.
		EventInstance first = new EventInstance(whole.getStartDate(), new GregorianCalendar(2024, 4, 6, 11, 0), false, whole);
		EventInstance second = new EventInstance(new GregorianCalendar(2024, 4, 6, 11, 0), whole.getEndDate(), false, whole);
		assertEquals(2, first.getSegmentDuration());
		assertEquals(2, second.getSegmentDuration());
		assertEquals("Meeting", second.getSubject());
		assertEquals("tentative", second.getAvailabilityString());
	}

	/** Adds a web item of the test user. */
	private void insert(XCWebItem item) throws Exception {
		// Setting the owner lets tearDown's delete by xc_user_id remove the row, and the deleted
		// flag 0 is stored with each row.
		item.setXCUserID(user.getXCUserID());
		item.setDeletedFlag(new Long(0));
		XCDatabaseManager.getConnection().executeInsert(item);
	}

	/** One page of the test user's items of one type, in the order of their summary, as the web pages search. */
	private WebItemList search(Model query, String summaryProperty, int offset) throws Exception {
		((XCWebItem)query).setXCUserID(user.getXCUserID());
		// The property name is mapped to its column so rows come back ordered by the same summary
		// the results compare.
		query.setOrderByClause("ORDER BY " + Model.getColumnName(summaryProperty));
		// This fetches at most 12 rows starting at offset, matching the page size that WebItemList
		// is given below.
		Vector items = XCDatabaseManager.getConnection().executeQuery(query, 12, offset);
		Vector found = new Vector();
		for (int x = 0; x < items.size(); x++) {
			Model item = (Model)items.elementAt(x);
			found.add(new ItemSearchResult((XCWebItem)item, (String)item.getPropertyValue(summaryProperty)));
		}
		// The count is over all matching rows, not just this page, which is how the bean can tell
		// whether more pages remain.
		return new WebItemList(found, XCDatabaseManager.getConnection().executeSelectCount(query), 12);
	}
}
