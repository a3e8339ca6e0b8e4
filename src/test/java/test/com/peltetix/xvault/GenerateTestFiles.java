/*
 * Replaces any file at a fixed path with 42120 blocks of 1024 zero bytes, 43,130,880 bytes in all.
 * Exceptions are printed, not rethrown.
 */
package test.com.peltetix.xvault;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class GenerateTestFiles
{
	public static void main( String args[] )
	{
		try
		{
			File testFile =
				new File( "c:/temp/test1.xxx" );
				
			if ( testFile.exists() )
			{
				testFile.delete();
			}
				
			OutputStream outStream =
				new FileOutputStream( testFile );

			byte[] bytes =
				new byte[1024];
			for ( int x = 0; x < bytes.length; x++ )
			{
				bytes[x] = 0;
			}
			int amountToWrite = 42120;
			while ( amountToWrite > 0 )
			{
				outStream.write( bytes, 0, 1024 );
				amountToWrite--;
				// The thread yields after every tenth block written.
				if ( amountToWrite % 10 == 0 )
				{
					Thread.yield();
				}
			}

			outStream.close();
				
		}
		catch ( Exception ex )
		{
			ex.printStackTrace();
		}
	}
}
