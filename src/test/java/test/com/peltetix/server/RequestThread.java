/*
 * Opens a socket to localhost port 10003 after a 500 ms pause and writes 5503 buffers of 1024
 * pseudo-random characters (5,635,072 in all). The generator is seeded from
 * TestReadMechanism.seed, so the same seed repeats the same data.
 */
package test.com.peltetix.server;

import com.reusable.logging.Logger;

import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Random;

class RequestThread extends Thread implements Runnable {


	private static final Logger logger = Logger.getLogger( RequestThread.class.getName() );

	public void run() {
		char[] buffer = new char[1024];

		Random random = new Random();
		random.setSeed( TestReadMechanism.seed );
		
		try {
			Thread.sleep( 500 );

			Socket socket = new Socket( "localhost", 10003 );
			OutputStream outputStream = socket.getOutputStream();
			PrintWriter writer = new PrintWriter( outputStream );
			for( int x = 0; x < 5503; x++ ) {

				for( int y = 0; y < buffer.length; y++ ) {
					int nextInt = random.nextInt();

					if( nextInt < 0 ) {

						nextInt *= -1;
					}

					// For a non-negative nextInt, nextInt % 90 is 0 to 89, so each character falls
					// between 35 and 124.
					buffer[ y ] = (char) ( nextInt % 90 + 35 );
				}

				writer.write( buffer, 0, buffer.length );
			}

			writer.flush();
			socket.shutdownOutput();
			socket.close();

		} catch( Exception e ) {

			logger.debug(e);
		}
	}
}
