/*
 * Reads each entry of a fixed directory into memory and passes its text to a new FreeBusyParser,
 * logging the file name first. No result is checked, so the test fails only if reading or parsing
 * throws. suite builds a JUnit suite from the class's test methods, and main runs that suite in
 * the text runner.
 */
package test.com.peltetix.server.freebusy;

import com.reusable.logging.Logger;
import com.peltetix.server.freebusy.FreeBusyParser;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestFreeBusyFiles extends TestCase
{
	private static final Logger logger =
		Logger.getLogger( TestFreeBusyFiles.class.getName() );

	public TestFreeBusyFiles (String inName) 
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
			= new TestSuite ( TestFreeBusyFiles.class );
		return suite;
	}    

 
	public void testFreeBusyFiles()
		throws Exception
	{
		SimpleDateFormat dateFormat =
			new SimpleDateFormat("EEEEE MMMM dd, yyyy");
			
		File freeBusyDirectory = new File( "d:/sampleco/ical" );
		// listFiles returns null when the path is not a readable directory, so the loop below
		// needs the directory to exist; entries come in no guaranteed order.
		File[] freeBusyFiles = freeBusyDirectory.listFiles();
		
		for( int x = 0; x < freeBusyFiles.length; x++ )
		{
			StringBuffer freeBusyText =
				new StringBuffer();
				
			File currFile = freeBusyFiles[x];
			
			BufferedReader fileReader =
				new BufferedReader( new FileReader( currFile ) );
				
			char[] buffer = new char[1024];
			int bytesRead = 0;
			
			// read returns -1 at end of input, which ends the loop. Each pass appends only the
			// characters actually read, which can be fewer than 1024.
			while( (bytesRead = fileReader.read( buffer, 0, 1024 )) > 0 )
			{				
				freeBusyText.append( buffer, 0, bytesRead );
			}
			
			FreeBusyParser parser =
				new FreeBusyParser();
				
			logger.debug( "Parsing file: " + currFile.getName() );				
				
			// The return value is ignored; a failure shows up only as a thrown exception.
			parser.getResults( freeBusyText );
		}
	}

	/**
	 * Looks up a class by name and rethrows a missing class as NoClassDefFoundError, an Error, so
	 * callers need no checked catch.
	 */
	static Class class$(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
	}

}
