package com.peltetix.server.connectors.evolution;

import com.peltetix.server.connectors.StoredItemType;

/**
 * <p>
 *
 * This is the task folder class for evolution!
 * </p>
 */
public class EvolutionTasksFolder extends EvolutionCalendarFolder
{
	/**
	 * This constructor is package-private; EvolutionFolder.getInstance creates it for the "tasks"
	 * type.
	 */
	EvolutionTasksFolder(String inDisplayName, String inGuid)
	{
		super(inDisplayName, inGuid, StoredItemType.tasks);
	}
}
