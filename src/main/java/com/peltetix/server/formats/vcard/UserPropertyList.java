/*
 * Keeps a list of user-defined properties, each a UserPropertyField with a name and value, and
 * writes one x-peltetix-userproperty entry per property. Parsed fields come in through
 * populateField, which passes UserPropertyField values to addPropertyField and rejects every other
 * value type. addPropertyField merges by name, ignoring case. A matching name gets its value
 * updated, or is removed when the incoming value is null. An unmatched name is appended only if
 * its value is non-null, so the list holds at most one property per name.
 */
package com.peltetix.server.formats.vcard;

import com.reusable.logging.Logger;
import com.peltetix.server.formats.ChildNotSupportedException;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.FormattableObject;
import com.peltetix.server.formats.ObjectFormatter;
import com.peltetix.server.formats.UnsupportedObjectException;
import com.peltetix.server.formats.VObject;
import com.peltetix.server.formats.encoders.EncodingException;
import com.peltetix.server.formats.types.UserPropertyField;

import java.text.ParseException;
import java.util.Vector;

public class UserPropertyList
	implements VObject, FormattableObject
{

	public UserPropertyList()
	{
		propertyFields = new Vector();
	}

	public void addChild(VObject child)
		throws ChildNotSupportedException
	{
		throw new ChildNotSupportedException("This object does not support children...");
	}

	public void format(ObjectFormatter objectformatter, StringBuffer stringbuffer)
		throws UnsupportedObjectException, EncodingException
	{
		for(int i = 0; i < propertyFields.size(); i++)
			objectformatter.format("x-peltetix-userproperty", (FieldValue)propertyFields.elementAt(i), stringbuffer);

	}

	public String getObjectName()
	{
		return "X-PELTETIX-USERPROPERTY-LIST";
	}

	public boolean populateField(Field field)
		throws ParseException
	{
		// Accepts fields by the type of their value, not by the field's name.
		FieldValue fieldvalue = field.getValue();
		if(fieldvalue instanceof UserPropertyField)
		{
			addPropertyField(fieldvalue);
			return true;
		} else
		{
			return false;
		}
	}

	public void addPropertyField(FieldValue fieldvalue)
	{
		// Non-UserPropertyField values are silently ignored here as well.
		if(fieldvalue instanceof UserPropertyField)
		{
			UserPropertyField userpropertyfield = (UserPropertyField)fieldvalue;
			boolean found = false;
			// The search ends at the first case-insensitive name match, e.g. adding "Color" while
			// "color" exists touches only that one entry.
			for(int i = 0; !found && i < propertyFields.size(); i++)
			{
				UserPropertyField existingField = (UserPropertyField)propertyFields.elementAt(i);
				if(userpropertyfield.getName().equalsIgnoreCase(existingField.getName()))
				{
					// a null value removes the existing property of the same name
					if(userpropertyfield.getValue() == null)
					{
						propertyFields.remove(i);
						// Steps the index back after the removal shifts later elements left; found
						// then ends the loop.
						i--;
					} else
					{
						// Updates the stored object in place, so it keeps its original position
						// and name spelling.
						existingField.setValue(userpropertyfield.getValue());
					}
					found = true;
				}
			}

			// A null value for an absent name is dropped rather than stored.
			if(!found && userpropertyfield.getValue() != null)
				propertyFields.add(fieldvalue);
		}
	}

	public void clearAllPropertyFields()
	{
		propertyFields.clear();
	}

	public Vector getPropertyFields()
	{
		// Exposes the live internal Vector.
		return propertyFields;
	}

	static Class userPropertyListClass;
	Vector propertyFields;
	private static final Logger logger;

	/**
	 * Turns the checked ClassNotFoundException into a NoClassDefFoundError so it can be used in
	 * the static initializer.
	 */
	static Class classForName(String s)
	{
		try
		{
			return Class.forName(s);
		}
		catch(ClassNotFoundException classnotfoundexception)
		{
			throw new NoClassDefFoundError(classnotfoundexception.getMessage());
		}
	}

	static
	{
		// Resolves the Class once, caches it in userPropertyListClass, and names the logger after
		// its fully qualified class name.
		logger = Logger.getLogger((userPropertyListClass == null ? (userPropertyListClass = classForName("com.peltetix.server.formats.vcard.UserPropertyList")) : userPropertyListClass).getName());
	}
}
