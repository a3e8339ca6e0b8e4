package com.peltetix.server.connectors;

import com.reusable.logging.Logger;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * 
 * This class handles the guid list for folders.
 * 
 */
class FolderGuidList implements FolderKey
{
	/**
	 * Debugging logger for this class
	 */
	private static final Logger logger = Logger.getLogger((FolderGuidList.folderGuidListClass == null ? (FolderGuidList.folderGuidListClass = loadClass("com.peltetix.server.connectors.FolderGuidList")) : FolderGuidList.folderGuidListClass).getName());


	/**
	 * Together with itemType, this is the folder key; the copy constructor takes exactly these two
	 * values.
	 */
	private String entityGuid							= null;
	private StoredItemType  itemType                    = null;
	/**
	 * Every entry appears in both maps, under its local guid and under its server guid, so both
	 * maps must be updated together.
	 */
	private Map localGuidMap							= new HashMap();
	private Map serverGuidMap							= new HashMap();
	/**
	 * Filled only by populate, with items whose isOnServer was false; the delete methods and set
	 * only ever remove from it.
	 */
	private Vector notOnServerList						= new Vector();
	/**
	 * Starts true so a new list counts as unsaved; every mutation sets it, and only populate and
	 * serialize clear it.
	 */
	private boolean	changed								= true;
	static Class folderGuidListClass;
		
	/**
	 * 
	 * @param categoryType
	 * @param entityGuid
	 */
	FolderGuidList(StoredItemType categoryType, String entityGuid)
	{
		this.entityGuid = entityGuid;
		this.itemType  = categoryType;
	}

	/**
	 * 
	 * @param folderKey
	 */
	FolderGuidList(FolderKey folderKey)
	{
		this(folderKey.getItemType(), folderKey.getEntityGuid());
	}

	void clear()
	{
		notOnServerList.clear();
		localGuidMap.clear();
		serverGuidMap.clear();
	}
	
	boolean hasChanged()
	{
		return changed;
	}
	
	/**
	 * 
	 * @param localGuid
	 * @return
	 */
	StoredItem getByLocalGuid(String localGuid)
	{
		return (StoredItem)localGuidMap.get(localGuid);
	}
	
	/**
	 * 
	 * @param serverGuid
	 * @return
	 */
	StoredItem getByServerGuid(String serverGuid)
	{
		return (StoredItem)serverGuidMap.get(serverGuid);
	}
	
	/**
	 * 
	 * @param serverGuid
	 * @return
	 */
	boolean deleteByServerGuid(String serverGuid)
	{
		StoredItem retObject = (StoredItem)serverGuidMap.get(serverGuid);
		
		if (retObject != null)
		{
			/**
			 * remove the local and server references to this object
			 */
			serverGuidMap.remove(serverGuid);
			// Vector.remove matches by equals, so an item that is absent from notOnServerList is
			// simply ignored.
			localGuidMap.remove(retObject.getLocalGuid());
			notOnServerList.remove(retObject);
			changed = true;
			return true;
		}
		else
			return false;
	}
	
	/**
	 * 
	 * @param localGuid
	 * @return
	 */
	boolean deleteByLocalGuid(String localGuid)
	{
		StoredItem retObject = (StoredItem)localGuidMap.get(localGuid);
		
		if (retObject != null)
		{
			/**
			 * remove the local and server references to this object
			 */
			localGuidMap.remove(localGuid);
			serverGuidMap.remove(retObject.getServerGuid());
			notOnServerList.remove(retObject);
			changed = true;
			return true;
		}
		else
			return false;
	}
	
	/**
	 * This method sets the stored item for the guid list.  If an item with the same guid(s)
	 * already exists, then the previous entry is removed and replaced with the current 
	 * StoredItem.
	 * 
	 * @param inItem
	 */
	void set(StoredItem inItem)
	{
		// Example: if the list holds A with server guid S and local guid L1, setting B with S and
		// L2 drops L1, so getByLocalGuid(L1) then returns null.
		StoredItem oldServerItem = (StoredItem)serverGuidMap.get(inItem.getServerGuid());
		
		// If the map contains an object with this server guid, then remove the old object 
		// and add but do not update the associated UserItem attributes.
		if (oldServerItem != null)
			localGuidMap.remove(oldServerItem.getLocalGuid());
		localGuidMap.put(inItem.getLocalGuid(), inItem);
		serverGuidMap.put(inItem.getServerGuid(), inItem);	
		
		if (oldServerItem != null)
			notOnServerList.remove(oldServerItem);
		
		changed = true;
	}
	
