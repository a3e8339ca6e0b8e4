/*
 * Holds one server entity's guid, username, type and names, and derives a display name once, in
 * the constructor. Type tests compare the type string, and equality goes by guid alone.
 */
package com.peltetix.server.connectors;

/**
 * 
 * This class represents a server entity
 * 
 */
public class ServerEntity implements Cloneable
{
	private String entityDisplayName 		= null;
	private String entityType				= null;
	private String entityGuid 				= null;
	private String entityUsername			= null;
	private String firstName				= null;
	private String lastName					= null;

	/**
	 * 
	 * 
	 * @param entityGuid
	 * @param username
	 * @param type
	 * @param firstName
	 * @param lastName
	 */
	ServerEntity(String entityGuid, String username, String type, String firstName, String lastName)
	{
		this.entityGuid = entityGuid;
		this.entityUsername = username;
		// Username is the fallback display name, kept when firstName is null or empty.
		this.entityDisplayName = username;
		this.entityType = type;
		this.firstName = firstName;
		this.lastName = lastName;
		
		// Display name is the first name plus the last name's initial, when available
		if ((this.firstName != null) && (this.firstName.length() > 0))
		{
			this.entityDisplayName = this.firstName;
			// Example: firstName "Ann" with lastName "Lee" gives "Ann L"; without a last name it
			// stays "Ann".
			if ((this.lastName != null) && (this.lastName.length() > 0))
				this.entityDisplayName += " " + this.lastName.substring(0,1);
		}
	}
	
	public String getUsername()
	{
		return entityUsername;
	}
	
	public String getDisplayName()
	{
		return entityDisplayName;
	}
	
	public String getFirstName()
	{
		return firstName;
	}
	
	public String getLastName()
	{
		return lastName;
	}
	
	public String getGuid()
	{
		return entityGuid;
	}
	
	public boolean isGroup()
	{
		// Matching is exact and case-sensitive, so "group" is not a group.
		if (entityType.equals("Group"))
			return true;
		else
			return false;
	}
	
	public boolean isCompany()
	{
		if (entityType.equals("Company"))
			return true;
		else
			return false;
	}
	
	public boolean isPerson()
	{
		if (entityType.equals("Person"))
			return true;
		else
			return false;
	}
	
	public ServerEntity getCopy()
	{
		try
		{
			// Cloneable gives a field-by-field copy; any failure returns null instead of throwing.
			return (ServerEntity)clone();
		}
		catch (Exception ex)
		{
			return null;
		}
	}
	
	public boolean equals(ServerEntity compareEntity)
	{
		// Names and type are ignored here.
		if (compareEntity.getGuid().equals(entityGuid))
			return true;
		else
			return false;
	}
	
	public String toString()
	{
		return "Display Name: " + getDisplayName() + " Guid: " + entityGuid;
	}
}
