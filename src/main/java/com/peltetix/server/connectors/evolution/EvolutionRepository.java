package com.peltetix.server.connectors.evolution;

import com.peltetix.server.connectors.DataRepository;
import com.peltetix.server.connectors.DataRepositoryException;
import com.peltetix.server.connectors.StoredItemType;

import java.util.Vector;

/** Extends the standard DataRepository class to add methods for the allowed
 * personal folders.
 */
public interface EvolutionRepository extends DataRepository
{
	/** This method returns the list of allowed personal folder names
	 * for the connection.
	 * @param itemType The type of stored item hosted in the folders.
	 * @return Vector of allowed personal folder names.
	 */
	public Vector getAllowedPersonalFolderNames(StoredItemType itemType) throws DataRepositoryException;
}
