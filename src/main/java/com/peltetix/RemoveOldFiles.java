package com.peltetix;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;

/** Removes all files that are a certain number of days old that start with a certain prefix.
  * The prefix should end at the MMddyy of the files so it can determine their date.
  *
  */
public class RemoveOldFiles
{
	/**
	 * Two-digit years are placed within 80 years before and 20 years after the time this format
	 * was created.
	 */
	private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MMddyy");

	public static void outputUsage()
	{
		System.out.println("Usage: argument 1 - directory to remove files from; argument2 - number of days back; argument3 - file prefix");
	}

	public static void remove(File inDirectory, int inNumberOfDays, String inFilenamePrefix) throws Exception
	{
		// local method variables
		GregorianCalendar cutOffDate = null;
		GregorianCalendar lastModified = null;
		File currFile        = null;
		String dateString    = null;
		File []fileList      = null;

		// create the cutoff day date (right now minus inNumberOfDays)
		cutOffDate = new GregorianCalendar();
		// The cutoff keeps the current time of day, while parsed dates fall at midnight. So with 7
		// days, a file dated exactly 7 days ago is deleted.
		cutOffDate.add(Calendar.DAY_OF_YEAR, -1 * inNumberOfDays);

		// check all the files in the directory
		fileList = inDirectory.listFiles();
		for (int x=0; x<fileList.length; x++)
		{
			currFile = fileList[x];

			// we only want files that start with our expected prefix
			if (currFile.getName().startsWith(inFilenamePrefix))
			{
				// now parse the date of the file
				dateString = currFile.getName().substring(inFilenamePrefix.length());
				// At least six characters must follow the prefix, and any extra text is ignored. A
				// shorter name or an unparsable date throws and stops processing of the remaining
				// files.
				dateString = dateString.substring(0, 6);
				lastModified = new GregorianCalendar();
				lastModified.setTime(dateFormat.parse(dateString));

				// if the last modified date of our file is before the cutoff date, delete the file
				if (lastModified.before(cutOffDate))
				{
					System.out.println("Deleting file with path: " + currFile.getPath());
					if (!currFile.delete())
						System.out.println("Could not delete the file with path: " + currFile.getPath());
				}
			}
		}

		System.out.println("Finished deleting old files...");
	}

	public static void main(String argv[])
	{
		try
		{
			if (argv.length < 3)
			{
				System.out.println("Expected command-line arguments were not present...");
				outputUsage();
				return;
			}

			// check that argv[0] is a valid directory
			File removeDirectory = new File(argv[0]);
			if (!removeDirectory.exists() || !removeDirectory.isDirectory())
				throw new IllegalArgumentException("The specified directory: " + argv[0] + " was not valid.");

			int daysBack = Integer.parseInt(argv[1]);

			// run our logic to remove the files
			RemoveOldFiles.remove(removeDirectory, daysBack, argv[2]);
		}
		catch(Exception ex)
		{
			ex.printStackTrace();
		}
	}

}
