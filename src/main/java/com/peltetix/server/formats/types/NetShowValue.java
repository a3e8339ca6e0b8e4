package com.peltetix.server.formats.types;

import com.peltetix.server.formats.AbstractFieldValue;
import com.peltetix.server.formats.FieldValue;

/**
 * Holds the URL of a NetShow field.
 */

public class NetShowValue extends AbstractFieldValue implements FieldValue
{
	private String url = null;
	
	/** Creates a new instance of NetShowValue */
	public NetShowValue()
	{}

	public void setUrl(String inUrl)
	{
		url = inUrl;
	}

	public String getUrl()
	{
		return url;
	}
	
	/**
	 * Determines if this NetShowValue has a value.
	 * @return true if this object has a value.
	 */
	public boolean hasValue()
	{
		// Only the URL counts toward having a value; parameters alone do not.
		return url != null;
	}
	
	/**
	 * Determines if the specified object represents the same value as this FieldValue.
	 */
	public boolean equals(Object inObject)
	{
		if (inObject instanceof NetShowValue)
		{
			NetShowValue inValue = (NetShowValue)inObject;
			// Equality rests on the URL alone.
			if ((inValue.hasValue() && hasValue() == false) ||
					(hasValue() && inValue.hasValue() == false) ||
					(compare(url, inValue.url) == false))
				return false;
		}
		else
			return super.equals(inObject);
		return true;
	}
	

}
