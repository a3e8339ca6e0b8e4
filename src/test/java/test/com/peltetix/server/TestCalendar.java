/*
 * Exercises the server's calendar handling end to end through sendServerTest. One test clears the
 * database row for a fixed GUID and then uploads an iCalendar event under it. A second asks for
 * synch results and looks for that GUID, and a third sends a delete action for it. Each test
 * builds a PelteTixTransaction XML string by hand, checks that findErrorMessage reports no error,
 * then walks the response with getChildNodeListByName and attribute lookups. The synch test passes
 * only when an item with the shared GUID is already on the server, so it depends on an earlier
 * transfer of that item.
 */
package test.com.peltetix.server;

import com.reusable.dbconn.IDBConnection;
import com.reusable.xml.SimpleNode;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCCalendarEvent;

import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/**
 * The fixed GUID is shared by all three tests, so the upload, the synch lookup and the delete all
 * refer to the same calendar item.
 */
public class TestCalendar extends AbstractServerTest
{		private String uniqueIdentifier="00000000B5D8CDF317CD1A48B41090C81E4238D4C4803200";
    public TestCalendar(final String pTestName) {
        super( pTestName );
    }

    public static void main( String[] args )
    {    TestRunner.run( suite() );
    }

    public static Test suite()
    {        TestSuite suite = new TestSuite( TestCalendar.class );
        return suite;
    }

    /**
     * Uploads one event and expects a per-item result marked Succeeded that echoes the same GUID.
     * It also expects a SynchResults element, because the request carries a SynchRequest too.
     */
    public void testBasicCalendarTransfer() throws Exception
    {    StringBuffer serverMessage = new StringBuffer();
			  
			  //delete the old one
			  XCCalendarEvent deleteEvent=new XCCalendarEvent();
			  // Only the GUID is set, so the delete is keyed on that identifier alone; without it
			  // a rerun could meet the item left behind by an earlier run.
			  deleteEvent.setGuid(uniqueIdentifier);
			  IDBConnection dbConnection=XCDatabaseManager.getConnection();
			  dbConnection.executeDeleteMultiple(deleteEvent);
			  
			  GregorianCalendar currentTime=new GregorianCalendar();
			  // The quoted T and Z are literal text, so a moment at 12:00:00 renders its time part
			  // as T120000 followed by Z. Forcing GMT on the next line keeps that Z suffix true to
			  // the rendered time.
			  SimpleDateFormat dateFormat=new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
			  dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
			  
    	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
    	serverMessage.append("\t<Authentication> \n");
    	// Authenticates as the member account inherited from AbstractServerTest. The password sits
    	// in a CDATA section, so characters such as < or & need no escaping.
    	serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
    	serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
    	serverMessage.append("\t</Authentication> \n");
			// Sends the client's current clock in the same compact UTC form that the iCalendar
			// fields use.
			serverMessage.append("\t<ClientDateTime>" + dateFormat.format(currentTime.getTime()) + "</ClientDateTime>\n");
    	serverMessage.append("\t<TransferredItems> \n");
    	// The server echoes this UniqueIdentifier back in TransferredItemResult, and the
    	// assertions below compare it against the field.
    	serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" UniqueIdentifier=\"" + uniqueIdentifier + "\" ModificationTime=\"20020508T000025Z\"> \n");
    	serverMessage.append("\t\t\t<iCalendar> \n");
    	serverMessage.append("\t\t\t\t<vcalendar method=\"REQUEST\" version=\"2.0\" prodid=\"-//hacksw/handcal//NONSGML 1.0//EN\"> \n");
    	serverMessage.append("\t\t\t\t\t<vevent> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtstamp>20020508T000025Z</dtstamp> \n");
    	// The event runs from 12:00 to 18:00 UTC on the same day, a six-hour block.
    	serverMessage.append("\t\t\t\t\t\t<dtstart>20020523T120000Z</dtstart> \n");
    	serverMessage.append("\t\t\t\t\t\t<dtend>20020523T180000Z</dtend> \n");
    	serverMessage.append("\t\t\t\t\t\t<transp>OPAQUE</transp> \n");
    	serverMessage.append("\t\t\t\t\t\t<summary>Staff Retreat Current</summary> \n");
    	serverMessage.append("\t\t\t\t\t\t<class>PUBLIC</class> \n");
    	serverMessage.append("\t\t\t\t\t</vevent> \n");
    	serverMessage.append("\t\t\t\t</vcalendar> \n");
    	serverMessage.append("\t\t\t</iCalendar> \n");
    	serverMessage.append("\t\t</TransferredItem> \n");
    	serverMessage.append("\t</TransferredItems> \n");
    	// Requests synch results alongside the transfer, which is why a SynchResults element is
    	// asserted at the end.
    	serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
    	serverMessage.append("</PelteTixTransaction> \n");
       SimpleNode serverResponse = sendServerTest(serverMessage.toString());
       String errorMessage = findErrorMessage(serverResponse);
       // Stops on any server-reported error before the result structure is inspected.
       assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

