package com.peltetix.server.formats;

/**
 * A field instance represents a "field" element, may be value or object
 * and holds the name and value of that field.
 */
public interface Field {
	// using the term "tag" to avoid conflict with field instances.
	public void setName(String inTag);
	public String getName();
	/**
	 * The value carries its own parameters; see FieldValue.
	 */
	public void setValue(FieldValue inValue);
	public FieldValue getValue();
	/**
	 * @return A copy of this field
	 */
	public Field getCopy();
}
