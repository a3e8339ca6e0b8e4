package com.peltetix.server.connectors.evolution;

import com.peltetix.server.connectors.BaseStoredItemManager;
import com.peltetix.server.connectors.FolderKey;
import com.peltetix.server.connectors.StoredItem;

/**
 * <p>
 *
 * The stored item manager for the evolution connector.
 * </p>
 */
public class EvolutionStoredItemManager extends BaseStoredItemManager
{
	/**
	 * @see com.peltetix.server.connectors.BaseStoredItemManager#getInstance(com.peltetix.server.connectors.FolderKey)
	 */
	public StoredItem getInstance(FolderKey inFolderKey)
	{
		// The folder key is ignored. Every folder gets a fresh EvolutionStoredItem with both CRCs
		// at -1.
		return new com.peltetix.server.connectors.evolution.EvolutionStoredItem();
	}
}
