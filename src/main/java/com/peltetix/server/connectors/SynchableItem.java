/*
 * Contract for an item carried through synchronisation. It adds to BaseItem a private flag, an
 * owning entity guid, an action type, the item's XML and a summary, and getNewInstance returns
 * another SynchableItem.
 */
package com.peltetix.server.connectors;

public interface SynchableItem
extends BaseItem
{
	public void setPrivateFlag(Boolean privateFlag);
	public Boolean getPrivateFlag();

	public void setEntityGuid(String entityGuid);
	public String getEntityGuid();

	public String getActionType();
	public void setActionType(String actionType);

	public String getItemXml();
	public void setItemXml(String itemXml);

	public void setSummary(String summary);
	public String getSummary();

	public SynchableItem getNewInstance();
}
