package com.peltetix.server.formats.types;

import com.peltetix.server.RecurrenceRule;
import com.peltetix.server.formats.AbstractFieldValue;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.icalendar.VAbstractObject;

import java.util.Calendar;

/**
 * Holds the recurrence rule (RRULE) of the object that owns it.
 */

public class RecurrenceValue extends AbstractFieldValue implements FieldValue
{
	private RecurrenceRule value = null;
	/**
	 * The owner is kept rather than its start date, so a DTSTART parsed after the RRULE is still
	 * seen.
	 */
	private VAbstractObject owner = null;

	/**
	 * Creates a new instance of RecurrenceValue.
	 * @param inOwner The object the rule belongs to; its start date is where the
	 * rule starts. This may be null.
	 */
	public RecurrenceValue(VAbstractObject inOwner)
	{
		owner = inOwner;
	}

	public void setValue(RecurrenceRule inValue)
	{
		value = inValue;
	}

	public RecurrenceRule getValue()
	{
		return value;
	}

	/**
	 * Gets the start date of the owning object. It is read each time, since the
	 * RRULE may be parsed before DTSTART.
	 * @return The start date, or null if there is no owner or it has no start date.
	 */
	public Calendar getEventStartDate()
	{
		// A start of any other FieldValue type, or one without a value, counts as no start date.
		if (owner != null && owner.getDateStart() instanceof DateValue && owner.getDateStart().hasValue())
			return ((DateValue)owner.getDateStart()).getValue();
		return null;
	}

	/**
	 * Determines if this RecurrenceValue has a value.
	 * @return true if this object has a value.
	 */
	public boolean hasValue()
	{
		return value != null;
	}

	/**
	 * Determines if the specified object represents the same value as this FieldValue.
	 */
	public boolean equals(Object inObject)
	{
		if (inObject instanceof RecurrenceValue)
		{
			RecurrenceValue inValue = (RecurrenceValue)inObject;
			// Two values without a rule are equal, and the owner is never compared, so rules on
			// different objects can be equal.
			if ((inValue.hasValue() && hasValue() == false) ||
					(hasValue() && inValue.hasValue() == false) ||
					(compare(value, inValue.value) == false))
				return false;
		}
		else
			return super.equals(inObject);
		return true;
	}

	/**
	 * Clones this fieldvalue object. The rule is copied; the owner is kept.
	 */
	public Object clone()
	{
		try {
			// The owner reference is kept, so the copy still reads its start date from the same
			// object.
			RecurrenceValue valueCopy = (RecurrenceValue)super.clone();
			if (value != null)
				valueCopy.value = value.getCopy();
			return valueCopy;}
		catch (CloneNotSupportedException e) {
			// This should never happen since we are cloneable
			throw new InternalError("Clone should be supported.");
		}
	}
}
