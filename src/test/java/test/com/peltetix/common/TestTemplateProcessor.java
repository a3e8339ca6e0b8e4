package test.com.peltetix.common;

import com.reusable.logging.Logger;
import com.peltetix.common.TemplateProcessor;

import java.io.FileReader;
import java.util.HashMap;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * This class tests to make sure the TemplateProcessor
 * works properly.
 */
public class TestTemplateProcessor extends TestCase {

	/** Used for logging **/
	private static Logger logger = Logger.getLogger(TestTemplateProcessor.class.getName());

	/**
	 * Creates the test case.
	 * @param testName
	 */
	public TestTemplateProcessor( String testName )
	{
		super( testName );
	}
	

	/**
	 * Runs the test case.
	 * @param args
	 */
	public static void main( String[] args )
	{
		TestRunner.run( suite() );
	}
	

	/** 
	 * Returns the test suite.
	 * @return a <code>Test</code> value
	 */
	public static Test suite() 
	{
		TestSuite suite = new TestSuite( TestTemplateProcessor.class );
		return suite;
	}
	
	
	/**
	 * Tests the TemplateProcessor.
	 */
	public void test1() throws Exception {
		// The fixed address holds a bare @ outside any @KEY@ placeholder; the expected output
		// requires it unchanged while @EMAIL_ADDRESS@ is still replaced.
		String templateString = "This is a test of @FIRST_NAME@'s templating system.  " +
								"You can reach us at admin@sample-site.example or @EMAIL_ADDRESS@";
		
		String expectedOutput = "This is a test of Jordan's templating system.  " +
								"You can reach us at admin@sample-site.example or jsmith@sample-site.example";
		
		HashMap tempMap = new HashMap();
		// Keys are given without the surrounding @ signs used in the template.
		tempMap.put("FIRST_NAME", "Jordan");
		tempMap.put("EMAIL_ADDRESS", "jsmith@sample-site.example");
		
		// Process the input template.
		String templateOutput = TemplateProcessor.process(templateString, tempMap);
		
		// Debugging.
		logger.debug("Template output: " + templateOutput);
		
		// Make sure the output was correct.
		assertEquals("The template output was not correct.", expectedOutput, 
					templateOutput);
	}
	
	public void test2() throws Exception {
		char[] buffer = new char[1024];
		int bytesRead = 0;
		
		// Depends on a file at this absolute path; if it is absent, the constructor throws and the
		// test errors.
		FileReader inputReader = new FileReader("c:/peltetix/templates/new-user-email.html");
		
		StringBuffer content = new StringBuffer();
        
        // Read the file in the buffer...
        while ((bytesRead = inputReader.read(buffer, 0, 1024)) > 0) {
            content.append(buffer, 0, bytesRead);
        }
        
        HashMap templateMap = new HashMap();
        templateMap.put("WEB_SERVER", "http://localhost");
        templateMap.put("USER_EMAIL", "jsmith@sample-site.example");
        templateMap.put("USER_PASSWORD", "1234");
        
        // Nothing is asserted; the test passes whenever reading and processing throw no exception.
        logger.debug("Template output: " + TemplateProcessor.process(content.toString(), templateMap));
	}
}
