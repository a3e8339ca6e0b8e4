/*
 * Manual socket check that listens on port 10005 and serves one client. It reads everything the
 * client sends, spends five minutes trickling wait messages, then writes 100 test strings and
 * closes; any exception is printed rather than rethrown.
 */
package test;

import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.net.Socket;

public class TestSocket {

	public static void main(String args[]) {
		try {
			ServerSocket ss = new ServerSocket(10005,5);
			System.out.println("Waiting for connection on port: 10005!");
			Socket s = ss.accept();
			
			s.setSoLinger(true, 60000);      // ---Linger as long as possible
			s.setSoTimeout(60000);
			s.setKeepAlive(true);			 // ---Set the keep alive timer..
			StringBuffer sb = new StringBuffer();
			InputStreamReader isr = new InputStreamReader(s.getInputStream());
			char[] cbuf = new char[1024];
			int read = 0;
			// Reading ends only when the client shuts its output and read returns -1; 60 seconds
			// without data makes read throw, so nothing gets sent.
			while ( ( read = isr.read(cbuf,0,1024)) > 0) {
				sb.append(cbuf,0,read);
			}
			System.out.println("Received: " + sb.toString());
			System.out.println("Sleeping for 5 minutes...");
			
			System.out.println("Starting to send data...");
			PrintStream pw = new PrintStream(s.getOutputStream(),true);
			for ( int x = 0; x < 10; x++ ) {
				// Ten pauses of 30 seconds make up the five minutes announced above.
				Thread.sleep(30000);
				pw.print("****Please Wait****");
				pw.flush();
			}
			for ( int x = 0; x < 100; x++ ) {
				pw.print("This is a test of the transmission system...");
				System.out.println("Sent a chunk..");
				pw.flush();					
			}
			pw.close();
			s.close();
			System.out.println("Finished with everything...");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
