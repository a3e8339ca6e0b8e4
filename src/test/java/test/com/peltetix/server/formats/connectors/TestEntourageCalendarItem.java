/*
 * Builds a calendar item from a block of Entourage-style "KEY:value" lines, converts it with
 * EntourageFormatConverter and logs the XML that results. It runs as a standalone program rather
 * than as a JUnit test and asserts nothing, so the XML has to be checked by reading the debug log.
 */
package test.com.peltetix.server.formats.connectors;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.SynchableItem;
import com.peltetix.server.connectors.entourage.CalendarItem;
import com.peltetix.server.connectors.entourage.EntourageFormatConverter;

public class TestEntourageCalendarItem {
    
    /**
     * The logger for this class.
     */
    private static final Logger logger =
            Logger.getLogger( TestEntourageCalendarItem.class.getName() );
    
    
    public static void main( String[] args )
    {
        
        try {
            CalendarItem calendarItem = new CalendarItem();
            
            StringBuffer textBuffer = new StringBuffer();
            
            textBuffer.append( "UID:358\n" );
            textBuffer.append( "CATEGORIES:\n" );
            textBuffer.append( "DTSTART:07/14/2004 12:00:00 AM\n" );
            textBuffer.append( "DTEND:07/15/2004 12:00:00 AM\n" );
            textBuffer.append( "SUMMARY:Test Daily Recurrence\n" );
            textBuffer.append( "DESCRIPTION:est\n" );
            textBuffer.append( "LOCATION:Test\n" );
            // The RRULE value is written with =3D and =3B sequences inside it, so this input also
            // shows how restore and the converter handle a rule given in that form.
            textBuffer.append( "RRULE:FREQ=3DDAILY=3BCOUNT=3D10=3BINTERVAL=3D1=3BWKST=3DSU\n" );
            textBuffer.append( "ALLDAY:true\n" );
            textBuffer.append( "REMINDER:1440\n" );
            
            // The item's fields come only from this buffer, so the lines above must be fully
            // appended before restore is called.
            calendarItem.restore( textBuffer, true );
            
            EntourageFormatConverter formatConverter = new EntourageFormatConverter();
            
            SynchableItem testItem = formatConverter.convert( calendarItem );
            
            logger.debug( "XML: \n" + testItem.getItemXml() );
        } catch ( Exception e )
        {
            
            // Any failure in restore or convert is only logged, so main never ends with an error
            // status.
            logger.debug( "Exception occurred.", e );
        }
    }
}
