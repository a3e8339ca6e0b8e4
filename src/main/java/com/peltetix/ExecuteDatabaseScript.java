package com.peltetix;

import com.reusable.dbconn.IDBConnection;
import com.peltetix.database.XCDatabaseManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/** This class will read in the specified database script and run it.
  *
  * Please specify as an argument the database script to run.  It will continue running commands until it encounters an error.
  *
  * Error Codes:
  *
  * 0: Everything was successful
  * 1: Could not connect to MySQL
  * 2: Could not find specified database script
  * 3: Invalid arguments
  * 4: Unexpected error while reading in the file
  *
  */
public class ExecuteDatabaseScript
{
	public static String getUsageInstructions()
	{
		StringBuffer usageString = new StringBuffer();

		usageString.append("Please specify as an argument the database script to run.  It will continue running commands until it encounters an error.\n\n");

		usageString.append("Error Codes:\n\n");

		usageString.append("0: Everything was successful\n");
		usageString.append("1: Could not connect to MySQL\n");
		usageString.append("2: Could not find specified database script\n");
		usageString.append("3: Invalid arguments\n");
		usageString.append("4: Unexpected error while reading in the file.");

		usageString.append("\n");

		return usageString.toString();
	}

	public static void main(String argv[])
	{
		// check the arguments
		if (argv.length != 1)
		{
			System.out.println("Invalid program arguments... \n\n");
			System.out.println(getUsageInstructions());
			System.exit(3);
		}

		// connect to the database to be sure we can
		IDBConnection dbConnection = null;
		try
		{
			dbConnection = XCDatabaseManager.getConnection();
         // A simple query proves the connection works, so a connection problem exits with 1 before
         // the script file is even checked.
         dbConnection.executeQuery("show tables");
		}
		catch (Exception ex)
		{
			System.out.println("Could not connect to MySQL server...");
			System.exit(1);
		}

		// check for existance of the specified database script
		File databaseFile = new File(argv[0]);
		if (!databaseFile.exists() || !databaseFile.isFile())
		{
			System.out.println("Could not find the database script: " + argv[0]);
			System.exit(2);
		}

		try
		{
			BufferedReader bufferedReader = new BufferedReader(new FileReader(databaseFile));
			String currentLine  = null;
			StringBuffer currentCommand = new StringBuffer();
			boolean allSuccessful = true;
			// Lines accumulate until one ends in ';'. A line whose trimmed text starts with '#' is
			// skipped, even in the middle of a statement.
			while(allSuccessful && (currentLine = bufferedReader.readLine()) != null)
			{
				// ignore comments
				if (!currentLine.trim().startsWith("#"))
				{
					// append current line to our current command
					currentCommand.append(currentLine + "\n");

					// if this is the end of the line, we run the command
					if (currentLine.trim().endsWith(";"))
					{
						// don't process the semicolon
						while(currentCommand.toString().trim().endsWith(";"))
							currentCommand.deleteCharAt(currentCommand.length()-1);

						try
						{
						   // Trailing characters were deleted one at a time, so "drop table t; \n"
						   // runs as "drop table t".
						   dbConnection.executeStatement(currentCommand.toString());

							// reset current command
							currentCommand = new StringBuffer();
						}
						catch(Exception ex)
						{
							allSuccessful = false;
							System.out.println("Error executing command: " + currentCommand.toString());
							ex.printStackTrace();
							// The first failing statement exits with 4. Statements that already
							// ran stay applied.
							System.exit(4);
						}
					}
				}
			}
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
			System.exit(4);
		}

		// Any text after the last ';' in the script is never executed.
		System.exit(0); // everything was successful if we made it here
	}

}
