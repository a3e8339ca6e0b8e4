/*
 * Keeps a personal name as six separate parts and can join them into a display form. hasValue
 * looks only at last, first and middle, so a name holding just a prefix, suffix or initials
 * reports no value. getFullName assembles prefix, first, middle, last and suffix in that order,
 * and equals compares those same five parts, leaving initials out of both.
 */
package com.peltetix.server.formats.vcard.types;

import com.peltetix.server.formats.AbstractFieldValue;

public class NameValue extends AbstractFieldValue
{
    public NameValue()
    {
        last = null;
        first = null;
        middle = null;
        initials = null;
        suffix = null;
        prefix = null;
    }

    public void setLast(String inValue)
    {
        last = inValue;
    }

    public String getLast()
    {
        return last;
    }

    public void setFirst(String inValue)
    {
        first = inValue;
    }

    public String getFirst()
    {
        return first;
    }

    public void setMiddle(String inValue)
    {
        middle = inValue;
    }

    public String getMiddle()
    {
        return middle;
    }

    public void setInitials(String inValue)
    {
        initials = inValue;
    }

    public String getInitials()
    {
        return initials;
    }

    public void setPrefix(String inValue)
    {
        prefix = inValue;
    }

    public String getPrefix()
    {
        return prefix;
    }

    public void setSuffix(String inValue)
    {
        suffix = inValue;
    }

    public String getSuffix()
    {
        return suffix;
    }

    public boolean hasValue()
    {
        return last != null || first != null || middle != null;
    }

    public String getFullName()
    {
        // Each part is added only when non-null and non-empty, with a single space inserted only
        // if something precedes it, so missing parts never leave leading or doubled spaces. For
        // example, prefix "Dr", first null, middle "", last "Smith", suffix "Jr" gives "Dr Smith
        // Jr"; all parts empty gives "".
        StringBuffer fullname = new StringBuffer();
        if(prefix != null && prefix.length() > 0)
            fullname.append(prefix);
        if(first != null && first.length() > 0)
        {
            if(fullname.length() > 0)
                fullname.append(" ");
            fullname.append(first);
        }
        if(middle != null && middle.length() > 0)
        {
            if(fullname.length() > 0)
                fullname.append(" ");
            fullname.append(middle);
        }
        if(last != null && last.length() > 0)
        {
            if(fullname.length() > 0)
                fullname.append(" ");
            fullname.append(last);
        }
        if(suffix != null && suffix.length() > 0)
        {
            if(fullname.length() > 0)
                fullname.append(" ");
            fullname.append(suffix);
        }
        return fullname.toString();
    }

    public boolean equals(Object inObject)
    {
        if(inObject instanceof NameValue)
        {
            NameValue inValue = (NameValue)inObject;
            // A name lacking first, middle and last never equals one that has any of them,
            // whatever the prefixes hold; two such empty names still go on to the part-by-part
            // check.
            if(inValue.hasValue() && !hasValue() || hasValue() && !inValue.hasValue())
                return false;
            if(!compare(first, inValue.first) || !compare(last, inValue.last) || !compare(middle, inValue.middle)
                    || !compare(prefix, inValue.prefix) || !compare(suffix, inValue.suffix))
                return false;
            else
                return true;
        } else
        {
            return super.equals(inObject);
        }
    }

    private String last;
    private String first;
    private String middle;
    /**
     * Stored and returned, but read by no other method here.
     */
    private String initials;
    private String suffix;
    private String prefix;
}
