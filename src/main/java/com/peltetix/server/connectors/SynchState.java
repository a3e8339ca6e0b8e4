/*
 * Holds the synchronisation dates and a list of newly added folders, and saves them to
 * synch-state.properties in the connector storage directory. The date setters copy the incoming
 * instant into a calendar owned by this object, while the getters return that internal calendar.
 * save writes each non-null date in iCal form and the folder list as guid,type pairs. load reads
 * them back and resolves each pair against a list of known folders supplied by the caller, only
 * adding to the current state: a date missing from the file keeps its current value.
 */
package com.peltetix.server.connectors;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

public class SynchState
{
	private Calendar synchFromDate = null;
	private Calendar newFolderFromDate = null;
	private Calendar lastTransferStart = null;
	private Vector newFolderList = new Vector();

	public Calendar getSynchFromDate()
	{
		return synchFromDate;
	}

	/**
	 * A null argument clears the date. Otherwise only the instant is copied into an existing or
	 * newly made GregorianCalendar, so the caller's time zone and other calendar settings are not
	 * kept.
	 */
	public void setSynchFromDate(Calendar inDate)
	{
		if(inDate != null)
		{
			if(synchFromDate == null)
			{
				synchFromDate = new GregorianCalendar();
			}
			
			synchFromDate.setTime(inDate.getTime());
		}
		else
		{
			synchFromDate = null;
		}
	}

	public Calendar getNewFolderFromDate()
	{
		return newFolderFromDate;
	}
	
	public void setNewFolderFromDate(Calendar inDate)
	{
		if(inDate != null)
		{
			if(newFolderFromDate == null)
			{
				newFolderFromDate = new GregorianCalendar();
			}
			
			newFolderFromDate.setTime(inDate.getTime());
		}
		else
		{
			newFolderFromDate = null;
		}
	}

	public Calendar getLastTransferStart()
	{
		return lastTransferStart;
	}

	public void setLastTransferStart(Calendar inDate)
	{
		if(inDate != null)
		{
			if(lastTransferStart == null)
			{
				lastTransferStart = new GregorianCalendar();
			}
			
			lastTransferStart.setTime(inDate.getTime());
		}
		else
		{
			lastTransferStart = null;
		}
	}

	/**
	 * Returns a fresh vector holding the same folder objects, so adding or removing entries in it
	 * leaves this state's list unchanged.
	 */
	public Vector getNewFolderList()
	{
		Vector retFolderList = new Vector();
		retFolderList.addAll(newFolderList);

		return retFolderList;
	}

	/**
	 * Replaces the contents of the existing vector rather than the vector itself; a null argument
	 * leaves the list empty.
	 */
	public void setNewFolderList(Vector inFolderList)
	{
		newFolderList.clear();
		
		if(inFolderList != null)
		{
			newFolderList.addAll(inFolderList);
		}
	}

	public void save(ConnectorConfiguration configuration)
		throws InvalidConfigurationException
	{
		File synchStateFile = new File(configuration.getConnectorStorageDirectory(),
			"synch-state.properties");
		Properties synchProperties = new Properties();

		if(synchFromDate != null)
		{
			synchProperties.setProperty("synchFromDate",
				ConnectorSession.getIcalString(synchFromDate));
		}

		if(newFolderFromDate != null)
		{
			synchProperties.setProperty("newFolderFromDate",
				ConnectorSession.getIcalString(newFolderFromDate));
		}
		
		if(lastTransferStart != null)
		{
			synchProperties.setProperty("lastTransferStart",
				ConnectorSession.getIcalString(lastTransferStart));
		}

		// Each folder adds "guid,TypeName;". For example, calendar and tasks folders owned by guid
		// "abc" give "abc,Calendar;abc,Tasks;". getItemType must be non-null here, or getName
		// throws. A folder whose owner has no guid writes the text "null".
		StringBuffer newFolders = new StringBuffer();
		
		for(int x = 0; x < newFolderList.size(); x++)
		{
			ServerFolder tempFolder = (ServerFolder)newFolderList.elementAt(x);
	
			newFolders.append(new StringBuffer().append(tempFolder.getEntityGuid()).append(",")
				.append(tempFolder.getItemType().getName()).append(";").toString());
		}
	
		// The key is left out when the list is empty, and load then adds no folders.
		if(newFolders.length() > 0)
		{	
			synchProperties.setProperty("newFolders", newFolders.toString());
		}

		try
		{
			if(!synchStateFile.exists())
			{
				synchStateFile.createNewFile();
			}
			
			FileOutputStream outputStream = new FileOutputStream(synchStateFile);
			// Writes in the standard Properties text format with the given header comment,
			// replacing the earlier contents of the file.
			synchProperties.store(outputStream, "Connector synch state");
			outputStream.close();
		}
		catch(Exception e)
		{
			// Any failure while writing, including a missing storage directory, becomes
			// InvalidConfigurationException naming the file path.
			throw new InvalidConfigurationException(
				new StringBuffer().append("Could not save the sych state file: ")
					.append(synchStateFile.getPath()).toString(),
				e);
		}

	}
	
