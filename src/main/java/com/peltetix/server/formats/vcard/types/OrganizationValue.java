/*
 * Holds an organization name, unit and office as plain strings. hasValue checks only name and
 * unit, so an entry with just an office reports no value, yet equals compares all three fields.
 */
package com.peltetix.server.formats.vcard.types;

import com.peltetix.server.formats.AbstractFieldValue;

public class OrganizationValue extends AbstractFieldValue
{
    public OrganizationValue()
    {
        name = null;
        unit = null;
        office = null;
    }

    public void setName(String inValue)
    {
        name = inValue;
    }

    public String getName()
    {
        return name;
    }

    public void setUnit(String inValue)
    {
        unit = inValue;
    }

    public String getUnit()
    {
        return unit;
    }

    public void setOffice(String inValue)
    {
        office = inValue;
    }

    public String getOffice()
    {
        return office;
    }

    public boolean hasValue()
    {
        // For example, name null, unit null and office "B12" gives false here, but equals still
        // goes on to compare that office against the other value's office.
        return name != null || unit != null;
    }

    public boolean equals(Object inObject)
    {
        if(inObject instanceof OrganizationValue)
        {
            OrganizationValue inValue = (OrganizationValue)inObject;
            if(inValue.hasValue() && !hasValue() || hasValue() && !inValue.hasValue())
                return false;
            if(!compare(name, inValue.name) || !compare(office, inValue.office) || !compare(unit, inValue.unit))
                return false;
            else
                return true;
        } else
        {
            return super.equals(inObject);
        }
    }

    private String name;
    private String unit;
    private String office;
}
