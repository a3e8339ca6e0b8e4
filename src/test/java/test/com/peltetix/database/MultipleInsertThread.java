/*
 * Worker thread that builds a user whose username and password are both its test name, then blocks
 * on the shared TestSynchronization.conditionVar monitor until notified, then inserts and deletes
 * that user.
 */
package test.com.peltetix.database;

import com.reusable.dbconn.IDBConnection;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCUser;

class MultipleInsertThread extends Thread implements Runnable {
    
    private TestSynchronization synchObject = null;
    private String testName = "";
    
    public MultipleInsertThread(TestSynchronization inSynchObject, String testName) {
        synchObject = inSynchObject;
        this.testName = testName;
    }
    
    public void run() {
        try {
            IDBConnection dbConnection = XCDatabaseManager.getConnection();
            XCUser testUser = new XCUser();
            testUser.setUsername(testName);
            testUser.setPassword(testName);
            
            System.out.println("Thread: " + testName + " is waiting...");
            
            // The wait must hold the monitor. A notifyAll sent before this wait starts is not
            // seen, so the thread stays blocked until a later notify.
            synchronized (TestSynchronization.conditionVar) {
                TestSynchronization.conditionVar.wait();
            }
            
            dbConnection.executeInsert(testUser);
            
            // Now delete the user...
            dbConnection.executeDelete(testUser);
            
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
