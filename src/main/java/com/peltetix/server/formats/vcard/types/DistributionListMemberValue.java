/*
 * Carries one distribution-list member as a display name, an email address and a guid, exposed
 * both as a field value and through the DistributionListMember interface. The setters store their
 * argument as given, without trimming, so an empty string counts as a value in hasValue. equals
 * compares all three strings after rejecting pairs where only one side has any of them.
 */
package com.peltetix.server.formats.vcard.types;

import com.peltetix.server.DistributionListMember;
import com.peltetix.server.formats.AbstractFieldValue;
import com.peltetix.server.formats.FieldValue;

public class DistributionListMemberValue extends AbstractFieldValue implements FieldValue, DistributionListMember
{
    public DistributionListMemberValue()
    {
        displayName = null;
        emailAddress = null;
        guid = null;
    }

    public String getEmailAddress()
    {
        return emailAddress;
    }

    public void setEmailAddress(String inValue)
    {
        emailAddress = inValue;
    }

    public String getGuid()
    {
        return guid;
    }

    public void setGuid(String inValue)
    {
        guid = inValue;
    }

    public void setDisplayName(String inValue)
    {
        displayName = inValue;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public boolean hasValue()
    {
        // Reads through the getters rather than the fields, so a subclass override of a getter
        // changes this test.
        if(getEmailAddress() == null && getGuid() == null && getDisplayName() == null)
            return false;
        else
            return true;
    }

    public boolean equals(Object inObject)
    {
        if(inObject instanceof DistributionListMemberValue)
        {
            DistributionListMemberValue inValue = (DistributionListMemberValue)inObject;
            // && binds tighter than ||, so this reads as (other set and this empty) or (this set
            // and other empty).
            if(inValue.hasValue() && !hasValue() || hasValue() && !inValue.hasValue())
                return false;
            if(!compare(displayName, inValue.displayName) || !compare(emailAddress, inValue.emailAddress)
                    || !compare(guid, inValue.guid))
                return false;
            else
                return true;
        } else
        {
            return super.equals(inObject);
        }
    }

    private String displayName;
    private String emailAddress;
    private String guid;
}
