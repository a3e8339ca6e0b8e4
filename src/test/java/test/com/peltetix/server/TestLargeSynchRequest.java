package test.com.peltetix.server;

import com.reusable.logging.Logger;
import com.reusable.xml.SimpleNode;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

/*
* This is an advanced test case in that it will send up 425 contact items to the server.  The server
* cannot return all of them in one response, so the client makes subsequent requests for additional
* items, making sure the SynchItemsPending item is also handled correctly
*/
public class TestLargeSynchRequest extends AbstractServerTest
{
   /**
    * Logs each guid as it is matched against the items returned by the server.
    */
   private static final Logger logger = Logger.getLogger(TestLargeSynchRequest.class.getName());
	
	/**
	* Constructor
	*/
	public TestLargeSynchRequest( String testName )
	{
		super( testName );
	}
	
	/**
	* Runs the test case
	*/
	public static void main( String[] args )
	{
		TestRunner.run( suite( ) );
	}

	/**
	* Returns the test suite
	*/
	public static Test suite( )
	{
		return new TestSuite( TestLargeSynchRequest.class ); 
	}
	
  /**
	* Tests a synch request with a non-existent unique identifier.  No error message is expected
	* in the response
	*/
	public void testSynchWithBadUniqueIdentifier( ) throws Exception
	{
		StringBuffer serverMessage = new StringBuffer( );
		
		serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
		serverMessage.append( "	<Authentication> \n" );
		serverMessage.append( "		<Username>" + testUsername + "</Username> \n" ); 
		serverMessage.append( "		<Password><![CDATA[" + testPassword + "]]></Password> \n" ); 
		serverMessage.append( "	</Authentication> \n" );
		// UniqueIdentifier "1" names no pending synch; the server must accept it without reporting
		// an error.
		serverMessage.append( "	<SynchRequest UniqueIdentifier=\"1\" /> \n" );
		serverMessage.append( "</PelteTixTransaction>" + "\n" );
		
		SimpleNode responseNode = sendServerTest( serverMessage.toString( ) );

		String errorMessage = findErrorMessage( responseNode );
		assertEquals( NO_ERROR_MESSAGE_FOUND, errorMessage );
	}

  /**
	* This test case first sends 425 contact items to the server as Modify transferred items.  Then, it
	* syncs the items in chunks to make sure each of the items is delivered properly.  The chunks
	* of data may arrive in any order
	*/
	public void testLargeSynch( ) throws Exception
	{
		StringBuffer serverMessage = new StringBuffer( );
		
		// Create a mapping of all of the guids which will be sent in the server message
		Map synchMap = new HashMap( );
		// Keeps every guid that was sent, even after it is removed from synchMap. A second arrival
		// of a sent guid can then be told apart from a guid the test never sent.
		Map duplicateCheckMap = new HashMap( );
		
		// The server will be sent 425 contact item records.
		// At the end of the method, each of these records should have been accounted for in the client
		
		serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"True\"> \n" );
		serverMessage.append( "	<Authentication> \n" );
		serverMessage.append( "		<Username>" + memberUsername + "</Username> \n" ); 
		serverMessage.append( "		<Password><![CDATA[" + memberPassword + "]]></Password> \n" ); 
		serverMessage.append( "	</Authentication> \n" );
		serverMessage.append( "	<TransferredItems> \n" );
		
		// 425 items are more than one response carries, so the synch loop below must take at least
		// one SynchItemsPending round.
		for( int x = 0 ; x < 425 ; x++ )
		{
			// The fixed prefix plus the loop index keeps all 425 guids distinct: x = 0 to 424
			// gives "...=0" through "...=424".
			String currUniqueIdentifier = "ADFADW1223--=" + new Long( x );
			// The value is only a presence marker; later checks test get() against null.
			synchMap.put( currUniqueIdentifier, new Long( 1 ) );
			duplicateCheckMap.put( currUniqueIdentifier, new Long( 1 ) );
			
			// Each item is sent with Action="Modify" under the member account.
			serverMessage.append( "		<TransferredItem Action=\"Modify\" IsPersonal=\"False\" OwnerName=\"PelteTix\" UniqueIdentifier=\"" + currUniqueIdentifier + "\"> \n" ); 
			serverMessage.append( "			<xCard>\n" );
			serverMessage.append( "			<vCard version=\"3.0\"> \n" );
			serverMessage.append( "				<fn>Alex Sample</fn> \n" ); 
			serverMessage.append( "				<n> \n" ); 
			serverMessage.append( "					<family>Sample</family> \n" ); 
			serverMessage.append( "					<given>Alex</given> \n" ); 
			serverMessage.append( "				</n> \n" ); 
			serverMessage.append( "				<tel tel.type=\"WORK MSG PREF\">+1-555-555-0100</tel> \n" ); 
			serverMessage.append( "				<tel tel.type=\"WORK MSG\">+1-555-555-0101</tel> \n" ); 
			serverMessage.append( "				<adr del.type=\"POSTAL PARCEL WORK\"> \n" ); 
			serverMessage.append( "					<street>100 Example Street Apt. 1</street> \n" ); 
			serverMessage.append( "					<locality>Sampletown</locality> \n" ); 
			serverMessage.append( "					<region>ST</region> \n" ); 
			serverMessage.append( "					<pcode>00000</pcode> \n" ); 
			serverMessage.append( "					<country>US</country> \n" ); 
			serverMessage.append( "				</adr> \n" ); 
			serverMessage.append( "				<email email.type=\"INTERNET\">asample@university.example</email> \n" ); 
			serverMessage.append( "				<email email.type=\"INTERNET\">asample@company.example</email> \n" ); 
			serverMessage.append( "				<email email.type=\"INTERNET\">asample@vendor.example</email> \n" ); 
			serverMessage.append( "			</vCard> \n" );
			serverMessage.append( "			</xCard>\n" );
			serverMessage.append( "		</TransferredItem> \n" );
		}
		
