/*
 * Holds the seven parts of a postal address as separate strings. Each setter trims its input and
 * stores null for null or blank text, so an unset part is null rather than an empty string.
 * hasValue treats the address as set when any one part is non-null. equals relies on that
 * normalisation: it first rejects a pair where only one side has any part, then compares the seven
 * parts pairwise through the inherited compare helper. getDebugString renders every part, nulls
 * included, into one labelled line.
 */
package com.peltetix.server.formats.vcard.types;

import com.peltetix.server.formats.AbstractFieldValue;

public class AddressValue extends AbstractFieldValue
{
    public AddressValue()
    {
        street1 = null;
        street2 = null;
        poBox = null;
        postalCode = null;
        city = null;
        state = null;
        country = null;
    }

    public boolean hasValue()
    {
        // Every part counts here, so an address holding only a postal code or only a PO box still
        // reports a value.
        if(street1 == null && street2 == null && city == null && state == null && country == null && poBox == null && postalCode == null)
            return false;
        else
            return true;
    }

    public void setStreet1(String inValue)
    {
        // Cleared first so that a null argument erases any earlier value instead of keeping it.
        street1 = null;
        if(inValue != null)
        {
            street1 = inValue.trim();
            // Whitespace-only input such as "   " trims to length 0 and is stored as null, which
            // keeps hasValue from counting a blank part.
            if(street1.length() == 0)
                street1 = null;
        }
    }

    public String getStreet1()
    {
        return street1;
    }

    public String getStreet2()
    {
        return street2;
    }

    public void setStreet2(String inValue)
    {
        // Same clear, trim and blank-to-null rule as setStreet1, repeated in every setter of this
        // class.
        street2 = null;
        if(inValue != null)
        {
            street2 = inValue.trim();
            if(street2.length() == 0)
                street2 = null;
        }
    }

    public String getCity()
    {
        return city;
    }

    public void setCity(String inValue)
    {
        city = null;
        if(inValue != null)
        {
            city = inValue.trim();
            if(city.length() == 0)
                city = null;
        }
    }

    public void setState(String inValue)
    {
        state = null;
        if(inValue != null)
        {
            state = inValue.trim();
            if(state.length() == 0)
                state = null;
        }
    }

    public String getState()
    {
        return state;
    }

    public void setPoBox(String inValue)
    {
        poBox = null;
        if(inValue != null)
        {
            poBox = inValue.trim();
            if(poBox.length() == 0)
                poBox = null;
        }
    }

    public String getPoBox()
    {
        return poBox;
    }

    public void setPostalCode(String inValue)
    {
        postalCode = null;
        if(inValue != null)
        {
            postalCode = inValue.trim();
            if(postalCode.length() == 0)
                postalCode = null;
        }
    }

    public String getPostalCode()
    {
        return postalCode;
    }

    public void setCountry(String inValue)
    {
        country = null;
        if(inValue != null)
        {
            country = inValue.trim();
            if(country.length() == 0)
                country = null;
        }
    }

    public String getCountry()
    {
        return country;
    }

    public String getDebugString()
    {
        StringBuffer tempString = new StringBuffer();
        // StringBuffer appends a null part as the text "null", so an empty address yields "PO:
        // null Street1: null ..." with every label present.
        tempString.append((new StringBuffer()).append("PO: ").append(poBox).toString());
        tempString.append((new StringBuffer()).append(" Street1: ").append(street1).toString());
        tempString.append((new StringBuffer()).append(" Street2: ").append(street2).toString());
        tempString.append((new StringBuffer()).append(" City: ").append(city).toString());
        tempString.append((new StringBuffer()).append(" State: ").append(state).toString());
        tempString.append((new StringBuffer()).append(" Zip: ").append(postalCode).toString());
        tempString.append((new StringBuffer()).append(" Country: ").append(country).toString());
        return tempString.toString();
    }
    
    public boolean equals(Object inObject)
	{
		if(inObject instanceof AddressValue)
		{
			AddressValue inValue = (AddressValue)inObject;
			// Returns false when exactly one side has any part; when both are empty it falls
			// through, and the pairwise checks below decide.
			if((inValue.hasValue() && !hasValue()) || (hasValue() && !inValue.hasValue()))
				return false;
			// All seven parts take part in equality; because the setters trim, " 1 Main St" and "1
			// Main St" are stored as the same string before compare sees them.
			if(!compare(city, inValue.city)
			|| !compare(country, inValue.country)
			|| !compare(poBox, inValue.poBox)
			|| !compare(postalCode, inValue.postalCode)
			|| !compare(state, inValue.state)
			|| !compare(street1, inValue.street1)
			|| !compare(street2, inValue.street2))
				return false;
			return true;
		} else
		{
			// Objects of any other type are handed to the inherited equals.
			return super.equals(inObject);
		}
	}

    /**
     * Each part is either null or trimmed non-empty text, as set by the constructor and the
     * setters.
     */
    private String street1;
    private String street2;
    private String poBox;
    private String postalCode;
    private String city;
    private String state;
    private String country;
}
