package com.peltetix.server.connectors;

/**
 * This exception may be thrown by a data repository if the it cannot determine
 * a personal folder natively but wants to pass back the folder type that is 
 * missing.
 *
 */
public class PersonalFolderNotFoundException extends ConnectorException
{
	/**
	 * Set only by the constructors; getFolderType returns null when a null type was passed in.
	 */
	StoredItemType folderType = null;

	public StoredItemType getFolderType()
	{
		return folderType;
	}
	
	public PersonalFolderNotFoundException(StoredItemType inFolderType, Throwable nestedThrowable)
	{
		super(nestedThrowable);
		folderType = inFolderType;
	}

	public PersonalFolderNotFoundException(String message, StoredItemType inFolderType, Throwable nestedThrowable)
	{
		super(message, nestedThrowable);
		folderType = inFolderType;
	}

	public PersonalFolderNotFoundException(String message, StoredItemType inFolderType)
	{
		super(message);
		folderType = inFolderType;
	}
}
