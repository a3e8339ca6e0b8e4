package test.com.peltetix.database;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * This class tests the database manager object.
 */
public class TestSynchronization extends TestCase {

	/** 
	 * Creates the test case.
	 * @param testName
	 */
	public TestSynchronization( String testName )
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
		TestSuite suite = new TestSuite( TestSynchronization.class );
		return suite;
	}
	
    
    /**
     * This is the monitor the threads and this test share. Assigning a new Long to it would leave
     * the waiting threads on the old object, where notifyAll no longer reaches them.
     */
    public static volatile Long conditionVar = new Long(1);
    
	/**
	 * Tests the XCDatabaseManager.
	 */
	public void testMultipleInserts() throws Exception {
	    MultipleInsertThread currThread = null;
	    
	    // Spawn 10 threads...
	    for (int x=0; x < 10; x++) {
	        currThread = new MultipleInsertThread(this, new Long(x).toString());
	        currThread.start();
	    }
	    
	    // notifyAll only wakes threads already waiting, so the threads get half a second to reach
	    // their wait.
	    Thread.sleep(500L);
	    
	    // Wake up the waiting threads.
	    synchronized (conditionVar) {
	        conditionVar.notifyAll();
	    }
	    
	    // Nothing joins the threads; they get one second before the method returns.
	    Thread.sleep(1000L);
	    
	    System.out.println("Done...");
	}
}
