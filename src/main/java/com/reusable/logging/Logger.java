package com.reusable.logging;

/**
 * Logger used throughout the PelteTix code. Hands every message on to log4j.
 */
public class Logger {
	/** The log4j logger the messages are handed to */
	private org.apache.log4j.Logger logger;

	/**
	 * Creates a logger handing its messages to the named log4j logger.
	 * @param name the name of the logger, usually the class name
	 */
	private Logger(String name) {
		logger = org.apache.log4j.Logger.getLogger(name);
	}

	/**
	 * Returns the logger for the given name.
	 * @param name the name of the logger, usually the class name
	 * @return the logger
	 */
	public static Logger getLogger(String name) {
		// A new wrapper on every call; wrappers with the same name share log4j's logger for that
		// name.
		return new Logger(name);
	}

	/**
	 * Logs a debug message.
	 * @param message the message
	 */
	public void debug(Object message) {
		// log4j's configuration filters by level, but callers build the message before the call
		// even when debug is off.
		logger.debug(message);
	}

	/**
	 * Logs a debug message with the exception that caused it.
	 * @param message the message
	 * @param t the exception
	 */
	public void debug(Object message, Throwable t) {
		logger.debug(message, t);
	}

	/**
	 * Logs an informational message.
	 * @param message the message
	 */
	public void info(Object message) {
		logger.info(message);
	}

	/**
	 * Logs an error message.
	 * @param message the message
	 */
	public void error(Object message) {
		logger.error(message);
	}

	/**
	 * Logs an error message with the exception that caused it.
	 * @param message the message
	 * @param t the exception
	 */
	public void error(Object message, Throwable t) {
		logger.error(message, t);
	}
}
