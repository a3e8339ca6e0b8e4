/*
 * JUnit 3 test case that feeds two nearly identical iCalendar event bodies to
 * EvolutionCalendarFolder.getLastModifiedDate and logs the resulting date through IcalDateFormat.
 * The two bodies differ only in whether the LAST-MODIFIED value ends in Z. A third test steps a
 * calendar back from the start of 2001 by a fixed number of seconds and logs both ends. None of
 * the tests asserts anything, so each passes unless an exception escapes. The class object is
 * resolved once through loadClass, cached in a static field, and shared by the logger name and the
 * suite.
 */
package test.com.peltetix.server.connectors.evolution;

import com.reusable.logging.Logger;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.connectors.evolution.EvolutionCalendarFolder;

import java.util.GregorianCalendar;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestLastModifiedDate extends TestCase
{
	/**
	 * Null until first needed; the logger initializer below fills it, and suite() then reuses the
	 * cached value.
	 */
	static Class testLastModifiedDateClass;
	/**
	 * The field above has no initializer, so it is still null here and loadClass runs while the
	 * class itself initializes.
	 */
	private static final Logger logger = Logger.getLogger((testLastModifiedDateClass == null ? (testLastModifiedDateClass = loadClass("test.com.peltetix.server.connectors.evolution.TestLastModifiedDate")) : testLastModifiedDateClass).getName());
	
	public TestLastModifiedDate(String testName)
	{
		super(testName);
	}

	public static void main(String[] args)
	{
		TestRunner.run(suite());
	}

	public static Test suite() 
	{
		// TestSuite(Class) collects every public no-argument method whose name starts with "test",
		// which here gives three tests.
		TestSuite suite= new TestSuite(testLastModifiedDateClass == null ? (testLastModifiedDateClass = loadClass("test.com.peltetix.server.connectors.evolution.TestLastModifiedDate")) : testLastModifiedDateClass);
	
		return suite;
	}
	
	public void testLastModifiedDateLocal() throws Exception
	{
		StringBuffer icalString = new StringBuffer();
		
		icalString.append("UID:20020614T100402-5179-200-1-0@calhost.example\n");
		icalString.append("SEQUENCE:-1\n");
		icalString.append("DTSTART:20020619T140000\n");
		icalString.append("DTEND:20020619T173000\n");
		// The next line starts with a space, which under iCalendar line folding continues this
		// property rather than starting a new one.
		icalString.append("X-LIC-ERROR;X-LIC-ERRORTYPE=PROPERTY-PARSE-ERROR:Parse error in property \n");
		icalString.append(" name: DCREATED\n");
		// No trailing Z, so this value carries no UTC marker, unlike the GMT test.
		icalString.append("LAST-MODIFIED:20020717T101042\n");
		icalString.append("SUMMARY:AT&T Visit\n");
		icalString.append("STATUS:NEEDS ACTION\n");
		icalString.append("CLASS:PUBLIC\n");
		icalString.append("PRIORITY:5\n");
		icalString.append("TRANSP:0\n");
		icalString.append("X-LIC-ERROR;X-LIC-ERRORTYPE=PROPERTY-PARSE-ERROR:Parse error in property \n");
		icalString.append(" name: ORGNAME\n");
		icalString.append("X-PILOTID:0\n");
		icalString.append("X-PILOTSTAT:1\n");
		icalString.append("DTSTAMP:20020717T141203Z\n");
		icalString.append("END:VEVENT\n");
		
		// The calendar is passed in and logged afterwards, with any return value unused, so the
		// test reads its result only through this object.
		GregorianCalendar lastModifiedDate = new GregorianCalendar();
		EvolutionCalendarFolder.getLastModifiedDate(icalString.toString(), lastModifiedDate);
		
		logger.debug("Date: " + IcalDateFormat.getDate(lastModifiedDate, true));
	}
	
	public void testLastModifiedDateGMT() throws Exception
	{
		StringBuffer icalString = new StringBuffer();
		
		icalString.append("UID:20020614T100402-5179-200-1-0@calhost.example\n");
		icalString.append("SEQUENCE:-1\n");
		icalString.append("DTSTART:20020619T140000\n");
		icalString.append("DTEND:20020619T173000\n");
		icalString.append("X-LIC-ERROR;X-LIC-ERRORTYPE=PROPERTY-PARSE-ERROR:Parse error in property \n");
		icalString.append(" name: DCREATED\n");
		icalString.append("LAST-MODIFIED:20020717T101042Z\n");
		icalString.append("SUMMARY:AT&T Visit\n");
		icalString.append("STATUS:NEEDS ACTION\n");
		icalString.append("CLASS:PUBLIC\n");
		icalString.append("PRIORITY:5\n");
		icalString.append("TRANSP:0\n");
		icalString.append("X-LIC-ERROR;X-LIC-ERRORTYPE=PROPERTY-PARSE-ERROR:Parse error in property \n");
		icalString.append(" name: ORGNAME\n");
		icalString.append("X-PILOTID:0\n");
		icalString.append("X-PILOTSTAT:1\n");
		icalString.append("DTSTAMP:20020717T141203Z\n");
		icalString.append("END:VEVENT\n");
		
		GregorianCalendar lastModifiedDate = new GregorianCalendar();
		EvolutionCalendarFolder.getLastModifiedDate(icalString.toString(), lastModifiedDate);
		
		logger.debug("Date: " + IcalDateFormat.getDate(lastModifiedDate, true));
	}
	
	public void testAbsoluteTime()
	{
		GregorianCalendar tempCalendar = new GregorianCalendar();
		// GregorianCalendar months count from zero, so 0 is January; this is midnight on 1 January
		// 2001 in the default zone.
		tempCalendar.set(2001, 0, 1, 0, 0, 0);
		// set(year, ..., second) leaves milliseconds untouched, so without this line the current
		// millisecond would leak into the logged value.
		tempCalendar.set(GregorianCalendar.MILLISECOND, 0);
		
		logger.debug("time value: " + tempCalendar.getTime().getTime());
		// 32940326 seconds is 381 days plus 6:05:26, so the result lands in mid-December 1999.
		tempCalendar.add(GregorianCalendar.SECOND, -32940326);
		logger.debug("absolute time: " + IcalDateFormat.getDate(tempCalendar, true));
	}


/**
* Used to resolve class reference when being called as a static
*/
static Class loadClass(String className)
{
	try
	{
		return Class.forName(className);
	}
	catch (ClassNotFoundException e)
	{
		// Turning the checked exception into an Error lets this method be called from static field
		// initializers, which cannot throw checked exceptions.
		throw new NoClassDefFoundError(e.getMessage());
	}
}
}
