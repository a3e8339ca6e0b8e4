/*
 * A single JUnit test inserts the same file lock object four times through one database
 * connection. After each insert it logs the lock ID read back from that object. Nothing is
 * asserted, so the test passes unless an insert throws.
 */
package test.com.peltetix.database;

import com.reusable.dbconn.IDBConnection;
import com.reusable.logging.Logger;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCFileLock;

import java.util.GregorianCalendar;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * This class tests the database manager object.
 *
 */
public class TestMultipleInsertions extends TestCase {
	
	/** Used for logging **/
	private static final Logger logger = Logger.getLogger(TestMultipleInsertions.class.getName());

	/** 
	 * Creates the test case.
	 * @param testName
	 */
	public TestMultipleInsertions( String testName ) {
	  
		super( testName );
	}
	

	/**
	 * Runs the test case.
	 * @param args
	 */
	public static void main( String[] args ) {
		
		TestRunner.run( suite() );
	}
	

	/** 
	 * Returns the test suite.
	 * @return a <code>Test</code> value
	 */
	public static Test suite() {
		
		TestSuite suite = new TestSuite( TestMultipleInsertions.class );
		return suite;
	}
	
	
	/**
	 * Tests the XCDatabaseManager.
	 */
	public void test() throws Exception {
		
		try {
		    
		    IDBConnection dbConnection = XCDatabaseManager.getConnection();
		    
		    XCFileLock newFileLock = new XCFileLock();
		    newFileLock.setXCFileID(new Long(0));
		    newFileLock.setXCUserID(new Long(0));
		    // The creation date is the current time, set once, so every insert carries the same
		    // date.
		    newFileLock.setDateCreated(new GregorianCalendar());
		    
		    dbConnection.executeInsert(newFileLock);
		    
		    logger.debug("New file lock ID: " + newFileLock.getXCFileLockID());
		    
		    // The same object is inserted again without resetting its ID, so each later insert
		    // starts from whatever ID the previous one left on it.
		    dbConnection.executeInsert(newFileLock);
		    
		    logger.debug("New file lock ID: " + newFileLock.getXCFileLockID());
		    
		    dbConnection.executeInsert(newFileLock);
		    
		    logger.debug("New file lock ID: " + newFileLock.getXCFileLockID());
		    
		    dbConnection.executeInsert(newFileLock);
		    
		    logger.debug("New file lock ID: " + newFileLock.getXCFileLockID());
		    
		} catch (Exception e) {
		    
		    logger.debug("An exception occurred.", e);
		    // Rethrowing after logging makes JUnit report the test as an error rather than a pass.
		    throw e;
		}
	}
}
