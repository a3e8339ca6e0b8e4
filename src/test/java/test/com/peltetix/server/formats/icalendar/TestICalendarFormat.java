/*
 * Round-trips hand-written iCalendar events through ICalendarFormat and XCalFormat to check that
 * awkward input can be parsed and written again. Text is parsed into a VCalendar, written as xCal,
 * parsed back and written as iCalendar, and each stage is logged. No result is asserted, so a test
 * fails only if parsing or formatting throws. The iCalendar side uses the escaped encoder and the
 * xCal side the XML encoder, with one shared instance of each for all tests.
 */
package test.com.peltetix.server.formats.icalendar;

import com.reusable.logging.Logger;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.EscapedEncoder;
import com.peltetix.server.formats.encoders.MimeEncoder;
import com.peltetix.server.formats.encoders.XmlEncoder;
import com.peltetix.server.formats.icalendar.ICalendarFormat;
import com.peltetix.server.formats.icalendar.VCalendar;
import com.peltetix.server.formats.icalendar.XCalFormat;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;

public class TestICalendarFormat
    extends TestCase
{
    
    /**
     * The logger for this class.
     */
    private static final Logger logger =
            Logger.getLogger( TestICalendarFormat.class.getName() );
    
    private static final Encoder escapedEncoder = new EscapedEncoder( );
    
    private static final Decoder escapedDecoder = (Decoder) escapedEncoder;
    
    private static final Encoder mimeEncoder = new MimeEncoder( );
    
    private static final Decoder mimeDecoder = (Decoder) mimeEncoder;
    
    private static final Encoder xmlEncoder = new XmlEncoder( );
    
    private static final Decoder xmlDecoder = (Decoder) xmlEncoder;
    
    
    public TestICalendarFormat( String name ) {
        super( name );
    }
    
    /**
     * main runs only testWeirdInvitation, directly and without JUnit, and logs any exception
     * instead of failing.
     */
    public static void main( String args[] )
    {
        try {
            testWeirdInvitation();
        } catch (Exception e) {
            logger.debug(e);
        }
    
    }
    
    public static Test suite()
    {
        TestSuite suite = new TestSuite( TestICalendarFormat.class );
        
        return suite;
    }
    
    
    public static void testNullPointer() throws Exception {
        StringBuffer icalString = new StringBuffer();
        icalString.append( "BEGIN:VEVENT\n" );
        icalString.append( "UID:20040428T162451Z-1237-500-1-1@workstation.example\n" );
        icalString.append( "DTSTAMP:20040428T162451Z\n" );
        // The TZID parameter ends with a colon and the time follows on a continuation line that
        // starts with a space, so the parser must unfold lines before splitting name from value.
        icalString.append( "DTSTART;TZID=/softwarestudio.org/Olson_20011030_5/America/Los_Angeles:\n" );
        icalString.append( " 20040429T103000\n" );
        // This TZID holds '&', double quotes and '>', which XML output must escape and xCal
        // parsing must restore.
        icalString.append( "DTEND;TZID=Pacific & Tijuana\"\">blah:\n" );
        icalString.append( " 20040429T110000\n" );
        // The summary holds extra colons after the first, a raw newline and an escaped "\n", so
        // only the first colon may separate name from value.
        icalString.append( "SUMMARY:Vendor Webex: and lots of other fun:: blah\n\\n\n" );
        icalString.append( "SEQUENCE:1\n" );
        icalString.append( "LAST-MODIFIED:20040428T162456Z\n" );
        icalString.append( "END:VEVENT\n" );
        
        XCalFormat xcalFormat = new XCalFormat( xmlEncoder, xmlDecoder );
        ICalendarFormat icalFormat = new ICalendarFormat( escapedEncoder, escapedDecoder );
        
        VCalendar vcalendar = icalFormat.parse( icalString );
        
        String xcalString = xcalFormat.format( vcalendar );
    
        logger.debug("XCal: \n"+xcalString);
        
        // The second half repeats the trip from the regenerated text, to check that output from
        // one pass parses cleanly in the next.
        VCalendar xmlVCalendar = xcalFormat.parse( xcalString );
        
        String newIcalString = icalFormat.format( xmlVCalendar );
    
        logger.debug("Ical String: \n"+newIcalString);
    
        vcalendar = icalFormat.parse( newIcalString );
        
        xcalString = xcalFormat.format( vcalendar );
    
    
        logger.debug("Xcal 2:\n"+xcalString);
    }
    
    public static void testWeirdInvitation() throws Exception {
        StringBuffer icalString = new StringBuffer();
        icalString.append( "BEGIN:VEVENT\n" );
        // The quoted TZID contains ';' and '&', so a parameter value in quotes must not be split
        // at the semicolon.
        icalString.append( "RECURRENCE-ID;TZID=\"Pacific Time (US & Canada); Tijuana\":20040705T080000\n" );
        // The UID value is empty on its first line and continues over two folded lines, so it must
        // be joined into one value.
        icalString.append( "UID:\n" );
        icalString.append( " 040000008200E00074C5B7101A82E00800000000B0B81687D15CC401000000000000000010\n" );
        icalString.append( " 0000006967E3E7DA827A4FA77E872E67650B0B\n" );
        icalString.append( "DTSTAMP:20040702T082446Z\n" );
        // DESCRIPTION has extra parameters and escaped commas, semicolons and newlines, and runs
        // across several folded lines.
        icalString.append( "DESCRIPTION;test-value=blah;test-value2=blah2:When: Tuesday\\, July 06\\, 2004 8:00 AM-9:00 AM (GMT-08:00)\n" );
        icalString.append( " Pacific Time (US & Canada)\\; Tijuana.\\nWhere: Large Conference Room and\n" );
        icalString.append( " Teleconference \\n\\n*~*~*~*~*~*~*~*~*~*\\n\\nRescheduled from 7/4/04\n" );
        icalString.append( " Holiday.\\n\\n\\n555 010 0199\\nID 0000000\\nPIN *0000\n" );
        // The attendee value itself contains a colon after MAILTO, which must stay part of the
        // value.
        icalString.append( "ATTENDEE;ROLE=REQ-PARTICIPANT;CN=Alex Sample:MAILTO:asample@company.example\n" );
        icalString.append( "SUMMARY:Updated: Weekly Conference Call\n" );
        icalString.append( "PRIORITY:5\n" );
        icalString.append( "X-MICROSOFT-CDO-IMPORTANCE:1\n" );
        icalString.append( "CLASS:PUBLIC\n" );
        icalString.append( "X-MICROSOFT-CDO-REPLYTIME:20040702T160712Z\n" );
        icalString.append( "LAST-MODIFIED:20040702T160712Z\n" );
        icalString.append( "END:VEVENT\n" );
        
        XCalFormat xcalFormat = new XCalFormat( xmlEncoder, xmlDecoder );
        ICalendarFormat icalFormat = new ICalendarFormat( escapedEncoder, escapedDecoder );
        
        VCalendar vcalendar = icalFormat.parse( icalString );
        
        String xcalString = xcalFormat.format( vcalendar );
        
        logger.debug("XCal: \n"+xcalString);
        
        // Parsing the generated xCal back and writing it out again as iCalendar shows what
        // survives one full round trip.
        vcalendar = xcalFormat.parse( xcalString );
        
        String newIcalString = icalFormat.format( vcalendar );
    
        logger.debug("Ical: \n"+newIcalString);
    }
}