	public void load(Vector folderList, ConnectorConfiguration configuration)
		throws InvalidConfigurationException
	{
		File synchStateFile = new File(configuration.getConnectorStorageDirectory(),
			"synch-state.properties");
			
		// A missing file is not an error; all state stays as it was.
		if(synchStateFile.exists())
		{
			Properties synchProperties = new Properties();
			
			try
			{
				FileInputStream inputStream = new FileInputStream(synchStateFile);
				synchProperties.load(inputStream);
				inputStream.close();
			}
			catch(IOException e)
			{
				throw new InvalidConfigurationException(
					new StringBuffer().append("Could not load the synch state file: ")
						.append(synchStateFile.getPath()).toString(),
					e);
			}
	
			try
			{
				// Each date is parsed from its iCal string; any parse failure is wrapped into the
				// exception below.
				if(synchProperties.getProperty("synchFromDate") != null)
				{
					if(synchFromDate == null)
					{
						synchFromDate = new GregorianCalendar();
					}
					
					synchFromDate.setTime(
						ConnectorSession.getIcalDate(synchProperties.getProperty("synchFromDate")
							).getTime());
				}
	
				if(synchProperties.getProperty("newFolderFromDate") != null)
				{
					if(newFolderFromDate == null)
					{
						newFolderFromDate = new GregorianCalendar();
					}
					
					newFolderFromDate.setTime(
						ConnectorSession.getIcalDate(synchProperties.getProperty("newFolderFromDate")
							).getTime());
				}
				
				if(synchProperties.getProperty("lastTransferStart") != null)
				{
					if(lastTransferStart == null)
					{
						lastTransferStart = new GregorianCalendar();
					}
					
					lastTransferStart.setTime(
						ConnectorSession.getIcalDate(synchProperties.getProperty("lastTransferStart")
							).getTime());
				}
			}
			catch(Exception e)
			{
				throw new InvalidConfigurationException(
					"Could not load a synch date due to an exception.", e);
			}

			if(synchProperties.get("newFolders") != null)
			{
				String tempNewFolders = synchProperties.getProperty("newFolders");

				// Try to find the local folder to tie the new synch folder to.
				if(tempNewFolders.length() > 0)
				{
					// Each token has the form guid,Type. For example, "abc,Tasks" gives entityGuid
					// "abc" and the tasks constant. A token with no comma makes indexOf return -1,
					// and substring then throws StringIndexOutOfBoundsException, which is not
					// caught here.
					StringTokenizer tokenizer = new StringTokenizer(tempNewFolders, ";");
					
					while(tokenizer.hasMoreTokens())
					{
						String currToken = tokenizer.nextToken();
						String entityGuid = currToken.substring(0, currToken.indexOf(","));
						
						currToken = currToken.substring(currToken.indexOf(",") + 1);
						
						// An unknown type name gives null, which can only match a folder whose
						// getItemType is also null.
						StoredItemType folderType = StoredItemType.getItemType(currToken);
						
						ServerFolder newFolder = null;
						
						// Takes the first known folder with the same entity guid and type. A known
						// folder with a null entity guid throws NullPointerException at the equals
						// call.
						for(int x = 0;
							newFolder == null && x < folderList.size();
							x++)
						{
							ServerFolder currFolder = (ServerFolder)folderList.elementAt(x);
							
							if(currFolder.getEntityGuid().equals(entityGuid) &&
								currFolder.getItemType() == folderType)
							{
								newFolder = currFolder;
							}
						}
						
						if(newFolder != null)
						{
							// Drops the match if newFolderList already holds a folder with that
							// owner guid and type, so repeated tokens or repeated load calls add
							// each folder only once; setting newFolder to null also ends the loop.
							for(int x = 0;
								newFolder != null && x < newFolderList.size();
								x++)
							{
								ServerFolder currFolder = (ServerFolder)newFolderList.elementAt(x);
								
								if(currFolder.getOwner().getGuid().equals(entityGuid) &&
									currFolder.getItemType() == folderType)
								{
									newFolder = null;
								}
							}
						}
						
						// Pairs that match no folder in folderList are skipped without notice.
						if(newFolder != null)
						{
							newFolderList.add(newFolder);
						}
					}
				}
			}
		}
	}
}