	/**
	 * This method gets a snapshot of the current list using a hash map of StoredItems 
	 * indexed by the client guid. the StoredItems in the Map should not be directly changed.
	 * If they are changed, use the set method of the FolderGuidList to set the new values 
	 * for the StoredItem.
	 * 
	 * @return Map Hash map of StoredItems indexed by client guid
	 */
	Map getSnapshot()
	{
		// A new map holding the same StoredItem objects; adding or removing keys here leaves the
		// list itself unchanged.
		HashMap retMap = new HashMap();
		retMap.putAll(localGuidMap);
		
		return retMap;
	}
	
	/**
	 * This method is called when deserializing a folderguidlist object from the local
	 * data directory.
	 * 
	 * @param xmlNode
	 * @throws IOException
	 * @throws ParserException
	 */
	void populate(SimpleNode xmlNode, StoredItemManager storedItemManager) throws IOException, ParserException, StoredItemManagerException
	{
		Vector childNodeList = new Vector();
		
		xmlNode.getChildNodeList(childNodeList);
		
		// Existing entries are not cleared first, so loaded items are merged with anything already
		// in the maps.
		for (int x=0; x < childNodeList.size(); x++)
		{
			SimpleNode storedItemNode = (SimpleNode)childNodeList.elementAt(x);
			/**
			 * Create a new instance and populate it.
			 */
			StoredItem storedItem = storedItemManager.getInstance(this);
			storedItem.populateFromXmlNode(storedItemNode);
			
			// add it to the map
			localGuidMap.put(storedItem.getLocalGuid(), storedItem);
			serverGuidMap.put(storedItem.getServerGuid(), storedItem);
			if (storedItem.getIsOnServer() == false)
				notOnServerList.add(storedItem);
		}
		
		changed = false;
	}
	
	/**
	 * 
	 * @param outputStream
	 */
	void serialize(OutputStream outputStream)
	{
		PrintWriter writer = new PrintWriter(outputStream);

		writer.write("<FolderGuidList EntityGuid=\"" + entityGuid + "\" Type=\"" + itemType.getName() + "\">\n"); 
		
		// The keyset is the same whether you take it from the local or from the server map
		Set keySet = localGuidMap.keySet();
		Iterator keyIter = keySet.iterator();
		
		while (keyIter.hasNext())
		{
			Object currKey = keyIter.next();
			
			StoredItem storedItem = (StoredItem)localGuidMap.get(currKey);
			writer.write(storedItem.toXmlString() + "\n");	
		}

		writer.write("</FolderGuidList>\n");
		
		// Closing the PrintWriter also closes the supplied stream, so callers cannot write to it
		// afterwards.
		writer.close();
		
		changed = false;
	}
	
	/**
	 * This method is called to obtain a list of items in the folder guid list that have not yet 
	 * been distributed to the server.  The method will add either maxRecords or all 
	 * records to the storedItems vector if the list has less then maxRecords.  Method
	 * will return true if more items remain. If no more items remain, then method returns false.
	 * 
	 * @param storedItems
	 * @param maxRecords
	 * @return boolean Indicates whether the list has more items after the ones returned
	 */
	public boolean getStoredItemsNotOnServer(Vector storedItems, int maxRecords)
	{
		Vector retList = new Vector();
		boolean retVal = false;
		int currPos = 0;
		
		// get the proper records
		for (currPos=0;((currPos<maxRecords) && (currPos<notOnServerList.size()));currPos++)
			retList.add(notOnServerList.get(currPos));
		
		// copy these records over to the storedItems vector
		storedItems.addAll(retList);
		
		// if the number of items copied is less then the number available, then we have more to come
		if (currPos < notOnServerList.size())
			retVal = true;
		
		return retVal;
	}
	
	public String getEntityGuid()
	{
		return entityGuid;
	}
	
	/**
	 * This method is a convenience method for determining if the value is a calendar
	 * 
	 * @return
	 */
	public boolean isCalendarFolder()
	{
		// An identity comparison against the StoredItemType constants.
		if (getItemType() == StoredItemType.calendar)
			return true;
		else
			return false;
	}

	/**
	 * This method is a convenience method for determining if the value is a contact's folder
	 * 
	 * @return
	 */
	public boolean isContactsFolder()
	{
		if (getItemType() == StoredItemType.contacts)
			return true;
		else
			return false;
	}
	
	/**
	 * This method is a convenience method for determining if the value is a tasks folder
	 * 
	 * @return
	 */
	public boolean isTasksFolder()
	{
		if (getItemType() == StoredItemType.tasks)
			return true;
		else
			return false;
	}
	
	public StoredItemType getItemType()
	{
		return itemType;
	}
	

	static Class loadClass(String className) {
		try {
			return Class.forName(className);
		}
		catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
