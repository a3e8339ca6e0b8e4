/*
 * Starts fifty TransactionTester threads, then checks the shared static activeCount once a second
 * until it is no longer positive. Finally it logs the thread count together with the shared
 * failureCount.
 */
package test.com.peltetix.server;

import com.reusable.logging.Logger;

public class TestPooling
{
	private static final Logger logger = Logger.getLogger(TestPooling.class.getName());
	public static int failureCount = 0;
	public static int activeCount = 0;	
	
	
	public static void main(String args[])
	{
		// Also reported in the final log line, so changing it changes both the load and the
		// summary.
		int threadCount = 50;
		for(int x = 0; x < threadCount; x++)
		{
			TransactionTester tester = new TransactionTester();
			tester.start();
		}
		
		while(activeCount > 0)
		{
			try
			{
				Thread.sleep(1000);
			}
			catch(Exception e)	{}
		}
		
		logger.debug("Tested with: " + threadCount + " threads.  " + failureCount + " failed."); 
	}
	
}
