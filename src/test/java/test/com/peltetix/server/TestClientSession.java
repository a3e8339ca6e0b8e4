/*
 * Drives the three-step session handshake against the server within one test. It fetches the
 * server's RSA public key in an unencrypted request and rebuilds it as a PublicKey from its X.509
 * encoding. It then begins a client session by sending the password encrypted under that key,
 * together with the client's own public key. The reply carries a session key encrypted for the
 * client, which is decrypted with the client private key, signed, and presented with the session
 * ID in a ContinueSession authentication. Each step checks for a server error before the next
 * message is built, since every later message needs values from an earlier response.
 */
package test.com.peltetix.server;

import com.reusable.logging.Logger;
import com.reusable.xml.SimpleNode;
import com.peltetix.security.encryption.RSAEncrypt;

import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.PublicKey;
import java.security.Security;
import java.security.spec.X509EncodedKeySpec;
import java.util.Vector;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

public class TestClientSession extends AbstractServerTest
{	private static final Logger logger=Logger.getLogger(TestClientSession.class.getName());
	
	public TestClientSession(final String pTestName) 
	{ super(pTestName);
	}

	public static void main(String[] args)
	{ TestRunner.run(suite());
	}

	public static Test suite()
	{ TestSuite suite = new TestSuite(TestClientSession.class);
		return suite;
  }

  public void testGetPublicKey() throws Exception
  { Security.addProvider(new BouncyCastleProvider());

       StringBuffer serverMessage = new StringBuffer();
       
       //generate our client keys
       KeyPair clientKeyPair=RSAEncrypt.generateKeyPair();
       RSAEncrypt rsaEncrypt=new RSAEncrypt();
       // The same value also appears as a literal inside BeginClientSessionRequest, so the two
       // must be changed together.
       String clientInstanceGuid="AAAAAAAAAAAA";
     
     // Encrypted is False because no session key exists yet at this point.
     serverMessage.append("<PelteTixTransaction FormatVersion=\"3.0\" Version=\"1.00\" Encrypted=\"False\">");
     serverMessage.append("\t<PublicKeyRequest/>");
     serverMessage.append("</PelteTixTransaction>");
     logger.debug(serverMessage.toString());
     //test a send
       SimpleNode serverResponse=sendServerTest(serverMessage.toString());
       String errorMessage = findErrorMessage(serverResponse);
       assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);
      
      logger.debug("Server response: \n" + serverResponse.getXmlString());
      
     /*
      * Extract the public key and generate the actual key object
      */
      String publicKeyString=serverResponse.getElementValue("PublicKeyResponse");
      PublicKey serverPublicKey=KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(RSAEncrypt.toByteArray(publicKeyString)));
      logger.debug("Public key: " + RSAEncrypt.toHexString(serverPublicKey.getEncoded()));

     //now perform the actual login request
      serverMessage=new StringBuffer();
      
      serverMessage.append("<PelteTixTransaction FormatVersion=\"3.0\" Version=\"1.00\" Encrypted=\"False\">");
      serverMessage.append("\t<BeginClientSessionRequest>\n");
      serverMessage.append("\t\t<Username>testuser@mail.example</Username>\n");
      // Encrypted under the server's public key, so only the holder of the matching private key
      // can recover the password.
      serverMessage.append("\t\t<Password>" + rsaEncrypt.encryptToHexString("PASSWORD_PLACEHOLDER", serverPublicKey) + "</Password>\n");
      // The client's X.509-encoded public key in hex, whose private counterpart later decrypts the
      // returned SessionKey.
      serverMessage.append("\t\t<PublicKey>" + RSAEncrypt.toHexString(clientKeyPair.getPublic().getEncoded()) + "</PublicKey>\n");
      serverMessage.append("\t\t<ClientInstanceGuid>AAAAAAAAAAAA</ClientInstanceGuid>\n");
      serverMessage.append("\t</BeginClientSessionRequest>\n");
      serverMessage.append("\t<ClientInstanceGuid>" + clientInstanceGuid + "</ClientInstanceGuid>\n");
      serverMessage.append("</PelteTixTransaction>");
        logger.debug(serverMessage.toString());
      //test a send
      serverResponse=sendServerTest(serverMessage.toString());
      errorMessage = findErrorMessage(serverResponse);
      assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

     logger.debug("Server response: \n" + serverResponse.getXmlString());
     
     Vector childNodeList=new Vector();
     serverResponse.getChildNodeListByName("BeginClientSessionResult", childNodeList);
     // Exactly one BeginClientSessionResult is expected. The lookup's return value is ignored, so
     // a missing element shows up here as a size of zero.
     assertEquals(1, childNodeList.size());
     
     SimpleNode sessionResponseNode=(SimpleNode) childNodeList.elementAt(0);
     assertEquals("True", sessionResponseNode.getAttributeValue("Succeeded"));

     //decrypt the session key
     String sessionKey=rsaEncrypt.decryptFromHexString(sessionResponseNode.getElementValue("SessionKey"), clientKeyPair.getPrivate());
     String sessionID=sessionResponseNode.getElementValue("SessionID");
     
     // Signs the session key with the client private key and verifies the signature locally
     // against the public key. This confirms the signature round-trips before it is sent to the
     // server.
     String sessionKeySignature=rsaEncrypt.signToHexString(sessionKey, clientKeyPair.getPrivate());
     assertEquals("The signature could not be verified!", true, 
     												rsaEncrypt.verifyFromHexString(sessionKeySignature, sessionKey,
     																									     clientKeyPair.getPublic()));

     logger.debug("Session ID: " + sessionID);
     // Logs a fixed marker in place of the value, so the decrypted session key stays out of the
     // log.
     logger.debug("Session key: <redacted>");
     
     //start the private session now
      serverMessage=new StringBuffer();
      
      serverMessage.append("<PelteTixTransaction FormatVersion=\"3.0\" Version=\"1.00\" Encrypted=\"False\">");
      // The ContinueSession authentication puts the session ID in both Username and SessionID. It
      // proves possession of the session key through its signature rather than a password.
      serverMessage.append("\t<Authentication Type=\"ContinueSession\">\n");
      serverMessage.append("\t\t<Username>" + sessionID + "</Username>\n");
      serverMessage.append("\t\t<SessionID>" + sessionID + "</SessionID>\n");
      serverMessage.append("\t\t<SessionKeySignature>" + sessionKeySignature + "</SessionKeySignature>\n");
      serverMessage.append("\t</Authentication>\n");
      serverMessage.append("\t<ClientInstanceGuid>" + clientInstanceGuid + "</ClientInstanceGuid>\n");
      serverMessage.append("</PelteTixTransaction>");
      //test a send
      serverResponse=sendServerTest(serverMessage.toString());
      errorMessage = findErrorMessage(serverResponse);
      assertEquals(NO_ERROR_MESSAGE_FOUND, errorMessage);

     logger.debug("Server response: \n" + serverResponse.getXmlString());
  }
}
