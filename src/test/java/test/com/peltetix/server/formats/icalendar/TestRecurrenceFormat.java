/*
 * Parses one recurring event from iCalendar text and logs it three ways: the input, the event
 * written back as iCalendar, and the event written as xCal. It asserts nothing, so the test passes
 * whenever parsing and both format calls complete without throwing. The encoders are shared static
 * instances, escaped for iCalendar and XML for xCal, as in the other calendar format tests.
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

public class TestRecurrenceFormat
    extends TestCase
{
    
    /**
     * The logger for this class.
     */
    private static final Logger logger =
            Logger.getLogger( TestICalendarFormat.class.getName() );
    
    private static final Encoder escapedEncoder = new EscapedEncoder( );
    
    private static final Decoder escapedDecoder = (Decoder) escapedEncoder;
    
    private static final Encoder xmlEncoder = new XmlEncoder( );
    
    private static final Decoder xmlDecoder = (Decoder) xmlEncoder;
    
    public TestRecurrenceFormat( String name ) {
        super( name );
    }
    
    public static void main( String args[] )
    {
        TestRunner.run( suite() );
    }
    
    public static Test suite()
    {
        TestSuite suite = new TestSuite( TestRecurrenceFormat.class );
        
        return suite;
    }
    
    public void test1() throws Exception {
        StringBuffer icalString = new StringBuffer( );
        
        icalString.append( "BEGIN:VCALENDAR\n" );
        // Each property name sits alone on its line, and its ":value" follows on a continuation
        // line, so the name is joined to its value only after unfolding.
        icalString.append( "VERSION\n" );
        icalString.append( " :2.0\n" );
        icalString.append( "PRODID\n" );
        icalString.append( " :-//Mozilla.org/NONSGML Mozilla Calendar V1.0//EN\n" );
        icalString.append( "BEGIN:VEVENT\n" );
        icalString.append( "UID\n" );
        icalString.append( " :979849348\n" );
        icalString.append( "SUMMARY\n" );
        // The summary holds escaped line-break and tab sequences plus runs of '=' characters,
        // which must pass through the escaped decoder unchanged apart from the escapes.
        icalString.append( " :Fun event.. with a line break\\n and a tab\\t and some punctuation===234213=4=215!%*@*^*@^\n" );
        icalString.append( "LOCATION\n" );
        icalString.append( " :Location\n" );
        icalString.append( "CLASS\n" );
        icalString.append( " :PRIVATE\n" );
        icalString.append( "DTSTART\n" );
        // DTSTART and DTEND carry no trailing Z while DTSTAMP does, so local and UTC times are
        // both present in one event.
        icalString.append( " :20030312T180500\n" );
        icalString.append( "DTEND\n" );
        icalString.append( " :20030312T190500\n" );
        icalString.append( "DTSTAMP\n" );
        icalString.append( " :20030314T000340Z\n" );
        // The RRULE is on one unfolded line, with UNTIL given as a date without a time.
        icalString.append( "RRULE:FREQ=WEEKLY;UNTIL=20030822;INTERVAL=1;BYDAY=FR;WKST=SU\n" );
        icalString.append( "END:VEVENT\n" );
        icalString.append( "END:VCALENDAR\n" );
        
        // The input text is taken before parsing, so the log shows it as written whatever parse
        // does to the buffer.
        String oldIcalString = icalString.toString();
        
        ICalendarFormat icalFormat = new ICalendarFormat( escapedEncoder, escapedDecoder );
        
        XCalFormat xcalFormat = new XCalFormat( xmlEncoder, xmlDecoder);
        
        VCalendar icalendar = icalFormat.parse( icalString );
        
        StringBuffer newIcalString = new StringBuffer();
        
        logger.debug( "Old ICal: \n" + oldIcalString );
        // The same parsed VCalendar is written in both formats, so the two logged outputs can be
        // compared against the original text.
        logger.debug( "New ICal: \n" + icalFormat.format( icalendar ) );
        logger.debug( "New Xcal: \n" + xcalFormat.format( icalendar ) );
    }
}
