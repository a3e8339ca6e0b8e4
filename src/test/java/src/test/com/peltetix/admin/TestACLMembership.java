/*
 * JUnit 3 test that reads every ACLMembership row, ordered by xc_entity_user_id, through the
 * connection from XCDatabaseManager. It makes no assertions, so it passes when getting the
 * connection, running the query and casting each result all succeed without throwing.
 */
package src.test.com.peltetix.admin;

import com.reusable.dbconn.IDBConnection;
import com.peltetix.admin.ACLMembership;
import com.peltetix.database.XCDatabaseManager;

import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestACLMembership extends TestCase {

	public TestACLMembership(String testName) {
		super(testName);
	}

	public static void main(String[] args) {
		TestRunner.run(suite());
	}

    public static Test suite() {
        TestSuite suite = new TestSuite(src.test.com.peltetix.admin.TestACLMembership.class);
        return suite;
    }	

	public void testACLMembership() throws Exception {
		IDBConnection dbConnection = XCDatabaseManager.getConnection();
		ACLMembership testMembership = new ACLMembership();
		
		testMembership.setOrderByClause("order by xc_entity_user_id");
		Vector results = dbConnection.executeQuery(testMembership);
		
		for ( int x = 0; x < results.size(); x++ ) {
			// A result of any other type throws ClassCastException here, and that fails the test.
			ACLMembership currResult = (ACLMembership) results.elementAt(x);
		}
		
	}

}
