package com.peltetix.server.formats.types;

import com.peltetix.server.formats.AbstractFieldValue;

/**
 * An attendee field. Only the email address decides whether it has a value; role and display name
 * travel as parameters when written.
 */
public class AttendeeValue extends AbstractFieldValue
{
	private String emailAddress = null;
	private String role = null;
	private String displayName = null;
	
	public static final String ATTENDEE_ROLE_CHAIR = "CHAIR";
	public static final String ATTENDEE_ROLE_REQUIRED = "REQ-PARTICIPANT";
	public static final String ATTENDEE_ROLE_OPTIONAL = "OPT-PARTICIPANT";
	public static final String ATTENDEE_ROLE_NONPARTICIPANT = "NON-PARTICIPANT";
	
	/** Creates a new instance of AttendeeValue */
	public AttendeeValue()
	{}	
	
	/**
	 * Sets the email address that we have for this particular attendee.
	 * @param inValue The email address of this attendee.
	 */
	public void setEmailAddress(String inValue)
	{
		// if we start with mailto: (without regard for case), then strip that 
		// off.
		if (inValue != null && inValue.toLowerCase().startsWith("mailto:"))
			inValue = inValue.substring("mailto:".length());
		// A null is stored as is, leaving the attendee with no value.
		emailAddress = inValue;
	}
	
	/**
	 * Gets the email address that should be used to contact the attendee.
	 * @return The email address that we can communicate with the attendee on.
	 */
	public String getEmailAddress()
	{
		return emailAddress;
	}
	
	public String getRole()
	{
		return role;
	}
	
	public void setRole(String inValue)
	{
		role = inValue;
	}
	
	public void setDisplayName(String inValue)
	{
		displayName = inValue;
	}
	
	public String getDisplayName()
	{
		return displayName;
	}

	/**
	 * Determines if this AttendeeValue has a value.
	 * @return true if this object has a value.
	 */
	public boolean hasValue()
	{
		if (emailAddress != null)
			return true;
		return false;
	}
	
	/**
	 * Determines if the specified object represents the same value as this FieldValue.
	 */
	public boolean equals(Object inObject)
	{
		if (inObject instanceof AttendeeValue)
		{
			AttendeeValue inValue = (AttendeeValue)inObject;
			if ((inValue.hasValue() && hasValue() == false) ||
					(hasValue() && inValue.hasValue() == false))
				return false;
			// Equality uses role and email address only; display name and parameters are ignored.
			if (compare(role, inValue.role) == false)
				return false;
			if (compare(emailAddress, inValue.emailAddress) == false)
				return false;
		}
		else
			return super.equals(inObject);
		return true;
	}
}
