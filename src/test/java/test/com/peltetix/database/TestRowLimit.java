package test.com.peltetix.database;

import com.reusable.dbconn.IDBConnection;
import com.reusable.logging.Logger;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCUser;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * This class tests the row limiting for queries.
 */
public class TestRowLimit extends TestCase {

	/** Used for logging **/
	private static final Logger logger = Logger.getLogger(TestRowLimit.class.getName());

	/**
	 * Creates the test case.
	 * @param testName
	 */
	public TestRowLimit( String testName )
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
		TestSuite suite = new TestSuite( TestRowLimit.class );
		return suite;
	}
	
	
	/** The users added by setUp */
	private Vector addedUsers = new Vector();

	/**
	 * Adds users until there are four, so that three can be read from the second one.
	 */
	protected void setUp() throws Exception {
	    IDBConnection dbConnection = XCDatabaseManager.getConnection();
	    // The count includes every user already in the table, and only enough users are added to
	    // reach four. With four or more users already present, none are added and tearDown deletes
	    // nothing.
	    for (int x = dbConnection.executeSelectCount(new XCUser()); x < 4; x++) {
	        XCUser newUser = new XCUser();
	        // x starts at the current count, so the usernames added in one run differ from each
	        // other.
	        newUser.setUsername("rowlimit" + x + "@xcserver.example");
	        newUser.setUserTypeCode("P");
	        newUser.setDeletedFlag(new Long(1));
	        dbConnection.executeInsert(newUser);
	        addedUsers.add(newUser);
	    }
	}

	/**
	 * Deletes the users added by setUp.
	 */
	protected void tearDown() throws Exception {
	    IDBConnection dbConnection = XCDatabaseManager.getConnection();
	    for (int x = 0; x < addedUsers.size(); x++) {
	        // Only the users this run added are deleted; users that were there before stay.
	        dbConnection.executeDelete((XCUser)addedUsers.elementAt(x));
	    }
	}

	/**
	 * Tests the XCDatabaseManager.
	 */
	public void testRowLimit() throws Exception {
	    
	    // Get a database connection.
	    IDBConnection dbConnection = XCDatabaseManager.getConnection();
    
	    // Select the users in the database.
	    XCUser userQuery = new XCUser();
	    // This asks for three rows starting after the first row. That needs at least four users,
	    // which setUp provides.
	    Vector userResults = dbConnection.executeQuery(userQuery, 3, 1);
	    
	    // Make sure the number of rows is limited.
	    assertEquals(userResults.size(), 3);
	    
	    // Get a row count without worrying about returning the results...
	    int rowCount = dbConnection.executeSelectCount(userQuery);
	    logger.debug("Returned a row count of: " + rowCount);
	    
	    // The same query without a limit, so its size must equal the count taken just before.
	    userResults = dbConnection.executeQuery(userQuery);
	    
	    logger.debug("Number of results: " + userResults.size());
	    
	    // Make sure the row count matches the number of results.
	    assertEquals(rowCount, userResults.size());
	}
}
