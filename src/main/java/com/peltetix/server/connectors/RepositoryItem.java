package com.peltetix.server.connectors;

import java.util.Vector;

/**
 * This interface represents the base data object that this connector uses to actually store items in the user's
 * data repository.  This object should contain sufficient information to re-create the item in the data 
 * repository.  This interface will either be implemented directly (most likely for a connector that uses a 
 * database) or will be implemented indirectly through a vector-like object maintained by the connector.  Thus, 
 * the connector should NOT store all data in instances of the RepositoryItem.  For example, if all data about 
 * a contacts is stored in a vector "MyContactVector," then the connector should subclass from vector so that 
 * it can treat instances of the object like instances of a TS Item.  XCConnectSvr will treat the objects like 
 * opaque objects and not look inside them (unless you're using a database-oriented connector like Sybase, etc.).
 * 
 */
public interface RepositoryItem extends BaseItem
{
	/**
	 * This method returns true if the object is a DistributionList and false if it is not
	 */
	public boolean isDistributionList();
	
	/**
	 * This method returns a vector of strings that represent the members of this DistributionList. The vector 
	 * should contain one element for each member in the distribution list.
	 * 
	 * @return Vector The vector containing each of the DistributionList members
	 */
	public Vector getDistributionListMembers();
}
