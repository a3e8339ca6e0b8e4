/*
 * Exercises parsing and writing of to-do items in both text forms. One test parses iCalendar text
 * in which each property name and its value sit on separate folded lines, then logs the input
 * beside the re-formatted output. The other two parse xCal documents with the pass-through coder
 * and format them as iCalendar. The last of these also adds a recurrence rule, parses the
 * iCalendar output again and writes it back as xCal. Results go only to the debug log, so a test
 * fails only when a call throws.
 */
package test.com.peltetix.server.formats.icalendar;

import com.reusable.logging.Logger;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.EscapedEncoder;
import com.peltetix.server.formats.encoders.NotEncodedEncoder;
import com.peltetix.server.formats.encoders.XmlEncoder;
import com.peltetix.server.formats.icalendar.ICalendarFormat;
import com.peltetix.server.formats.icalendar.VCalendar;
import com.peltetix.server.formats.icalendar.XCalFormat;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestVtodo extends TestCase {
	
	private static final Logger logger = Logger.getLogger(TestVtodo.class.getName());
	
	private static final Encoder escapedEncoder = new EscapedEncoder();
	/**
	 * Each decoder here is the encoder object cast to the other interface, so the concrete class
	 * must implement both or class initialization throws ClassCastException.
	 */
	private static final Decoder escapedDecoder = (Decoder)escapedEncoder;
	
	private static final Encoder notEncodedEncoder = new NotEncodedEncoder();
	/**
	 * This pair, not the XML pair, is handed to the xCal format in test2 and test3.
	 */
	private static final Decoder notEncodedDecoder = (Decoder)notEncodedEncoder;
	
	private static final Encoder xmlEncoder = new XmlEncoder();
	private static final Decoder xmlDecoder = (Decoder)xmlEncoder;
	

	public TestVtodo(String testName) {
		super(testName);
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}
	
	public static Test suite() {
		TestSuite suite = new TestSuite(TestVtodo.class);
		return suite;
	}
	
	public void test1() throws Exception {
		StringBuffer buf = new StringBuffer();
		
		buf.append("BEGIN:VCALENDAR\n");
		// Each name line is followed by a continuation line that starts with a space. After
		// unfolding, VERSION and " :2.0" join into VERSION:2.0, so the parser must unfold lines
		// before splitting name from value.
		buf.append("VERSION\n");
		buf.append(" :2.0\n");
		buf.append("PRODID\n");
		buf.append(" :-//Mozilla.org/NONSGML Mozilla Calendar V1.0//EN\n");
		buf.append("BEGIN:VTODO\n");
		buf.append("UID\n");
		buf.append(" :979849348\n");
		buf.append("SUMMARY\n");
		buf.append(" :Fun task..\n");
		buf.append("LOCATION\n");
		buf.append(" :Location\n");
		buf.append("CLASS\n");
		buf.append(" :PRIVATE\n");
		// Start and end carry no trailing Z while DTSTAMP does, so the parser has to accept
		// date-times both with and without the UTC marker.
		buf.append("DTSTART\n");
		buf.append(" :20030508T000000\n");
		buf.append("DTEND\n");
		buf.append(" :20030312T190500\n");
		buf.append("DTSTAMP\n");
		buf.append(" :20030314T000340Z\n");
		buf.append("PERCENT-COMPLETE");
		buf.append(" :20\n");
		buf.append("DUE\n");
		buf.append(" :20030508T235900\n");
		buf.append("STATUS\n");
		buf.append(" :IN-PROCESS\n");
		buf.append("DESCRIPTION\n");
		buf.append(" :test note\n");
		buf.append("PRIORITY\n");
		buf.append(" :5\n");
		buf.append("END:VTODO\n");
		buf.append("END:VCALENDAR\n");
		
		// The input is kept as a string before parsing so it can be logged next to the
		// re-formatted output for comparison by eye.
		String oldStr = buf.toString();
		
		ICalendarFormat icalFormat = new ICalendarFormat(escapedEncoder, escapedDecoder);
		VCalendar calendar = icalFormat.parse(buf);
		buf = new StringBuffer();;
		
		logger.debug("Old ICal: \n" + oldStr);
		
		logger.debug("New ICal: \n" + icalFormat.format(calendar));
		
		
		
	}
	
	public void test2() throws Exception {
		StringBuffer xcal = new StringBuffer();
		
		xcal.append("<iCalendar>\n");
		xcal.append("<vcalendar>\n");
		xcal.append("<vtodo>\n");
		xcal.append("<uid>7D167F05F7B44A7A953CDFC2A449B7E4</uid>\n");
		xcal.append("<class>PUBLIC</class>\n");
		xcal.append("<dtstamp>20031017T221304Z</dtstamp>\n");
		xcal.append("<summary>Test Task</summary>\n");
		xcal.append("<comment>ttest</comment>\n");
		xcal.append("<priority>5</priority>\n");
		xcal.append("<due>20031031T060000Z</due>\n");
		xcal.append("<completed>45010101T060000Z</completed>\n");
		xcal.append("<status>IN&#45;PROGRESS</status>\n");
		xcal.append("<organizer>Alice Example</organizer>\n");
		xcal.append("<percent>50</percent>\n");
		xcal.append("<x-peltetix-teamtask>False</x-peltetix-teamtask>\n");
		// The alarm is a component nested inside the to-do, with its own trigger and action, so
		// the parser must handle nesting.
		xcal.append("<valarm>\n");
		xcal.append("<trigger>20031031T140000Z</trigger>\n");
		xcal.append("<action>DISPLAY</action>\n");
		xcal.append("</valarm>\n");
		xcal.append("<dtstart>45010101T060000Z</dtstart>\n");
		xcal.append("</vtodo>\n");
		xcal.append("</vcalendar>\n");
		xcal.append("</iCalendar>\n");
		
		// Input is parsed with the pass-through pair while output goes through the escaping pair,
		// so text values leave in iCalendar escaped form.
		XCalFormat xcalFormat = new XCalFormat(notEncodedEncoder, notEncodedDecoder);
		
		ICalendarFormat icalFormat = new ICalendarFormat(escapedEncoder, escapedDecoder);
		VCalendar calendar = xcalFormat.parse(xcal);
		
		xcal = new StringBuffer();;
		
		logger.debug("New ical: " + icalFormat.format(calendar));
	}
	
	public void test3() throws Exception {
		StringBuffer xcal = new StringBuffer();
		
		xcal.append("<iCalendar>\n");
		xcal.append("<vcalendar>\n");
		xcal.append("<vtodo>\n");
		xcal.append("<uid>7D167F05F7B44A7A953CDFC2A449B7E4</uid>\n");
		xcal.append("<class>PUBLIC</class>\n");
		xcal.append("<dtstamp>20031017T221304Z</dtstamp>\n");
		xcal.append("<summary>Test Task</summary>\n");
		xcal.append("<comment>ttest</comment>\n");
		xcal.append("<priority>5</priority>\n");
		xcal.append("<due>20031031T060000Z</due>\n");
		xcal.append("<completed>45010101T060000Z</completed>\n");
		xcal.append("<status>IN&#45;PROGRESS</status>\n");
		xcal.append("<organizer>Alice Example</organizer>\n");
		xcal.append("<percent>50</percent>\n");
		xcal.append("<x-peltetix-teamtask>False</x-peltetix-teamtask>\n");
		xcal.append("<valarm>\n");
		xcal.append("<trigger>20031031T140000Z</trigger>\n");
		xcal.append("<action>DISPLAY</action>\n");
		xcal.append("</valarm>\n");
		xcal.append("<dtstart>45010101T060000Z</dtstart>\n");
		// This document is the same as test2's plus a recurrence rule, whose value contains
		// semicolons and commas that the iCalendar writer and parser must carry through unchanged.
		xcal.append("<rrule>FREQ=WEEKLY;COUNT=10;INTERVAL=1;BYDAY=MO,TH;WKST=SU</rrule>\n");
		xcal.append("</vtodo>\n");
		xcal.append("</vcalendar>\n");
		xcal.append("</iCalendar>\n");
		
		XCalFormat xcalFormat = new XCalFormat(notEncodedEncoder, notEncodedDecoder);
		
		ICalendarFormat icalFormat = new ICalendarFormat(escapedEncoder, escapedDecoder);
		
		VCalendar calendar = xcalFormat.parse(xcal);
		
		StringBuffer ical = new StringBuffer();
		ical.append(icalFormat.format(calendar));
		
		logger.debug("New ical: " + ical);
		
		// Parsing the generated iCalendar and writing it back as xCal completes a cycle of xCal to
		// iCalendar to xCal, whose result is checked only through the log.
		calendar = icalFormat.parse(ical);
		
		logger.debug("New xcal: " + xcalFormat.format(calendar));
	}
	
	
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
	 * same message, so callers need no throws clause.
	 */
	static Class loadClass(String class_name) {
		try {
			return Class.forName(class_name);			
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
	
}
