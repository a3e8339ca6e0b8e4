/*
 * Exercises the database layer against the xc_user table. A raw SELECT returns rows as HashMaps
 * that populate XCUser objects, and a query given an empty XCUser returns XCUser objects directly.
 * One user is then inserted, updated and deleted by id. Connection settings come from
 * getDBProperties in BaseTest, and DBException is caught and printed, so database errors do not
 * fail the test.
 */
package test.com.peltetix.model;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.DatabaseManager;
import com.reusable.dbconn.IDBConnection;
import com.peltetix.model.XCUser;

import java.io.IOException;
import java.util.HashMap;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import test.com.peltetix.BaseTest;

public class TestModel extends BaseTest {

  public TestModel(String name) {
    super(name);
  }

  public static void main(String[] args) {
      TestRunner.run(suite());
  }

  public static Test suite() {
      return new TestSuite(TestModel.class);
  }

  public void testXCUser() throws IOException
  {
    try {
      IDBConnection dbConnection = DatabaseManager.getConnection(getDBProperties());
      
      Vector results = dbConnection.executeQuery("SELECT * from xc_user");
      
      for (int x = 0; x < results.size(); x++) {
        XCUser currUser = new XCUser();
        currUser.populateFromHashMap((HashMap)results.elementAt(x));
        System.out.println(currUser.getDebugInfo());
        
        // These setters change only the in-memory object; no update is issued for these rows, so
        // only the second debug print shows the new values.
        currUser.setUsername("testuser");
        currUser.setPassword("testpass");
        System.out.println(currUser.getDebugInfo());
      } 
      
      XCUser queryUser = new XCUser();
      // An XCUser is passed in place of SQL text, and each result is cast back to XCUser below.
      Vector userList = dbConnection.executeQuery(queryUser);
      
      for (int x = 0; x < userList.size(); x++) {
        XCUser tempUser = (XCUser)userList.elementAt(x);
        
        System.out.println(tempUser.getDebugInfo());
      }
      
      XCUser newUser = new XCUser();
      newUser.setUsername("Fun");
      newUser.setPassword("Pass");
      
      dbConnection.executeInsert(newUser);
      
      newUser.setUsername("blah");
      newUser.setPassword("blah");
      // The update uses the same object that was inserted, so it acts on whatever key the insert
      // left on it.
      dbConnection.executeUpdate(newUser);
      
      StringBuffer statement = new StringBuffer("delete from xc_user where xc_user_id = ");
      // The delete uses the id held by newUser after the insert and update; an id of 42 gives
      // "delete from xc_user where xc_user_id = 42".
      statement.append(newUser.getXCUserID());
      
      dbConnection.executeStatement(statement.toString());
    } catch (DBException e) {
        e.printStackTrace();
    }
  }
  
}