		serverMessage.append( "	</TransferredItems> \n" );
		serverMessage.append( "</PelteTixTransaction> \n" );

		// This upload is marked Encrypted="True" and passes the member password with the message.
		// The synch requests that follow are marked Encrypted="False" and use the test user.
		SimpleNode responseNode = sendServerTest( serverMessage.toString( ), memberPassword );
		
		// Now try to retrieve items from the server.  There should be some items pending.
		// Step through this procedure until no pending synch requests are returned.
		// A pending synch request is returned when not all items could fit into one datagram
		boolean synchItemsPending = false;
		String uniqueSynchIdentifier = null;
		// The identifier starts null, so this flag forces the first pass, which sends a bare
		// SynchRequest.
		boolean firstSynch = true;
		
		// The loop ends only when a response carries no SynchItemsPending identifier.
		while( uniqueSynchIdentifier != null || firstSynch )
		{
			serverMessage = new StringBuffer( );
	
			firstSynch = false;
			
			serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
			serverMessage.append( "	<Authentication> \n" );
			serverMessage.append( "		<Username>" + testUsername + "</Username> \n" ); 
			serverMessage.append( "		<Password><![CDATA[" + testPassword + "]]></Password> \n" ); 
			serverMessage.append( "	</Authentication> \n" );
	
			// Follow-up requests send back the identifier from the previous response's
			// SynchItemsPending, so the server can continue where it stopped.
			if( uniqueSynchIdentifier != null )
				serverMessage.append( "	<SynchRequest UniqueIdentifier=\"" + uniqueSynchIdentifier + "\" />\n" );
			else
				serverMessage.append( "	<SynchRequest/>\n" );
				
			serverMessage.append( "</PelteTixTransaction>" + "\n" );
	
			responseNode = sendServerTest( serverMessage.toString( ), testPassword );
			
			// The same Vector is passed to each lookup below, and each lookup's first match is
			// read from index 0 right after the call.
			Vector nodeList = new Vector( );
			
			synchItemsPending = responseNode.getChildNodeListByName( "SynchItemsPending" , nodeList );
	
			responseNode.getChildNodeListByName( "SynchResults", nodeList );
			SimpleNode synchResultsNode = (SimpleNode)( nodeList.elementAt( 0 ) );
			
			// Go through each of the items in this response and make sure an item exists in the
			// guid map for it
			if( synchResultsNode.getChildNodeListByName( "TransferredItem" , nodeList ) )
			{
				for( int y = 0 ; y < nodeList.size( ) ; y++ )
				{
					SimpleNode transferredNode = (SimpleNode)( nodeList.elementAt( y ) );
					
					String currGuid = transferredNode.getAttributeValue( "UniqueIdentifier" );
					
					// A guid that was never sent passes the assertion below, so contacts already
					// on the server do not fail the test. Only a guid that was sent and has
					// already been removed from synchMap counts as a duplicate.
					boolean found = false;
					
					// Check here for items in the map and remove them once they are seen
					if( synchMap.get( currGuid ) != null )
					{
						found = true;
						logger.debug( "Found: " + currGuid + " in the guid list... removing" );
						synchMap.remove( currGuid );
					}

					// An item that was sent but is no longer in the guid map was already synched,
					// so it is a duplicate
					assertTrue( "The server returned a duplicate synch item for guid: " + currGuid, found || ( duplicateCheckMap.get( currGuid ) == null ) );
				}
			}
			
			// Reset the unique identifier; it is set again below if more items are pending
			uniqueSynchIdentifier = null;
			
			// Look for pending synch items
			if( responseNode.getChildNodeListByName( "SynchItemsPending" , nodeList ) )
			{
				SimpleNode pendingNode = (SimpleNode)( nodeList.elementAt( 0 ) );
				
				uniqueSynchIdentifier = pendingNode.getAttributeValue( "UniqueIdentifier" );
			}
		}
		
		// Every one of the 425 guids must have arrived in some chunk; the order of arrival does
		// not matter.
		assertTrue( "The list of guids is not empty. At least one item did not synch.", synchMap.size( ) == 0 );

		// Now the synch transaction has been done at least one time.  					
		// It is done again, but this time no items should come down

		serverMessage = new StringBuffer( );
		
		serverMessage.append( "<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\"> \n" );
		serverMessage.append( "	<Authentication> \n" );
		serverMessage.append( "		<Username>" + testUsername + "</Username> \n" ); 
		serverMessage.append( "		<Password><![CDATA[" + testPassword + "]]></Password> \n" ); 
		serverMessage.append( "	</Authentication> \n" );
		serverMessage.append( "	<SynchRequest /> \n" );
		serverMessage.append( "</PelteTixTransaction>" + "\n" );

		// After a complete synch, a fresh SynchRequest for the same user must return no
		// TransferredItem. This shows the server recorded the earlier deliveries.
		responseNode = sendServerTest( serverMessage.toString( ) );
		
		Vector nodeList = new Vector( );

		responseNode.getChildNodeListByName( "SynchResults", nodeList );
		SimpleNode synchResultsNode = (SimpleNode)( nodeList.elementAt( 0 ) );
			
		// There should not exist a Transfered item since all items were synched in the past
		assertTrue( "More synch results came down...", !synchResultsNode.getChildNodeListByName( "TransferredItem", nodeList ) );
	}

}
