/*
 * Pairs a synchronizable item with the server folder it targets; both are set once by the
 * package-private constructor.
 */
package com.peltetix.server.connectors;

public class SynchItemResult
{
	ServerFolder folder = null;
	SynchableItem item = null;

	SynchItemResult(SynchableItem item, ServerFolder folder)
	{
		this.item = item;
		this.folder = folder;
	}

	public SynchableItem getSynchItem()
	{
		return item;
	}

	public ServerFolder getTargetFolder()
	{
		return folder;
	}
}
