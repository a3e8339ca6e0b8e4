package com.peltetix.server.connectors.evolution;

import GNOME.Evolution.Addressbook.BookFactory;
import GNOME.Evolution.Addressbook.BookListener;
import GNOME.Evolution.Addressbook.BookListenerHelper;
import GNOME.Evolution.Addressbook.BookListenerPOA;
import GNOME.Evolution.Addressbook.BookListenerPOATie;
import GNOME.Evolution.Calendar.CalFactory;
import GNOME.Evolution.Calendar.Listener;
import GNOME.Evolution.Calendar.ListenerHelper;
import GNOME.Evolution.Calendar.ListenerPOATie;
import GNOME.Evolution.Folder;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.BaseFolder;
import com.peltetix.server.connectors.ConnectorConfiguration;
import com.peltetix.server.connectors.DataRepositoryException;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.StoredItem;
import com.peltetix.server.connectors.StoredItemType;

import org.omg.PortableServer.POA;

/**
 * <p>
 *
 * Base class for the Evolution folders.
 * </p>
 */
public abstract class EvolutionFolder extends BaseFolder
{
	private static final Logger logger = Logger.getLogger(com.peltetix.server.connectors.ItemFolder.class.getName());
	
	// Is the folder for a personal shared folder?
	private boolean isPersonalFolder = false;
	
	// This is the "physical" directory path in which the folder can be found
	private String folderDirectory = null;
	
	// The evolution assigned folder name (taken from the folder display name
	// when the folder is initialized)
	private String evolutionFolderName = null;
	
	// This is the guid that evolution assigns to the folder
	private String evolutionGuid = null;
	
	/**
	 * Constructor.
	 * @param displayName Display name of the folder.
	 * @param entityGuid Entity guid of the folder.
	 * @param itemType The type of stored item hosted in the folder.
	 */
	public EvolutionFolder(String displayName, String entityGuid, StoredItemType itemType)
	{
		// Evolution guid stays null and the folder is not personal; folderDirectory and
		// evolutionFolderName are only filled in by getInstance.
		this(displayName, entityGuid, itemType, null, false);
	}
	
	/**
	 * Ultimate constructor.
	 * @param displayName Display name of the folder.
	 * @param entityGuid Entity guid of the folder.
	 * @param itemType The type of stored item hosted in the folder.
	 * @param inEvolutionGuid  The guid that evolution associates with the folder
	 * @param isPersonalFolder Indicates if the folder is a personal shared folder
	 */
	public EvolutionFolder(String displayName, String entityGuid, StoredItemType itemType, String inEvolutionGuid, boolean isPersonalFolder)
	{
		super(displayName, entityGuid, itemType);
	
		this.isPersonalFolder = isPersonalFolder;
		this.evolutionGuid = inEvolutionGuid;
	}

	/**
	 * Returns true or false based on whether the folder is available.
	 * @return true or false
	 */
	public abstract boolean isAvailable();
	
	/** Sets whether the folder is a personal shared folder.
	 * @param inValue
	 */
	public void setIsPersonalFolder(boolean inValue)
	{
		this.isPersonalFolder = inValue;
	}
	
	/**
	 * @return Whether the folder is a personal shared folder
	 */
	public boolean getIsPersonalFolder()
	{
		return this.isPersonalFolder;
	}
	
	/** 
	 * @return Returns the folderDirectory.
	 */
	public String getFolderDirectory()
	{
		return folderDirectory;
	}
	
	/**
	 * @return The evolution folder name. 
	 */
	public String getEvolutionFolderName()
	{
		return evolutionFolderName;
	}
	
	/**
	 * @return The evolution guid of the folder (not to be confused with the entity guid!)
	 */
	public String getEvolutionGuid()
	{
		return evolutionGuid;
	}

