/*
 * Groups a flag's due date, action and status, any of which may be null. hasValue is true once any
 * one of the three is set, and equals compares all three, passing the Calendar through the same
 * compare helper as the strings.
 */
package com.peltetix.server.formats.vcard.types;

import com.peltetix.server.formats.AbstractFieldValue;

import java.util.Calendar;

public class FlagValue extends AbstractFieldValue
{
    public FlagValue()
    {
        due = null;
        action = null;
        status = null;
    }

    public void setDue(Calendar inValue)
    {
        // The Calendar is stored by reference, so later changes the caller makes to that object
        // show up here.
        due = inValue;
    }

    public Calendar getDue()
    {
        return due;
    }

    public void setAction(String inValue)
    {
        action = inValue;
    }

    public String getAction()
    {
        return action;
    }

    public void setStatus(String inValue)
    {
        status = inValue;
    }

    public String getStatus()
    {
        return status;
    }

    public boolean hasValue()
    {
        if(action == null && due == null && status == null)
            return false;
        else
            return true;
    }

    public boolean equals(Object inObject)
    {
        if(inObject instanceof FlagValue)
        {
            FlagValue inValue = (FlagValue)inObject;
            if(inValue.hasValue() && !hasValue() || hasValue() && !inValue.hasValue())
                return false;
            if(!compare(action, inValue.action) || !compare(status, inValue.status)
                    || !compare(due, inValue.due))
                return false;
            else
                return true;
        } else
        {
            return super.equals(inObject);
        }
    }

    /**
     * These fields are package-private rather than private, so classes in this package can read or
     * assign them directly without the setters.
     */
    Calendar due;
    String action;
    String status;
}
