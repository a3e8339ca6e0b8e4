/*
 * Drives one server transaction per thread for load tests. Each instance builds a synchronization
 * request carrying the member credentials, sends it over a socket to the configured listen port on
 * the local host, decrypts and parses the reply, and logs the first transaction error type.
 * Running and failed threads are counted in fields on TestPooling, and every update locks the
 * TransactionTester class object so that concurrent threads do not lose updates. The static
 * helpers build the encrypted password markup used in requests and expand encrypted regions of a
 * raw response back into plain text.
 */
package test.com.peltetix.server;

import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;
import com.peltetix.security.encryption.DecryptionFailedException;
import com.peltetix.security.encryption.XCEncrypt;
import com.peltetix.server.TransactionHandler;
import com.peltetix.server.XCServerProperties;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Vector;

/**
 * Base class for thread-based transaction testing tool.
 */
class TransactionTester extends Thread 
  {
    protected String commonPassword          = "1234";
    protected String adminUsername           = "admin@sample.example";
    /**
     * Field initializers run before the constructor body, so each instance encrypts its passwords
     * when it is created, using the common password as both the data and the key.
     */
    protected String adminPassword           = getEncryptedPassword(commonPassword);
    protected String memberUsername          = "member@sample.example";
    protected String memberPassword          = getEncryptedPassword(commonPassword);
    protected String testUsername            = "test1@sample.example";
    protected String testPassword            = getEncryptedPassword(commonPassword);
    private static Logger logger             = Logger.getLogger(AbstractServerTest.class.getName());
    protected static final String RESULT_TYPE_SUCCESS = "Success";
    protected static final String RESULT_TYPE_PERMISSION_DENIED = "PermissionDenied";
    protected static final String RESULT_TYPE_DATA_ERROR = "DataError";
    protected static final String RESULT_TYPE_NONEXISTENT_ENTITY = "NonexistentEntity";
    protected static final String RESULT_TYPE_ENTITY_ALREADY_EXISTS = "EntityAlreadyExists";
    protected static final String RESULT_TYPE_SYNCH_CONFLICT = "SynchronizationConflict";
    protected static final String RESULT_TYPE_OLDER_MODIFICATION_DATE = "OlderModificationDate";
    public static String NO_ERROR_MESSAGE_FOUND = "No transaction error found!";
    /**
     * Shared by all instances: each constructor takes the current value and then advances it, so
     * ids follow creation order starting at 0.
     */
    private static int currentID             = 0;
    private int id                           = 0;
    /**
     * Minimal constructor to allow classes to extend safely.
     */
    public TransactionTester()
      {
        id = currentID++;
      }
    /**
     * The run method where the server transaction is performed.
     */
    public void run()
      {
        try
          {
            synchronized (TransactionTester.class)
              {
                // The increment, the failure count and the decrement all lock the same class
                // object, so threads started together update the shared counters one at a time.
                TestPooling.activeCount++;
              }
            StringBuffer serverMessage = new StringBuffer();
            logger.debug("Starting id: " + id);
            // The request is sent unencrypted and authenticates as the member account before
            // asking for a synchronization.
            serverMessage.append("<PelteTixTransaction FormatVersion=\"3.0\" Version=\"3.0.0\" Encrypted=\"False\">");
            serverMessage.append("\t<Authentication>");
            serverMessage.append("\t\t<Username>" + memberUsername + "</Username>");
            serverMessage.append("\t\t<Password><![CDATA[" + memberPassword + "]]></Password>");
            serverMessage.append("\t</Authentication>");
            serverMessage.append("\t<SynchRequest/>\n");
            serverMessage.append("</PelteTixTransaction>");
            SimpleNode serverResponse = sendServerTest(serverMessage.toString());
            // A reply without a TransactionError yields NO_ERROR_MESSAGE_FOUND rather than null,
            // so the log line always has a value.
            String errorMessage = findErrorMessage(serverResponse);
            logger.debug("Finished... :  ID: " + id + " : " + errorMessage);
          }
          catch (Exception e)
            {
              logger.debug("Exception occurred for id: " + id + " message: " + e.getMessage());
              synchronized (TransactionTester.class)
                {
                  // Any exception, whether from connecting, decrypting or parsing, counts as one
                  // failure. The finally block still decrements activeCount, so it returns to its
                  // earlier value whether or not the transaction failed.
                  TestPooling.failureCount++;
                }
            }
        finally
            {
            synchronized (TransactionTester.class)
              {
                TestPooling.activeCount--;
              }
              }
      }
    /**
     * Perform the server transaction.
     *
     * @return the parsed server response
     */
    protected SimpleNode sendServerTest(String inMessage) throws Exception
      {
        // The reply is decrypted with the plain common password, which is the same key used to
        // build the encrypted passwords.
        return sendServerTest(inMessage, commonPassword);
      }
    /**
     * The local host name of the server to contact.
     * @return the host name
     */
    protected String getHostName()
      {
        return "localhost";
      }
    /**
     * Send messsage to server using specified password.
     */
    protected SimpleNode sendServerTest(String inMessage, String userPassword) throws Exception
      {
        try
          {
            XCServerProperties serverProperties = XCServerProperties.getProperties();
            // The host comes from getHostName, which subclasses can override, and the port comes
            // from the server properties.
            Socket socket = new Socket(getHostName(), serverProperties.getListenPort().intValue());
            PrintWriter writer = new PrintWriter(socket.getOutputStream(), true);
            writer.write(inMessage);
            writer.flush();
            // Shutting down only the output half tells the server the request is complete while
            // keeping the input open for the reply, which is read until the server closes its
            // side.
            socket.shutdownOutput();
            // Calls the decryptResponse declared on AbstractServerTest, not the one declared in
            // this class.
            String result = AbstractServerTest.decryptResponse(socket.getInputStream(), userPassword);
            System.out.println("Result: " + result);
            DomParser parser = new DomParser();
            SimpleNode rootNode = parser.parseXmlString(result);
            // The socket is closed only after the reply has been parsed.
            socket.close();
            return rootNode;
          }
          catch (Exception e)
            {
              throw e;
            }
      }
    /**
     * Determine the error message associated with this result (if any)
     */
    protected String findErrorMessage(SimpleNode serverResponse)
      {
        Vector errorList = new Vector();
        // Matching nodes are collected into errorList, and only the ErrorType attribute of the
        // first one is reported.
        serverResponse.getChildNodeListByName("TransactionError", errorList);
        String errorMessage = NO_ERROR_MESSAGE_FOUND;
        if (errorList.size() > 0)
          {
            SimpleNode transactionError = (SimpleNode) errorList.elementAt(0);
            errorMessage = transactionError.getAttributeValue("ErrorType");
          }
        return errorMessage;
      }
    /**
     * Encrypt a network password using our proprietary data format.
     */
    public static String getEncryptedPassword(String password)
      {
        // The XC prefix lets the receiver confirm, after decrypting, that the right password was
        // used; decryptResponse checks for the same prefix.
        String dataToEncrypt = "XC" + password;
        StringBuffer encryptedPassword = new StringBuffer("<![ENCRYPTED[");
        String encryptedData = com.peltetix.security.encryption.XCEncrypt.encryptToHexString(dataToEncrypt, password);
        // The BLOCKS value is the length of the hex string in characters, which is how many
        // characters decryptResponse reads after the header.
        encryptedPassword.append("BLOCKS:" + encryptedData.length());
        // Each byte takes two hex characters, so half the hex length is the encrypted byte count,
        // and subtracting the plaintext length gives the padding that was added. For example, if
        // "XC1234" (6 characters) produced 16 hex characters, the header would read
        // BLOCKS:16;PADDING:2.
        encryptedPassword.append(";PADDING:" + (encryptedData.length() / 2 - dataToEncrypt.length()));
        encryptedPassword.append(";").append(encryptedData).append("]]>");
        return encryptedPassword.toString();
      }
    /**
     * Decrypt our proprietary data format to obtain data.
     *
     */
    public static String decryptResponse(InputStream inputStream, String userPassword) throws ParserException, DecryptionFailedException
      {
        ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
        try
          {
            byte[] byteBuffer = new byte[1024];
            int bytesRead = 0;
            // Reads until the end of the stream, so this returns only after the peer closes or
            // shuts down its output.
            while ((bytesRead = inputStream.read(byteBuffer, 0, byteBuffer.length)) > 0)
              byteArrayStream.write(byteBuffer, 0, bytesRead);
          }
        catch (Exception e)
          {
            throw new ParserException("An exception occurred while reading the data.", e);
          }

        // The bytes are decoded with the platform default charset.
        StringBuffer tempStringBuffer = new StringBuffer(new String(byteArrayStream.toByteArray()));
        int startEncryptionIndex = -1;
        // Each pass decrypts the first remaining encrypted marker and replaces it in place, so the
        // loop ends once no marker is left.
        while ((startEncryptionIndex = tempStringBuffer.toString().indexOf(TransactionHandler.START_ENCRYPTED_STRING)) != -1)
          {
            int tempIndex = startEncryptionIndex + TransactionHandler.START_ENCRYPTED_BLOCKS.length();
            int semicolonIndex = tempStringBuffer.toString().indexOf(';', tempIndex + TransactionHandler.START_ENCRYPTED_STRING.length());
            // The block count begins after both the START_ENCRYPTED_BLOCKS and the
            // START_ENCRYPTED_STRING lengths past the marker, and it runs to the next semicolon.
            String numBlocksString = tempStringBuffer.substring(tempIndex + TransactionHandler.START_ENCRYPTED_STRING.length(), semicolonIndex);
            logger.debug("Temp index: " + tempIndex + " semicolon index: " + semicolonIndex + " Num blocks string: " + numBlocksString);
            int numBlocks = Integer.parseInt(numBlocksString);
            String paddingStartString = TransactionHandler.START_ENCRYPTED_PADDING;
            // The padding count is searched for after the block count, and the semicolon that ends
            // it marks where the hex payload begins.
            int paddingIndex = tempStringBuffer.toString().indexOf(paddingStartString, semicolonIndex);
            semicolonIndex = tempStringBuffer.toString().indexOf(';', paddingIndex + paddingStartString.length());
            String paddingLengthString = tempStringBuffer.substring(paddingIndex + paddingStartString.length(), semicolonIndex);
            int paddingBytes = Integer.parseInt(paddingLengthString);
            // The payload is exactly numBlocks characters taken after that semicolon.
            String toDecrypt = tempStringBuffer.substring(semicolonIndex + 1, semicolonIndex + numBlocks + 1);
            String decryptedResult = null;
            try
              {
                decryptedResult = com.peltetix.security.encryption.XCEncrypt.decryptFromHexString(toDecrypt, userPassword);
              }
            catch (Exception e)
              {
                throw new DecryptionFailedException("An exception occurred while decrypting the string: " + toDecrypt, e);
              }
            // The padding is trimmed from the end before the prefix is checked, because the prefix
            // check does not depend on the trailing bytes.
            decryptedResult = decryptedResult.substring(0, decryptedResult.length() - paddingBytes);
            logger.debug("Attempting to decrypt using the user password.");
            logger.debug(decryptedResult);
            // A missing XC prefix is treated as a password mismatch.
            if (decryptedResult.startsWith("XC") == false)
              throw new DecryptionFailedException("The encrypted data could not be decrypted due to a password mismatch between the server and client.");
            decryptedResult = decryptedResult.substring(2);
            // Replaces everything from the start of the marker through the payload and the
            // END_ENCRYPTED_STRING suffix with the decrypted text.
            tempStringBuffer.replace(startEncryptionIndex, semicolonIndex + numBlocks + 1 + TransactionHandler.END_ENCRYPTED_STRING.length(), decryptedResult);
          }
        return tempStringBuffer.toString();
      }
  }