	/**
	 * Factory method.
	 * @param evolutionFolder The physical evolution folder object for which the system should
	 * instantiate it's corresponsent
	 * @param configuration Configuration object (not used)
	 * @param entityGuid The entity guid to be used by the folder
	 * @param isPersonalFolder Indicates whether the folder refers to a personal shared folder
	 * @param calendarFactory The calendar factory object that is used for opening calendar type references
	 * @param addressbookFactory The addressbook factory object that is used for opening addressbook type references
	 * @param poa The poa object in which we register the corba servants
	 * @return The created folder, or null if the folder type is not handled
	 */
	public static EvolutionFolder getInstance(	Folder evolutionFolder, 
		ConnectorConfiguration configuration, 
		String entityGuid,
		boolean isPersonalFolder,
		CalFactory calendarFactory, 
		BookFactory addressbookFactory, 
		POA poa) throws DataRepositoryException
	{
		// Both factories are required whatever the folder type, so a null factory fails even for a
		// type that would not use it.
		if(calendarFactory == null || addressbookFactory == null)
		{
			throw new DataRepositoryException("The Calendar factory object is null or the Addressbook factory is null...");
		}
		
		// First detect the folder type and create the appropriate
		// folder.
		EvolutionFolder itemFolder = null;
		
		// physicalUri must be non-null because it is dereferenced here. Only folderDirectory loses
		// the scheme; the open calls below still pass the full URI.
		String folderDirectory = evolutionFolder.physicalUri;
		
		if(folderDirectory.startsWith("file://"))
		{
			folderDirectory = folderDirectory.substring("file://".length());
		}
		
		// Type names match exactly and case-sensitively. Any other type registers no servant and
		// makes getInstance return null.
		if(evolutionFolder.type.equals("calendar"))
		{
			// Create the folder item
			EvolutionCalendarFolder calendarFolder = new EvolutionCalendarFolder(evolutionFolder.displayName, entityGuid);
			
			// Create the listener
			ListenerPOATie poaTie = new ListenerPOATie(calendarFolder);
			
			// The servant is registered before the open call so that the factory receives a live
			// listener reference. Any registration or open failure is wrapped with the folder's
			// display name.
			try
			{
				// Register the servant
				org.omg.CORBA.Object tempObject = poa.servant_to_reference(poaTie);
				
				// Narrow it down & order the evolution client object to open the
				// folder!
				Listener folderListener = ListenerHelper.narrow(tempObject);
				
				logger.debug("Opening calendar with URI: "+evolutionFolder.physicalUri+"/calendar.ics");
				
				// The file name is appended to the folder URI, e.g. ".../Calendar" gives
				// ".../Calendar/calendar.ics".
				calendarFactory.open(evolutionFolder.physicalUri+"/calendar.ics", 
									 false,
									 folderListener);
				
				itemFolder = calendarFolder;
			}
			catch(Exception e)
			{
				throw new DataRepositoryException("An exception occurred while creating the folder: "+evolutionFolder.displayName, e);
			}
		}
		else if(evolutionFolder.type.equals("tasks"))
		{
			// Create the folder item
			EvolutionTasksFolder tasksFolder = new EvolutionTasksFolder(evolutionFolder.displayName, entityGuid);
			
			// Create the listener
			ListenerPOATie poaTie = new ListenerPOATie(tasksFolder);
			
			// A tasks folder extends EvolutionCalendarFolder, so it is tied to a calendar
			// Listener.
			try
			{
				// Register the servant
				org.omg.CORBA.Object tempObject = poa.servant_to_reference(poaTie);
				
				// Narrow it down & order the evolution client object to open the
				// folder!
				Listener folderListener = ListenerHelper.narrow(tempObject);
				
				logger.debug("Opening tasks with URI: "+evolutionFolder.physicalUri+"/tasks.ics");
				
				// Tasks open through the calendar factory, but with tasks.ics instead of
				// calendar.ics.
				calendarFactory.open(evolutionFolder.physicalUri+"/tasks.ics", 
									 false,
									 folderListener);
				
				itemFolder = tasksFolder;
			}
			catch(Exception e)
			{
				throw new DataRepositoryException("An exception occurred while creating the folder: "+evolutionFolder.displayName, e);
			}
		}
		else if(evolutionFolder.type.equals("contacts"))
		{
			// Create the folder item
			EvolutionContactFolder contactsFolder = new EvolutionContactFolder(evolutionFolder.displayName, entityGuid);
			
			// Create the listener
			BookListenerPOA poaTie = new BookListenerPOATie(contactsFolder);
			
			try
			{
				// Register the servant
				org.omg.CORBA.Object tempObject = poa.servant_to_reference(poaTie);
				
				// Narrow it down & order the evolution client object to open the
				// folder!
				BookListener folderListener = BookListenerHelper.narrow(tempObject);
				
				logger.debug("Opening contacts with URI: "+evolutionFolder.physicalUri+"/addressbook.db");
				
				// Contacts are the only type opened through the address book factory and use
				// addressbook.db.
				addressbookFactory.openBook(evolutionFolder.physicalUri+"/addressbook.db", folderListener);				
				
				itemFolder = contactsFolder;
			}
			catch(Exception e)
			{
				throw new DataRepositoryException("An exception occurred while creating the folder: "+evolutionFolder.displayName, e);
			}
		}
		
		// These private fields are set after construction, so only getInstance leaves them
		// non-null. A folder of an unhandled type skips this and stays null.
		if(itemFolder != null)
		{
			itemFolder.setIsPersonalFolder(isPersonalFolder);
			
			itemFolder.folderDirectory = folderDirectory;

			itemFolder.evolutionFolderName = evolutionFolder.displayName;
		}
		
		return itemFolder;
	}

	/** Stub implementation.  Not used for this class.
	 * @see com.peltetix.server.connectors.ItemFolder#updateStoredFolderItem(com.peltetix.server.connectors.RepositoryItem, com.peltetix.server.connectors.StoredItem)
	 */
	public void updateStoredFolderItem(RepositoryItem inItem, StoredItem inCurrentStoredItem) throws DataRepositoryException
	{
	}
	
	/** Overrides the toString method to show the name for easy listing
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Only the display name is shown, so two folders with the same name print identically.
		return "Folder : "+getDisplayName();
	}
}
