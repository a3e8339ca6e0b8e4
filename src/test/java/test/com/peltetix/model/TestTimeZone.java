/*
 * A standalone main that logs how dates print in different time zones. It prints the current time
 * in the default zone and in GMT. It then reads the date_created of the first xc_file row, once as
 * a raw Timestamp and once through a File object's Calendar. One SimpleDateFormat is reused and
 * its zone is changed between steps, so the order of the setTimeZone calls decides which zone each
 * later line shows.
 */
package test.com.peltetix.model;

import com.reusable.dbconn.IDBConnection;
import com.reusable.logging.Logger;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.xvault.File;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.TimeZone;
import java.util.Vector;

public class TestTimeZone {
    
    private static final Logger logger = Logger.getLogger(TestTimeZone.class.getName());
    
    /**
     * Abbreviated month, day, two-digit year, 12-hour time with AM/PM marker, then the zone name.
     */
    private static String dateFormatString = "MMM d, yy h:mm a z";
    
    public static void main(String[] args) {
        
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
        GregorianCalendar currTime = new GregorianCalendar();
        
        logger.debug("Curr time: "+dateFormat.format(currTime.getTime()));
        
        // The same instant is formatted again; only the zone used for output changes.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        
        logger.debug("New Curr time: "+dateFormat.format(currTime.getTime()));
        
        // Query for time from db
        try {
            IDBConnection dbConnection = XCDatabaseManager.getConnection();
            
            Vector results = dbConnection.executeQuery("select date_created from xc_file");
            
            dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
            
            
            // Only the first row is read; an empty result makes elementAt throw, which the catch
            // below logs.
            for (int x = 0; x < 1; x++) {
                
                HashMap row = (HashMap)results.elementAt(x);
                
                Timestamp currDate = (Timestamp)row.get("date_created");
                
                logger.debug("TimeStamp Time: "+currDate);
                logger.debug("GMT Time: "+dateFormat.format(currDate));
                
                // getInstance uses the default zone, which is the zone whose offsets are read
                // below.
                Calendar tempCalendar = GregorianCalendar.getInstance();
                
                tempCalendar.setTime(currDate);
                
                logger.debug("Calendar Time Zone: "+tempCalendar.getTimeZone().getDisplayName());
                logger.debug("Calendar GMT: "+dateFormat.format(tempCalendar.getTime()));
                
                // Get the time zone and day light savings info
                tempCalendar.add(Calendar.MILLISECOND,tempCalendar.get(Calendar.ZONE_OFFSET)+
                        tempCalendar.get(Calendar.DST_OFFSET));
                
                // The add above moves the instant by the default zone's offset plus its DST
                // offset; a zone at UTC-5 outside DST adds -18,000,000 ms, so this GMT line shows
                // five hours earlier.
                logger.debug("Calendar GMT: "+dateFormat.format(tempCalendar.getTime()));
            }
            
            logger.debug("Testing actual files ---------------------------");
            
            // Query for the created date of a file
            File tempFile = new File();
            
            // Passing an empty File as the query returns File objects rather than HashMap rows.
            Vector fileList = dbConnection.executeQuery(tempFile);
            
            for (int x = 0; x < 1; x++) {
                
                File currFile = (File)fileList.elementAt(x);
                
                Calendar currCalendar = currFile.getDateCreated();
                
                logger.debug("Calendar Time Zone: "+currCalendar.getTimeZone().getDisplayName());
                logger.debug("Calendar GMT Time: "+dateFormat.format(currCalendar.getTime()));
                
                // From here on the shared format stays in the fixed EST zone (UTC-5 with no DST
                // shift), and the same instant is printed again.
                dateFormat.setTimeZone(TimeZone.getTimeZone("EST"));
                
                logger.debug("Calendar EDT Time: "+dateFormat.format(currCalendar.getTime()));
                
            }
            
        } catch (Exception e) {
            // Failures, including an empty result list, are logged here instead of ending main
            // with an exception.
            logger.error(e);
        }
    }

}
