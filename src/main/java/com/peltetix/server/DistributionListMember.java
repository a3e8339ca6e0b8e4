/*
 * Getter and setter contract for a distribution list entry's email address, guid and display name.
 */
package com.peltetix.server;

public interface DistributionListMember {
	
	public String getEmailAddress();
	
	public void setEmailAddress(String emailAddress);
	
	public String getGuid();
	
	public void setGuid(String guid);
	
	public String getDisplayName();
	
	public void setDisplayName(String displayName);

}
