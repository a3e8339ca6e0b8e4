package com.peltetix.server;

import java.io.PrintStream;

/**
 * Represents an update client that is registered to receive transaction
 * information via the client update stream.
 */
class UpdateClient {
	/**
	 * Stream used for the client.
	 */
	PrintStream writer;
	
	/**
	 * Last update received by the client.
	 */
	long lastUpdate = 0;
	
	/**
	 * ThreadID of the TransactionHandler associated with this client.
	 */
	int transactionThreadID = 0;
}
