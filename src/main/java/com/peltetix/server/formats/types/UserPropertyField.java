package com.peltetix.server.formats.types;

import com.peltetix.server.formats.AbstractFieldValue;
import com.peltetix.server.formats.FieldValue;

/**
 * Holds one user-defined property of a vCard (X-PELTETIX-USERPROPERTY): a name
 * and its value.
 */

public class UserPropertyField extends AbstractFieldValue implements FieldValue
{
	private String name = null;
	private String value = null;

	/** Creates a new instance of UserPropertyField */
	public UserPropertyField()
	{}

	public void setName(String inName)
	{
		name = inName;
	}

	public String getName()
	{
		return name;
	}

	public void setValue(String inValue)
	{
		value = inValue;
	}

	public String getValue()
	{
		return value;
	}

	/**
	 * Determines if this UserPropertyField has a value.
	 * @return true if this object has a name.
	 */
	public boolean hasValue()
	{
		// A value without a name counts as no value.
		return name != null;
	}

	/**
	 * Determines if the specified object represents the same value as this FieldValue.
	 * Names are compared without regard to case.
	 */
	public boolean equals(Object inObject)
	{
		if (inObject instanceof UserPropertyField)
		{
			UserPropertyField inValue = (UserPropertyField)inObject;
			// The hasValue guard keeps a null name from being compared, and names are compared
			// ignoring case.
			if ((inValue.hasValue() && hasValue() == false) ||
					(hasValue() && inValue.hasValue() == false) ||
					(hasValue() && name.equalsIgnoreCase(inValue.name) == false) ||
					(compare(value, inValue.value) == false))
				return false;
		}
		else
			return super.equals(inObject);
		return true;
	}
}
