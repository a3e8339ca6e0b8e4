/*
 * Holds three strings named for an organization name, a given name and a family name, each stored
 * as given. The value is present when any one of them is non-null, and equals requires all three
 * to match after rejecting pairs where only one side is present.
 */
package com.peltetix.server.formats.vcard.types;

import com.peltetix.server.formats.AbstractFieldValue;

public class YomiValue extends AbstractFieldValue
{
    public YomiValue()
    {
        organizationName = null;
        givenName = null;
        familyName = null;
    }

    public void setOrganizationName(String inValue)
    {
        organizationName = inValue;
    }

    public String getOrganizationName()
    {
        return organizationName;
    }

    public void setGivenName(String inValue)
    {
        givenName = inValue;
    }

    public String getGivenName()
    {
        return givenName;
    }

    public void setFamilyName(String inValue)
    {
        familyName = inValue;
    }

    public String getFamilyName()
    {
        return familyName;
    }

    public boolean hasValue()
    {
        // A single non-null field, even an empty string, is enough to report a value.
        if(familyName == null && organizationName == null && givenName == null)
            return false;
        else
            return true;
    }

    public boolean equals(Object inObject)
    {
        if(inObject instanceof YomiValue)
        {
            YomiValue inValue = (YomiValue)inObject;
            // When both sides are empty this guard does not decide; the three pairwise checks run
            // and settle the result.
            if(inValue.hasValue() && !hasValue() || hasValue() && !inValue.hasValue())
                return false;
            if(!compare(familyName, inValue.familyName) || !compare(givenName, inValue.givenName)
                    || !compare(organizationName, inValue.organizationName))
                return false;
            else
                return true;
        } else
        {
            // Any other type is passed to the inherited equals.
            return super.equals(inObject);
        }
    }

    private String organizationName;
    private String givenName;
    private String familyName;
}
