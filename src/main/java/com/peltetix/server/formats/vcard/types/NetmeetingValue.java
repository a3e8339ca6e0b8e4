/*
 * Stores a conferencing contact as a user id and a server URL, both kept exactly as set. The value
 * counts as present if either is non-null, and equals compares both fields after rejecting pairs
 * where only one side is present.
 */
package com.peltetix.server.formats.vcard.types;

import com.peltetix.server.formats.AbstractFieldValue;

public class NetmeetingValue extends AbstractFieldValue
{
    public NetmeetingValue()
    {
        userID = null;
        serverUrl = null;
    }

    public void setUserID(String inValue)
    {
        userID = inValue;
    }

    public String getUserID()
    {
        return userID;
    }

    public void setServerUrl(String inValue)
    {
        serverUrl = inValue;
    }

    public String getServerUrl()
    {
        return serverUrl;
    }

    public boolean hasValue()
    {
        // An empty string in either field still counts as present, since only null is tested.
        if(userID == null && serverUrl == null)
            return false;
        else
            return true;
    }

    public boolean equals(Object inObject)
    {
        if(inObject instanceof NetmeetingValue)
        {
            NetmeetingValue inValue = (NetmeetingValue)inObject;
            if(inValue.hasValue() && !hasValue() || hasValue() && !inValue.hasValue())
                return false;
            // Both fields must match; the order of the two checks does not change the result.
            if(!compare(serverUrl, inValue.serverUrl) || !compare(userID, inValue.userID))
                return false;
            else
                return true;
        } else
        {
            return super.equals(inObject);
        }
    }

    private String userID;
    private String serverUrl;
}
