/*
 * Wraps a single phone number string, stored as given. It has a value whenever the number is
 * non-null, and equality rests on that one string.
 */
package com.peltetix.server.formats.vcard.types;

import com.peltetix.server.formats.AbstractFieldValue;

public class TelephoneValue extends AbstractFieldValue
{
    public TelephoneValue()
    {
        phoneNumber = null;
    }

    public void setPhoneNumber(String inValue)
    {
        phoneNumber = inValue;
    }

    public String getPhoneNumber()
    {
        return phoneNumber;
    }

    public boolean hasValue()
    {
        // An empty string counts as a value; no trimming or format check is done.
        if(phoneNumber != null)
            return true;
        else
            return false;
    }

    public boolean equals(Object inObject)
    {
        if(inObject instanceof TelephoneValue)
        {
            TelephoneValue inValue = (TelephoneValue)inObject;
            // Rejects a pair where one number is null and the other is not, before the numbers
            // themselves are compared.
            if(inValue.hasValue() && !hasValue() || hasValue() && !inValue.hasValue())
                return false;
            if(!compare(phoneNumber, inValue.phoneNumber))
                return false;
            else
                return true;
        } else
        {
            return super.equals(inObject);
        }
    }

    private String phoneNumber;
}
