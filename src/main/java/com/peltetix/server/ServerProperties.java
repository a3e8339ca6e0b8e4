package com.peltetix.server;

/**
 * The server properties class is intended to be used for any settings that
 * are needed by multiple server classes.<p>
 */

public interface ServerProperties {
	public String getFreeBusyTargetDirectory();
	public String getItemXmlDirectory();
	/**
	 * Returns a boxed Integer, unlike the other getters, so callers should allow for null.
	 */
	public Integer getListenPort();
	public int getDaysBeforePurge();
	public boolean getReconcile();
	public int getMinimumTransactionThreads();
	public int getMaximumTransactionThreads();

}
