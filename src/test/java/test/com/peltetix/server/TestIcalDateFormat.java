/*
 * Parses a timestamp string with IcalDateFormat.getDate into a Calendar, then formats it back and
 * logs the text at debug level. Nothing is asserted, so the test fails only if either call throws.
 */
package test.com.peltetix.server;

import com.reusable.logging.Logger;
import com.peltetix.server.IcalDateFormat;

import java.util.Calendar;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestIcalDateFormat extends AbstractServerTest
{
	private static final Logger logger = Logger.getLogger(TestIcalDateFormat.class.getName());
	
	public TestIcalDateFormat(String testName)
	{
		super(testName);
	}
				
	public static void main(String[] args)
	{
		junit.textui.TestRunner.run(TestIcalDateFormat.suite());
	}

	public static Test suite()
	{
		 TestSuite suite = new TestSuite(TestIcalDateFormat.class);
		 return suite;
	}
	
	public void testFormats() throws Exception
	{
		Calendar cal = IcalDateFormat.getDate("2005-05-05T12:30:00Z");
		
		// The two boolean flags pick the output format; the result is only logged for a person to
		// read.
		logger.debug("Ical date format: " + IcalDateFormat.getDate(cal, true, true));
	}
}
