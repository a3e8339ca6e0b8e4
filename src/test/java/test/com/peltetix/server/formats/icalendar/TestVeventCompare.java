/*
 * Checks that events compare equal after an iCalendar round trip and differ when one property
 * changes. An invitation is used that has extra parameters on properties, a folded UID, backslash
 * escapes and vendor extension properties. It is parsed, written as xCal and as iCalendar, and the
 * iCalendar text is parsed again so the two events can be compared. A second copy that differs
 * only in its end time is then parsed and must not compare equal at the calendar level.
 */
package test.com.peltetix.server.formats.icalendar;

import com.reusable.logging.Logger;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.EscapedEncoder;
import com.peltetix.server.formats.encoders.XmlEncoder;
import com.peltetix.server.formats.icalendar.ICalendarFormat;
import com.peltetix.server.formats.icalendar.VCalendar;
import com.peltetix.server.formats.icalendar.XCalFormat;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestVeventCompare extends TestCase {
	
	private static final Logger logger = Logger.getLogger(TestICalendarFormat.class.getName());
	
	private static final Encoder escapedEncoder = new EscapedEncoder();
	/**
	 * The decoder is the encoder object cast to the other interface, so class initialization fails
	 * with a ClassCastException if the class does not implement both.
	 */
	private static final Decoder escapedDecoder = (Decoder)escapedEncoder;
	
	private static final Encoder xmlEncoder = new XmlEncoder();
	private static final Decoder xmlDecoder = (Decoder)xmlEncoder;
	

	public TestVeventCompare(String testName) {
		super(testName);
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}
	
	public static Test suite() {
		TestSuite suite = new TestSuite(TestVeventCompare.class);
		return suite;
	}
	
	/**
	 * Round-trips an Outlook-style invitation and checks that the event is unchanged,
	 * then checks that a calendar with a different end time does not compare equal.
	 * 
	 * @throws Exception
	 */
	public void testWeirdInvitation() throws Exception {
		StringBuffer ical = new StringBuffer();
		
		ical.append("BEGIN:VEVENT\n");
		// The TZID parameter value is quoted because it contains a semicolon, which would
		// otherwise end the parameter.
		ical.append("RECURRENCE-ID;TZID=\"Pacific Time (US & Canada); Tijuana\":20040705T080000\n");
		// The UID value is empty on this line and continues on the next two, because a line
		// starting with a space is a folded continuation; the parser must join the pieces into one
		// value.
		ical.append("UID:\n");
		ical.append(" 040000008200E00074C5B7101A82E00800000000B0B81687D15CC401000000000000000010\n");
		ical.append(" 0000006967E3E7DA827A4FA77E872E67650B0B\n");
		ical.append("DTSTART:20040704T080000Z\n");
		ical.append("DTEND:20040704T090000Z\n");
		ical.append("DTSTAMP:20040702T082446Z\n");
		// The unknown parameters and the escaped commas, semicolons and newlines must survive
		// formatting. If a parameter is lost or an escape is dropped, the second parse yields
		// different text and the equality check below fails.
		ical.append("DESCRIPTION;test-value=blah;test-value2=blah2:When: Tuesday\\, July 06\\, 2004 8:00 AM-9:00 AM (GMT-08:00)\n");
		ical.append(" Pacific Time (US & Canada)\\; Tijuana.\\nWhere: Large Conference Room and\n");
		ical.append(" Teleconference \\n\\n*~*~*~*~*~*~*~*~*~*\\n\\nRescheduled from 7/4/04\n");
		ical.append(" Holiday.\\n\\n\\n555 555 0100\\nID 0000000\\nPIN *0000\n");
		ical.append("SUMMARY:Updated: Weekly Conference Call\n");
		ical.append("PRIORITY:5\n");
		ical.append("X-MICROSOFT-CDO-IMPORTANCE:1\n");
		ical.append("CLASS:PUBLIC\n");
		ical.append("X-MICROSOFT-CDO-REPLYTIME:20040702T160712Z\n");
		ical.append("LAST-MODIFIED:20040702T160712Z\n");
		ical.append("END:VEVENT\n");
		
		
		XCalFormat xcalFormat = new XCalFormat(xmlEncoder, xmlDecoder);
		ICalendarFormat icalFormat = new ICalendarFormat(escapedEncoder, escapedDecoder);
		
		VCalendar calendar = icalFormat.parse(ical);
		// The xCal text is discarded; this call only checks that writing xCal from the parsed
		// calendar does not throw.
		xcalFormat.format(calendar);
		
		String newIcal = icalFormat.format(calendar);
		
		VCalendar newCalendar = icalFormat.parse(newIcal);
		
		// Events are compared rather than calendars, so only the event contents decide whether the
		// round trip kept everything.
		assertTrue(calendar.getEvent().equals(newCalendar.getEvent()));
		
		ical = new StringBuffer();;
		
		ical.append("BEGIN:VEVENT\n");
		ical.append("RECURRENCE-ID;TZID=\"Pacific Time (US & Canada); Tijuana\":20040705T080000\n");
		ical.append("UID:\n");
		ical.append(" 040000008200E00074C5B7101A82E00800000000B0B81687D15CC401000000000000000010\n");
		ical.append(" 0000006967E3E7DA827A4FA77E872E67650B0B\n");
		ical.append("DTSTART:20040704T080000Z\n");
		ical.append("DTEND:20040704T100000Z\n");   // this has been changed to 10:00Z from 09:00Z
		ical.append("DTSTAMP:20040702T082446Z\n");
		ical.append("DESCRIPTION;test-value=blah;test-value2=blah2:When: Tuesday\\, July 06\\, 2004 8:00 AM-9:00 AM (GMT-08:00)\n");
		ical.append(" Pacific Time (US & Canada)\\; Tijuana.\\nWhere: Large Conference Room and\n");
		ical.append(" Teleconference \\n\\n*~*~*~*~*~*~*~*~*~*\\n\\nRescheduled from 7/4/04\n");
		ical.append(" Holiday.\\n\\n\\n555 555 0100\\nID 0000000\\nPIN *0000\n");
		ical.append("SUMMARY:Updated: Weekly Conference Call\n");
		ical.append("PRIORITY:5\n");
		ical.append("X-MICROSOFT-CDO-IMPORTANCE:1\n");
		ical.append("CLASS:PUBLIC\n");
		ical.append("X-MICROSOFT-CDO-REPLYTIME:20040702T160712Z\n");
		ical.append("LAST-MODIFIED:20040702T160712Z\n");
		ical.append("END:VEVENT\n");
		
		newCalendar = icalFormat.parse(ical.toString());
		
		// The end time is the only difference from the first input, so this check depends on
		// VCalendar.equals taking the contained event's end time into account.
		assertTrue(calendar.equals(newCalendar) == false);
		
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