			 // One vector is reused for every lookup. getChildNodeListByName returns a boolean for
			 // presence and puts matches into the vector, and the code then reads its first node.
			 Vector itemResults=new Vector();
			 assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));
			 
			 SimpleNode resultsNode=(SimpleNode)itemResults.elementAt(0);
			 assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));
			 
			 SimpleNode resultNode=(SimpleNode)itemResults.elementAt(0);
			 // Succeeded is compared with the string True, the same casing the request uses for
			 // its own boolean attributes.
			 assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
			 assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
			 
			 assertTrue("SynchResults tag not present", serverResponse.getChildNodeListByName("SynchResults", itemResults));
			 SimpleNode synchResults=(SimpleNode)itemResults.elementAt(0);
		}
		
		/**
		 * Logs in with the test account and sends only a SynchRequest. It then scans every
		 * TransferredItem under SynchResults for one whose UniqueIdentifier equals the shared
		 * GUID.
		 */
		public void testCalendarSynchResults() throws Exception
		{ StringBuffer serverMessage = new StringBuffer();
    	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
    	serverMessage.append("\t<Authentication> \n");
    	serverMessage.append("\t\t<Username>" + testUsername + "</Username> \n");
    	serverMessage.append("\t\t<Password><![CDATA[" + testPassword + "]]></Password> \n");
    	serverMessage.append("\t</Authentication> \n");
    	serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
    	serverMessage.append("</PelteTixTransaction> \n");
       SimpleNode serverResponse = sendServerTest(serverMessage.toString());
			 String errorMessage = findErrorMessage(serverResponse);
       assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

			 
			 Vector itemResults=new Vector();
			 assertTrue("SynchResults tag not present", serverResponse.getChildNodeListByName("SynchResults", itemResults));
			 SimpleNode synchResults=(SimpleNode)itemResults.elementAt(0);
			 
			 assertTrue("TransferredItem list not present", synchResults.getChildNodeListByName("TransferredItem", itemResults));
			 boolean found=false;
			 
			 // Checks every entry rather than only the first, since other items can appear in the
			 // same list. found only ever changes from false to true.
			 for(int x=0; x < itemResults.size(); x++)
			 { SimpleNode currItem=(SimpleNode)itemResults.elementAt(x);
			   if(currItem.getAttributeValue("UniqueIdentifier").equals(uniqueIdentifier))
			   { found=true;
				 }
			 }
			 
			 assertTrue("The created calendar item was not found in the synch results", found);
		}
		
		/**
		 * Sends the same GUID with Action set to Delete and an empty vevent, so no event fields or
		 * ModificationTime are supplied. It then applies the same result checks as the transfer
		 * test.
		 */
		public void testBasicCalendarDelete() throws Exception
    {    StringBuffer serverMessage = new StringBuffer();
			  
    	serverMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n");
    	serverMessage.append("\t<Authentication> \n");
    	serverMessage.append("\t\t<Username>" + memberUsername + "</Username> \n");
    	serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password> \n");
    	serverMessage.append("\t</Authentication> \n");
    	serverMessage.append("\t<TransferredItems> \n");
    	serverMessage.append("\t\t<TransferredItem IsPersonal=\"False\" OwnerName=\"PelteTix\" UniqueIdentifier=\"" + uniqueIdentifier + "\" Action=\"Delete\"> \n");
    	serverMessage.append("\t\t\t<iCalendar> \n");
    	serverMessage.append("\t\t\t<vcalendar> \n");
    	serverMessage.append("\t\t\t<vevent/> \n");
    	serverMessage.append("\t\t\t</vcalendar> \n");
    	serverMessage.append("\t\t\t</iCalendar> \n");
    	serverMessage.append("\t\t</TransferredItem> \n");
    	serverMessage.append("\t</TransferredItems> \n");
    	serverMessage.append("\t<SynchRequest FromDate=\"01012001\"/> \n");
    	serverMessage.append("</PelteTixTransaction> \n");
       SimpleNode serverResponse = sendServerTest(serverMessage.toString());
       String errorMessage = findErrorMessage(serverResponse);
       assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

			 Vector itemResults=new Vector();
			 assertTrue("TransferredItemResults element does not exist", serverResponse.getChildNodeListByName("TransferredItemResults", itemResults));
			 
			 SimpleNode resultsNode=(SimpleNode)itemResults.elementAt(0);
			 assertTrue("TransferredItemResult element is not present", resultsNode.getChildNodeListByName("TransferredItemResult", itemResults));
			 
			 SimpleNode resultNode=(SimpleNode)itemResults.elementAt(0);
			 assertEquals("The transaction was not successful", "True", resultNode.getAttributeValue("Succeeded"));
			 assertEquals("The unique identifiers do not match for this result.", uniqueIdentifier, resultNode.getAttributeValue("UniqueIdentifier"));
			 
			 assertTrue("SynchResults tag not present", serverResponse.getChildNodeListByName("SynchResults", itemResults));
			 SimpleNode synchResults=(SimpleNode)itemResults.elementAt(0);
		}
}
