package com.peltetix.server.formats;

/**
 * A simple interface for filters that need to scrub fields before
 * they are placed onto the wire.
 */
public interface FieldFilter {
	/**
	 * Works on the field in place; nothing is returned.
	 */
	public abstract void filterField(Field field);
}
