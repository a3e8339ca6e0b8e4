/*
 * Holds one instant-messaging address as a type name given at construction and a user id, and
 * reads its "type" parameter from the inherited parameter map. It defines no equals of its own, so
 * equality is the inherited one.
 */
package com.peltetix.server.formats.vcard.types;

import com.peltetix.server.formats.AbstractFieldValue;

public class IMValue extends AbstractFieldValue
{
    public IMValue(String inTypeName)
    {
        typeName = null;
        userID = null;
        typeName = inTypeName;
    }

    public String getTypeName()
    {
        return typeName;
    }

    public void setTypeName(String inValue)
    {
        typeName = inValue;
    }

    public String getType()
    {
        // The cast assumes that whatever is stored under the "type" key is a String.
        String type = (String)getParameters().get("type");
        return type;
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
        // Both null and "" report no value here.
        if(userID != null && userID.length() > 0)
            return true;
        else
            return false;
    }

    private String typeName;
    private String userID;
}
