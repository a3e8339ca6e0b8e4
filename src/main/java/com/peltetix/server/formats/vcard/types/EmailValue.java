/*
 * Wraps one email address as a user id together with an encode flag that starts true. Only the
 * user id decides hasValue and equals; encode takes no part in either.
 */
package com.peltetix.server.formats.vcard.types;

import com.peltetix.server.formats.AbstractFieldValue;

public class EmailValue extends AbstractFieldValue
{
    public EmailValue()
    {
        userID = null;
        // New values have encoding on until setEncode(false) is called.
        encode = true;
    }

    public void setUserID(String inValue)
    {
        userID = inValue;
    }

    public String getUserID()
    {
        return userID;
    }

    public boolean hasValue()
    {
        // An empty string still counts as a value, since only null is tested.
        return userID != null;
    }

    public void setEncode(boolean inValue)
    {
        encode = inValue;
    }

    public boolean getEncode()
    {
        return encode;
    }

    public boolean equals(Object inObject)
    {
        if(inObject instanceof EmailValue)
        {
            EmailValue inValue = (EmailValue)inObject;
            if(inValue.hasValue() && !hasValue() || hasValue() && !inValue.hasValue())
                return false;
            if(!compare(userID, inValue.userID))
                return false;
            else
                return true;
        } else
        {
            return super.equals(inObject);
        }
    }

    private String userID;
    private boolean encode;
}
