package test.com.peltetix.server;

import com.reusable.logging.Logger;
import com.reusable.xml.ParserException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Random;

import junit.framework.Test;
import junit.framework.TestCase;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

public class TestReadMechanism extends TestCase
{
	/* Define a logger */
	private static final Logger logger = Logger.getLogger(TestParser.class.getName());
	public static long seed = System.currentTimeMillis();
	
	public TestReadMechanism(String testName)
	{
		super(testName);
	}

	public static void main(String[] args)
	{
		TestRunner.run(suite());
	}

	public static Test suite()
	{	
		TestSuite suite = new TestSuite(TestReadMechanism.class);
		return suite;
	}
	
	/**
	 * Test to make sure that the read mechanism can read in the expected amount of information
	 */
	public void testReadMechanism() throws Exception
	{
		/* Create a server that will respond to a connection */
		ServerSocket serverSocket = new ServerSocket(10003, 10);
        logger.debug("Waiting for connection on port: 10003!");
		
		/* Start a thread that connects to the server and sends the data during the test */
		RequestThread requestThread = new RequestThread();
		requestThread.start();
		
		/* Pull off the socket */
		Socket incomingSocket = serverSocket.accept();
		
		/* Read in the entire stream */
		InputStream inputStream = incomingSocket.getInputStream();
		ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();
		byte tempBuffer[] = new byte[1024];
		try
		{
			/* Read in the information */
			int numBytes = 0;
			// The loop reads until the sender closes its end and read returns -1.
			while((numBytes = inputStream.read(tempBuffer, 0, 1024)) > 0)
			{
				/* Write the number of bytes read into the byte array */
				byteArrayStream.write(tempBuffer, 0, numBytes);
			}
		}
		catch(IOException e)
		{
            logger.debug(e);
			throw new ParserException("An IO error occurred while reading in the stream.");
		}
		
		/* Loop through the resulting information */
		StringBuffer tempStringBuffer = new StringBuffer(byteArrayStream.toString());
		Random random = new Random();
		// The sender has to produce its characters from this same static seed and in the same
		// order, or the first character will mismatch.
		random.setSeed(seed);
		for(int x = 0; x < tempStringBuffer.length(); x++)
		{
			/* Next random number */
			int nextInt = random.nextInt();
			if(nextInt < 0)
			{
				nextInt = nextInt * -1;
			}
			// Example: nextInt -7 becomes 7, 7 % 90 + 35 = 42, which is '*'.
			char nextChar = (char)(((nextInt % 90) + 35));
			if(tempStringBuffer.charAt(x) != nextChar)
			{
				logger.debug("Expected: " + nextChar + " [" + (int)nextChar + "] got: " + tempStringBuffer.charAt(x) + " [" + (int)tempStringBuffer.charAt(x) + "]");
				throw new Exception("The character at position: " + x + " did not match the expected output");
			}
		}
		
		/* Output cool message */
		logger.debug("Successfully received: " + tempStringBuffer.length() + " bytes...");
	}
}
