package com.peltetix.server.connectors.evolution;

import com.peltetix.server.connectors.interfaces.GraphicalInterface;

/**
 * <p>
 *
 * This is the graphical interface for the evolution connector.
 * </p>
 */
public class EvolutionGraphicalInterface extends GraphicalInterface
{
	// As of yet, we don't have a graphical interface of our own
}
