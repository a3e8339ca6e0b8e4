/*
 * Logs in a FreeBusySession, adds the session's user, and fetches the results once. It then prints
 * half-hour availability for each entity result over ten consecutive days, starting yesterday.
 * Nothing is asserted, so the test fails only if a call throws. EventProcessor.stopProcessing runs
 * last and is skipped if anything before it throws.
 */
package test.com.peltetix.server.freebusy;

import com.reusable.event.EventProcessor;
import com.peltetix.server.freebusy.FreeBusyDay;
import com.peltetix.server.freebusy.FreeBusyEntityResults;
import com.peltetix.server.freebusy.FreeBusySession;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestFreeBusySession extends TestCase
{
	public TestFreeBusySession (String inName) 
	{	super (inName);	}

	//
	//  Main method - Runs the tests
	//
	public static void main (String[] args) 
	{	TestRunner.run (suite ());  }
    

	//
	//  Method to run JUnit tests
	//
	public static Test suite () 
	{
		TestSuite suite
			= new TestSuite ( TestFreeBusySession.class );
		return suite;
	}    

 
	public void testFreeBusySession()
		throws Exception
	{
		SimpleDateFormat dateFormat =
			new SimpleDateFormat("EEEEE MMMM dd, yyyy");
			
		FreeBusySession freeBusySession =
			new FreeBusySession();
			
		freeBusySession.handleLogin( "test3@corp.example", "<password>" );
		// The results are fetched only after the user is added, and that one Vector is reused for
		// every day below.
		freeBusySession.addUser( freeBusySession.getUser() );
		
		Calendar tempCalendar =
			new GregorianCalendar();
			
		// The date starts one day back. Each outer pass prints that day and then advances one day,
		// so ten passes cover yesterday through eight days ahead.
		tempCalendar.add( Calendar.DATE, -1 );
		
		Vector freeBusyResults =
			freeBusySession.getResults();
			
		for( int z = 0; z < 10; z++ )
		{
			System.out.println( dateFormat.format( tempCalendar.getTime() ) );
			for( int x=0; x < freeBusyResults.size(); x++ )
			{
				FreeBusyEntityResults currResult =
					(FreeBusyEntityResults)freeBusyResults.elementAt( x );
					
				FreeBusyDay currDay =
					currResult.getDay( tempCalendar );
					
				// Each y is a half-hour slot: y/2 is the hour, and odd y adds :30. So 16 prints
				// "8:00" and 39 prints "19:30", giving 24 slots with unpadded hours.
				for( int y = 16; y < 40; y++ )
				{
					int availability =
						currDay.getAvailability( y );
						
					if( y % 2 == 0 )
					{
						System.out.println( (y/2) + ":00 " + availability );
					}
					else
					{
						System.out.println( (y/2) + ":30 " + availability );
					}
				}
			}
			tempCalendar.add( Calendar.DATE, 1 );
		}
		
		EventProcessor.stopProcessing();
	}

	static Class class$(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}

}
