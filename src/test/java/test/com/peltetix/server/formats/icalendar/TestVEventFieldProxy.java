/*
 * Builds a calendar event through a VEventFieldProxy, writes it out as iCalendar text, parses that
 * text back, and logs each stage. The proxy is first bound to the new event with the xCal format.
 * After the round trip, a fresh proxy is bound to the parsed event with the iCalendar format,
 * because the first proxy still wraps the event that was replaced. No assertions are made, so the
 * test fails only when a call throws.
 */
package test.com.peltetix.server.formats.icalendar;

import com.reusable.logging.Logger;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.EscapedEncoder;
import com.peltetix.server.formats.encoders.NotEncodedEncoder;
import com.peltetix.server.formats.encoders.XmlEncoder;
import com.peltetix.server.formats.icalendar.ICalendarFormat;
import com.peltetix.server.formats.icalendar.VCalendar;
import com.peltetix.server.formats.icalendar.VEvent;
import com.peltetix.server.formats.icalendar.VEventFieldProxy;
import com.peltetix.server.formats.icalendar.XCalFormat;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestVEventFieldProxy extends TestCase {
	
	private static final Logger logger = Logger.getLogger(TestVtodo.class.getName());
	
	private static final Encoder escapedEncoder = new EscapedEncoder();
	/**
	 * Each decoder is the encoder object cast to the other interface, so the concrete class must
	 * implement both; otherwise class initialization fails with a ClassCastException.
	 */
	private static final Decoder escapedDecoder = (Decoder)escapedEncoder;
	
	private static final Encoder notEncodedEncoder = new NotEncodedEncoder();
	private static final Decoder notEncodedDecoder = (Decoder)notEncodedEncoder;
	
	private static final Encoder xmlEncoder = new XmlEncoder();
	private static final Decoder xmlDecoder = (Decoder)xmlEncoder;
	

	public TestVEventFieldProxy(String testName) {
		super(testName);
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}
	
	public static Test suite() {
		TestSuite suite = new TestSuite(TestVEventFieldProxy.class);
		return suite;
	}
	
	public void test1() throws Exception {
		StringBuffer output = new StringBuffer();
		
		XCalFormat xcalFormat = new XCalFormat(xmlEncoder, xmlDecoder);
		ICalendarFormat icalFormat = new ICalendarFormat(escapedEncoder, escapedDecoder);
		
		VEvent event = new VEvent();
		VCalendar calendar = new VCalendar(event, new Vector(), new Vector());
		
		
		VEventFieldProxy efp = new VEventFieldProxy(event, xcalFormat);
		
		GregorianCalendar start = new GregorianCalendar();
		GregorianCalendar end = new GregorianCalendar();
		// Both derived times are copied from start's instant, so they cannot drift by the
		// milliseconds between constructor calls. With start at 10:00, end becomes 11:00 and the
		// reminder 09:45.
		end.setTime(start.getTime());
		end.add(Calendar.HOUR_OF_DAY, 1);
		GregorianCalendar reminder = new GregorianCalendar();
		reminder.setTime(start.getTime());
		reminder.add(Calendar.MINUTE, -15);
		
		efp.setStartDate(start);
		efp.setEndDate(end);
		efp.setSummary("Test Event...");
		efp.setReminderTime(reminder);
		efp.setNetmeetingDocumentPath("documentPath");
		efp.setNetmeetingOrganizerUserID("alice@company.example");
		efp.setNetmeetingServerUrl("netmeeting-url");
		efp.setOrganizer("alice@company.example");
		// The second argument is the separator, so each of these strings yields two entries.
		efp.setRequiredParticipantsString("alice@company.example,bob@company.example", ",");
		efp.setOptionalParticipantsString("carol@company.example,dave@company.example", ",");
		efp.setNonParticipantsString("conference room A,conference room B", ",");
		
		Vector emails = new Vector();
		Vector names = new Vector();
		emails.add("alice@company.example");
		names.add("Alice Example");
		emails.add("carol@company.example");
		names.add("Carol Sample");
		// The two vectors are filled in step, so entry i of emails pairs with entry i of names.
		efp.setRequiredParticipants(emails, names);
		
		
		
		// The calendar, not the proxy, is formatted here, so the test relies on the proxy's
		// setters writing into the event instance the calendar was built with.
		String icalString = icalFormat.format(calendar);
		
		logger.debug("New ical: " + icalString);
		
		calendar = icalFormat.parse(icalString);
		
		event = calendar.getEvent();
		efp = new VEventFieldProxy(event, icalFormat);
		
		logger.debug("Reminder time: " + IcalDateFormat.getDate(efp.getReminderTime(), true));
		
		// Clearing the reminder on the parsed event and formatting again exercises writing an
		// event whose reminder has been removed.
		efp.setReminderTime(null);
		
		icalString = icalFormat.format(calendar);
		
		logger.debug("Second ical string: " + icalString);
	}
	
	
	
	/**
	 * Turns the checked ClassNotFoundException into an unchecked NoClassDefFoundError with the
	 * same message, so callers need no throws clause.
	 */
	static Class loadClass(String className) {
		try {
			return Class.forName(className);			
		} catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex.getMessage());
		}
	}
}
