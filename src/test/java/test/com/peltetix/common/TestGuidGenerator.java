package test.com.peltetix.common;

import com.reusable.logging.Logger;
import com.peltetix.common.GuidGenerator;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * This class tests to make sure the GuidGenerator 
 * functions properly (generates unique values).
 */
public class TestGuidGenerator extends TestCase {

	/** Used for logging **/
	private static Logger logger = Logger.getLogger(TestGuidGenerator.class.getName());

	/**
	 * Creates the test case.
	 * @param testName
	 */
	public TestGuidGenerator( String testName )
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
		TestSuite suite = new TestSuite( TestGuidGenerator.class );
		return suite;
	}
	
    
    /**
     * Draws 50 values from GuidGenerator.getNext() and fails if any two are equal.
     */
    public void testGuidGenerator() throws Exception {
        Vector results = new Vector();
        
        // Collect 50 GUID's and make sure they
        // are all unique.
        for (int x=0; x < 50; x++) {
            
            // Add the new GUID ID.
            results.add(GuidGenerator.getNext());
            
            // Debugging.
            logger.debug("Result: " + results.elementAt(x));
        }
        
        // Make sure all GUID's are unique.
        for (int x=0; x < results.size(); x++) {
        	// Every ordered pair is checked, so 50 values give 50 × 49 = 2450 comparisons.
        	for (int y=0; y < results.size(); y++) {
                // An element always equals itself, so without this skip the test would always
                // fail.
                if (x == y) {
                    continue;
                }
                
                // Compares with equals, so distinct objects holding the same value count as
                // duplicates.
                if (results.elementAt(x).equals(results.elementAt(y))) {
                    throw new Exception("Error; The GUID's match...");
                }
            }
        }
    }
}
