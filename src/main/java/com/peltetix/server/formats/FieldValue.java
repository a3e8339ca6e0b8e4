package com.peltetix.server.formats;

import java.util.Map;

/**
 * A FieldValue is a value holding several parameters.
 */
public interface FieldValue extends Cloneable {

	/**
	 * Sets the parameters on this Field.
	 * 
	 * @param parameters
	 */
	public void setParameters(Map parameters);
	
	/**
	 * Gets the parameters on this field (if any).
	 * 
	 * @return Map
	 */
	public Map getParameters();
	
	
    /**
     * Indicates whether or not this field value contains a value.
     *
     * @return        true if the value exist as passed to the wire.
     * 
     */
	public boolean hasValue();
	
	/**
	 * Returns a copy of this field value.
	 * 
	 * @return FieldValue
	 */
	public FieldValue getCopy();
}
