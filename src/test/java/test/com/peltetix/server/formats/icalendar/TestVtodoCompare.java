package test.com.peltetix.server.formats.icalendar;

import com.reusable.logging.Logger;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.EscapedEncoder;
import com.peltetix.server.formats.encoders.NotEncodedEncoder;
import com.peltetix.server.formats.encoders.XmlEncoder;
import com.peltetix.server.formats.icalendar.ICalendarFormat;
import com.peltetix.server.formats.icalendar.VCalendar;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * This class tests to make sure that parsing a VCalendar back and forth results in
 * an equal object being created.
 */
public class TestVtodoCompare extends TestCase {
    // The logger
    private static final Logger logger = Logger.getLogger(TestVtodoCompare.class.getName());

    /**
     * EscapedEncoder must also implement Decoder; otherwise this cast throws when the class loads,
     * and every test here fails. The same holds for each encoder and decoder pair below.
     */
    private static final Encoder escapedEncoder = new EscapedEncoder();
    private static final Decoder escapedDecoder = (Decoder)escapedEncoder;

    private static final Encoder notEncodedEncoder = new NotEncodedEncoder();
    private static final Decoder notEncodedDecoder = (Decoder)notEncodedEncoder;

    private static final Encoder xmlEncoder = new XmlEncoder();
    private static final Decoder xmlDecoder = (Decoder)xmlEncoder;

    /**
     * Constructs the test case
     * @param testName junit test name
     */
    public TestVtodoCompare(String testName) {
        super(testName);
    }

    /**
     * Runs the test from the command line
     * @param args the command line arguments
     */
    public static void main(String args[]) {
        TestRunner.run(suite());
    }

    /**
     * Required static defining the test suite
     * @return the test suite
     */
    public static Test suite() {
        return new TestSuite(TestVtodoCompare.class);
    }

    /**
     * Test the basic capabilities
     */
    public void test1() throws Exception {

        // Create a default version
        StringBuffer icalString = new StringBuffer();
    
        // Each property name sits on its own line, and its value follows on the next line after a
        // leading space. Under iCalendar line folding, that space joins the two lines, so
        // "VERSION" plus " :2.0" unfolds to "VERSION:2.0".
        icalString.append("BEGIN:VCALENDAR\n");
        icalString.append("VERSION\n");
        icalString.append(" :2.0\n");
        icalString.append("PRODID\n");
        icalString.append(" :-//Mozilla.org/NONSGML Mozilla Calendar V1.0//EN\n");
        icalString.append("BEGIN:VTODO\n");
        icalString.append("UID\n");
        icalString.append(" :979849348\n");
        icalString.append("SUMMARY\n");
        icalString.append(" :Fun task..\n");
        icalString.append("LOCATION\n");
        icalString.append(" :Location\n");
        icalString.append("CLASS\n");
        icalString.append(" :PRIVATE\n");
        icalString.append("DTSTART\n");
        icalString.append(" :20030508T000000\n");
        icalString.append("DTEND\n");
        icalString.append(" :20030312T190500\n");
        icalString.append("DTSTAMP\n");
        icalString.append(" :20030314T000340Z\n");
        icalString.append("PERCENT-COMPLETE");
        icalString.append(" :20\n");
        icalString.append("DUE\n");
        icalString.append(" :20030508T235900\n");
        icalString.append("STATUS\n");
        icalString.append(" :IN-PROCESS\n");
        icalString.append("DESCRIPTION\n");
        icalString.append(" :test note\n");
        icalString.append("PRIORITY\n");
        icalString.append(" :5\n");
        icalString.append("END:VTODO\n");
        icalString.append("END:VCALENDAR\n");

        icalString.toString();
        
        // One format object with the escaped pair both parses and formats, so whatever it escapes
        // on output it must be able to undo on input.
        ICalendarFormat icalFormat = new ICalendarFormat(escapedEncoder, escapedDecoder);
        VCalendar icalendar = icalFormat.parse(icalString);
        
        // Now format it and then re-parse it and attempt to compare the two objects
        StringBuffer newIcalString = new StringBuffer();
        // The formatted text is parsed again with the same object, so the format and parse steps
        // must agree with each other, not just with the hand-written input.
        newIcalString.append(icalFormat.format(icalendar));
        VCalendar newIcalendar = icalFormat.parse(newIcalString.toString());
        // This relies on VCalendar.equals comparing content rather than identity.
        assertTrue(icalendar.equals(newIcalendar));
    }
}
