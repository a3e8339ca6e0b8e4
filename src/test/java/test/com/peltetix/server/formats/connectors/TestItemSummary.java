/*
 * Checks the one-line text that BaseConnector.getItemSummary produces for Evolution contact and
 * calendar items. Each test builds xCard or xCal XML by hand, stores it on a fresh item through
 * setItemXml and compares the summary string exactly. The contact cases show which field names a
 * contact, and the event case shows how start and end times are rendered.
 */
package test.com.peltetix.server.formats.connectors;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.BaseConnector;
import com.peltetix.server.connectors.SynchableItem;
import com.peltetix.server.connectors.evolution.EvolutionCalendarItem;
import com.peltetix.server.connectors.evolution.EvolutionContactItem;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.EscapedEncoder;
import com.peltetix.server.formats.encoders.XmlEncoder;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestItemSummary
    extends TestCase
{
    
    /**
     * The logger for this class.
     */
    private static final Logger logger =
            Logger.getLogger( TestItemSummary.class.getName() );
    
    
    private static final Encoder escapedEncoder = new EscapedEncoder( );
    
    /**
     * The cast runs when the class is initialised, so EscapedEncoder must also implement Decoder
     * or every test in this class fails before it starts.
     */
    private static final Decoder escapedDecoder = (Decoder) escapedEncoder;
    
    private static final Encoder xmlEncoder = new XmlEncoder( );
    
    /**
     * XmlEncoder is cast the same way and must also implement Decoder.
     */
    private static final Decoder xmlDecoder = (Decoder) xmlEncoder;
    
    
    
    public TestItemSummary( String name ) {
        super( name );
    }
    
    public static void main( String args[] )
    {
        TestRunner.run( suite() );
    }
    
    /**
     * JUnit 3 builds the suite by reflection from the public no-argument methods whose names start
     * with "test".
     */
    public static Test suite()
    {
        TestSuite suite = new TestSuite( TestItemSummary.class );
        
        return suite;
    }
    
    public void testContact() throws Exception {
        StringBuffer xcardString = new StringBuffer();
        xcardString.append( "<xCard>\n" );
        xcardString.append( "<vCard>\n" );
        // Punctuation here is written as numeric character references, as in the Evolution XML, so
        // the summary must decode them before display.
        xcardString.append( "<version>2&#46;1</version>" );
        xcardString.append( "<class>PUBLIC</class>" );
        xcardString.append( "<bday>45010101T060000Z</bday>" );
        xcardString.append( "<org>" );
        // This contact has no fn element, so the expected summary comes from orgname, with &#44;
        // and &#46; shown as ", " and "." in 'Ximian, Inc.'.
        xcardString.append( "<orgname>Ximian&#44; Inc&#46;</orgname>" );
        xcardString.append( "</org>" );
        xcardString.append( "<note>Welcome to the Ximian Addressbook&#46;</note>" );
        xcardString.append( "<uid>7F000001000000F6F7372C1100000002</uid>" );
        xcardString.append( "</vCard>" );
        xcardString.append( "</xCard>" );
        
        SynchableItem synchableItem = new EvolutionContactItem();
        
        synchableItem.setItemXml( xcardString.toString() );
        
        String itemSummary = BaseConnector.getItemSummary( synchableItem );
        
        // The summary takes the form "Contact: '<name>'" with the decoded name inside single
        // quotes.
        assertEquals("Contact: 'Ximian, Inc.'", itemSummary);
    }
    
    public void testContact2() throws Exception {
        StringBuffer xcardString = new StringBuffer();
        xcardString.append( "<xCard>" );
        xcardString.append( "<vCard>" );
        xcardString.append( "<uid>00000000322B025AEE8D2A4096B10A8138BF9E01C4362602</uid>" );
        xcardString.append( "<dtstamp>19991201T155232Z</dtstamp>" );
        // Here an fn element is present, and the expected 'Jane Roe' matches it with &#32; turned
        // into a space, rather than a name built from family and given.
        xcardString.append( "<fn>Jane&#32;Roe</fn>" );
        xcardString.append( "<n>" );
        xcardString.append( "<family>Roe</family>" );
        xcardString.append( "<given>Jane</given>" );
        xcardString.append( "<initials>J&#46;R&#46;</initials>" );
        xcardString.append( "</n>" );
        xcardString.append( "<title>Director&#32;of&#32;Sales</title>" );
        xcardString.append( "<bday>45010101T060000Z</bday>" );
        xcardString.append( "</vCard>" );
        xcardString.append( "</xCard>" );
        
        SynchableItem synchableItem = new EvolutionContactItem();
        
        synchableItem.setItemXml( xcardString.toString() );
        
        String itemSummary = BaseConnector.getItemSummary( synchableItem );
        
        assertEquals("Contact: 'Jane Roe'", itemSummary);
    }
    
    
    public void testEvent() throws Exception {
        StringBuffer xcalString = new StringBuffer();
        xcalString.append( "<iCalendar>" );
        xcalString.append( "<vcalendar>" );
        xcalString.append( "<vevent>" );
        xcalString.append( "<uid>7F000001000000F71BBED53700000001</uid>" );
        xcalString.append( "<class>PUBLIC</class>" );
        xcalString.append( "<dtstamp>20030819T195350Z</dtstamp>" );
        xcalString.append( "<summary>Test&#32;Recurrence&#32;from&#32;Evo</summary>" );
        xcalString.append( "<x-peltetix-availability>BUSY</x-peltetix-availability>" );
        xcalString.append( "<comment>test2</comment>" );
        // Start and end are UTC times; the expected summary shows them five hours earlier (16:30Z
        // as 11:30 AM and 17:00Z as 12:00 PM), so this assertion depends on that offset being
        // applied.
        xcalString.append( "<dtstart>20030822T163000Z</dtstart>" );
        xcalString.append( "<dtend>20030822T170000Z</dtend>" );
        // The recurrence rule has no part in the expected summary, which names only the summary
        // text and the two times.
        xcalString.append( "<rrule>FREQ=WEEKLY;COUNT=24;INTERVAL=1;BYDAY=MO,WE,FR;WKST=SU</rrule>" );
        xcalString.append( "</vevent>" );
        xcalString.append( "</vcalendar>" );
        xcalString.append( "</iCalendar>" );
        
        SynchableItem synchableItem = new EvolutionCalendarItem();
        
        synchableItem.setItemXml( xcalString.toString() );
        
        String itemSummary = BaseConnector.getItemSummary( synchableItem );
        
        // Each time is rendered as hour:minute AM/PM followed by month/day/year.
        assertEquals("Event: 'Test Recurrence from Evo' Starting: 11:30 AM 08/22/2003 Ending: 12:00 PM 08/22/2003", itemSummary);
    }
    
}
