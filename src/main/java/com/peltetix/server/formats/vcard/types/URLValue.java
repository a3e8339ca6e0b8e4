/*
 * Wraps a single URL string, present whenever it is non-null, with equality decided by the text
 * itself.
 */
package com.peltetix.server.formats.vcard.types;

import com.peltetix.server.formats.AbstractFieldValue;

public class URLValue extends AbstractFieldValue
{
    public URLValue()
    {
        url = null;
    }

    public void setURL(String inValue)
    {
        url = inValue;
    }

    public String getURL()
    {
        return url;
    }

    public boolean hasValue()
    {
        return url != null;
    }

    public boolean equals(Object inObject)
    {
        if(inObject instanceof URLValue)
        {
            URLValue inValue = (URLValue)inObject;
            if(inValue.hasValue() && !hasValue() || hasValue() && !inValue.hasValue())
                return false;
            // Compares directly with String.equals instead of the inherited compare helper: two
            // nulls count as equal, otherwise the text must match exactly, case included.
            if(inValue.getURL() == null ? getURL() != null : !inValue.getURL().equals(getURL()))
                return false;
            else
                return true;
        } else
        {
            return super.equals(inObject);
        }
    }

    private String url;
}
