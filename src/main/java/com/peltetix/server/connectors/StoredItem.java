/*
 * Contract for a locally stored item that pairs a server guid with a local guid. It records a date
 * stamp, an end date, a privacy flag and whether the item exists on the server, and converts to
 * and from XML.
 */
package com.peltetix.server.connectors;

import com.reusable.xml.SimpleNode;

import java.util.Calendar;

public interface StoredItem
{
	public String getServerGuid();
	public void setServerGuid(String serverGuid);

	public String getLocalGuid();
	public void setLocalGuid(String localGuid);
	
	public Calendar getDateStamp();
	public void setDateStamp(Calendar dateStamp);

	public Calendar getItemEndDate();
	public void setItemEndDate(Calendar itemEndDate);
	
	public boolean getIsPrivate();
	public void setIsPrivate(boolean isPrivate);
	
	public boolean getIsOnServer();
	public void setIsOnServer(boolean isOnServer);
	
	/**
	 * Fills the item from a parsed XML node; toXmlString gives the reverse direction.
	 */
	public void populateFromXmlNode(SimpleNode tempNode);
	public String toXmlString();
}
