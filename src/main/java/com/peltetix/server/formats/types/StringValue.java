package com.peltetix.server.formats.types;

import com.peltetix.server.formats.AbstractFieldValue;
import com.peltetix.server.formats.FieldValue;

/**
 * Holds a plain string. This is the value of every field that has no type of its own.
 */

public class StringValue extends AbstractFieldValue implements FieldValue
{
	private String value = null;

	/** Creates a new instance of StringValue */
	public StringValue()
	{}

	public void setValue(String inValue)
	{
		value = inValue;
	}

	public String getValue()
	{
		return value;
	}

	/**
	 * Determines if this StringValue has a value. An empty string is a value, so that
	 * a field that was cleared is still written out.
	 * @return true if this object has a value.
	 */
	public boolean hasValue()
	{
		return value != null;
	}

	/**
	 * Returns the string held, as it is.
	 */
	public String toString()
	{
		// Returns null, not an empty string, when no value was set.
		return value;
	}

	/**
	 * Determines if the specified object represents the same value as this FieldValue.
	 * Carriage returns are ignored.
	 */
	public boolean equals(Object inObject)
	{
		if (inObject instanceof StringValue)
		{
			StringValue inValue = (StringValue)inObject;
			// Two unset values are equal, but an unset value and an empty string are not, since
			// only null counts as no value.
			if ((inValue.hasValue() && hasValue() == false) ||
					(hasValue() && inValue.hasValue() == false) ||
					(compare(value, inValue.value) == false))
				return false;
		}
		else
			return super.equals(inObject);
		return true;
	}
}
