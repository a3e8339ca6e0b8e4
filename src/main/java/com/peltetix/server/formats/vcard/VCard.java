/*
 * Holds one contact's vCard properties and converts between parsed fields and formatted output.
 * populateField routes each incoming Field, by name (ignoring case) or by the type of its value,
 * to a setter or a list adder. Single-valued properties are overwritten by later fields, while
 * phone numbers, addresses, emails, URLs, IM values and experimental fields accumulate in Vectors.
 * addChild attaches the distribution list and user property list children. format then writes
 * everything back through an ObjectFormatter in a fixed order, and equals compares only a handful
 * of core properties.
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
import com.peltetix.server.formats.types.StringValue;
import com.peltetix.server.formats.vcard.types.IMValue;
import com.peltetix.server.formats.vcard.types.OrganizationValue;
import com.peltetix.server.formats.vcard.types.URLValue;

import java.text.ParseException;
import java.util.Vector;

public class VCard
implements VObject, FormattableObject
{
	/**
	 * Whole Field objects, name and value, for x- names that populateField does not map to a
	 * dedicated property. addExperimentalField keeps their names unique, ignoring case, and
	 * setExperimentalFields never leaves this null.
	 */
	private Vector experimentalFields = new Vector();
	/**
	 * The phone, address and email lists keep duplicates, and format writes them in the order they
	 * were added.
	 */
	private Vector phoneNumbers = new Vector();
	private Vector addresses = new Vector();
	private Vector emailAddresses = new Vector();
	private static Logger logger = Logger.getLogger( VCard.class.getName() );
	private FieldValue version = null;
	private FieldValue classification = null;
	private FieldValue fullName = null;
	private FieldValue name = null;
	private FieldValue organization = null;
	private FieldValue title = null;
	private FieldValue role = null;
	private FieldValue nickname = null;
	private FieldValue notes = null;
	private FieldValue uid = null;
	private FieldValue birthday = null;
	private FieldValue officeLocation = null;			// also stored as part of ORG field.
	private FieldValue managerName = null;
	private FieldValue assistantName = null;
	/**
	 * Holds Field rather than FieldValue, because format writes each URL under the field's own
	 * name.
	 */
	private Vector urlList = new Vector();
	private FieldValue categories = null;
	private FieldValue companies = null;
	private DistributionList distributionList = null;
	private UserPropertyList userPropertyList = null;
	/**
	 * IMValue entries. addIM replaces an x-peltetix-contacturl entry that has the same user ID
	 * instead of appending.
	 */
	private Vector imValueList = new Vector();
	private FieldValue gender = null;
	private FieldValue spouse = null;
	private FieldValue children = null;
	private FieldValue computerNetworkName = null;
	private FieldValue customerID = null;
	private FieldValue organizationIDNumber = null;
	private FieldValue governmentIDNumber = null;
	private FieldValue hobbies = null;
	private FieldValue netmeetingAlias;
	private FieldValue referredBy = null;
	private FieldValue account = null;
	private FieldValue language = null;
	private FieldValue yomi = null;
	private FieldValue netmeeting = null;
	private FieldValue flag = null;
	
	public String getObjectName()
	{
		return "vCard";
	}
	
	public DistributionList getDistributionList()
	{
		return distributionList;
	}
	
	public void setDistributionList( DistributionList inList )
	{
		distributionList = inList;
	}
	
	public UserPropertyList getUserPropertyList()
	{
		return userPropertyList;
	}
	
	public void setUserPropertyList( UserPropertyList inList )
	{
		userPropertyList = inList;
	}
	
	/**
	 * Single-valued properties are handed to the formatter even when unset, so it receives null
	 * for them. Lists, the derived contact URL and the children follow the fixed properties, and
	 * output order matches this call order.
	 */
	public void  format(ObjectFormatter inObjectFormatter, StringBuffer inBuffer)
	throws UnsupportedObjectException, EncodingException
	{
		inObjectFormatter.format( "version", version, inBuffer );
		inObjectFormatter.format( "class", classification, inBuffer );
		inObjectFormatter.format( "fn", fullName, inBuffer );
		inObjectFormatter.format( "n", name, inBuffer );
		inObjectFormatter.format( "bday", birthday, inBuffer );
		// One ADR line per stored address, in insertion order.
		for ( int x = 0; x < addresses.size(); x++ )
		{
			FieldValue addressValue = (FieldValue)addresses.elementAt( x );
			inObjectFormatter.format( "ADR", addressValue, inBuffer );
		}
		inObjectFormatter.format( "org", organization, inBuffer );
		inObjectFormatter.format( "title", title, inBuffer );
		inObjectFormatter.format( "role", role, inBuffer );
		inObjectFormatter.format( "nickname", nickname, inBuffer );
		inObjectFormatter.format( "note", notes, inBuffer );
		inObjectFormatter.format( "uid", uid, inBuffer );
		inObjectFormatter.format( "x-peltetix-office", officeLocation, inBuffer );

		inObjectFormatter.format( "categories", categories, inBuffer );
		inObjectFormatter.format( "companies", companies, inBuffer );
		inObjectFormatter.format( "x-peltetix-managername", managerName, inBuffer );
		inObjectFormatter.format( "x-peltetix-assistantname", assistantName, inBuffer );
		// From here on, values are read through the getters, which return the same fields
		// unchanged.
		inObjectFormatter.format( "x-peltetix-gender", getGender(), inBuffer );
		inObjectFormatter.format( "x-peltetix-spousename", getSpouse(), inBuffer );
		inObjectFormatter.format( "x-peltetix-children", getChildren(), inBuffer );
		inObjectFormatter.format( "x-peltetix-computernetworkname", getComputerNetworkName(), inBuffer );
		inObjectFormatter.format( "x-peltetix-customerid", getCustomerID(), inBuffer );
		inObjectFormatter.format( "x-peltetix-orgidnumber", getOrganizationIDNumber(), inBuffer );
		inObjectFormatter.format( "x-peltetix-governmentidnumber", getGovernmentIDNumber(), inBuffer );
		inObjectFormatter.format( "x-peltetix-hobby", getHobbies(), inBuffer );
		inObjectFormatter.format( "x-peltetix-referredby", getReferredBy(), inBuffer );
		inObjectFormatter.format( "x-peltetix-account", getAccount(), inBuffer );
		inObjectFormatter.format( "x-peltetix-yomi", getYomi(), inBuffer );
		inObjectFormatter.format( "x-peltetix-netmeeting", getNetmeetingInfo(), inBuffer );
		inObjectFormatter.format( "x-peltetix-language", getLanguage(), inBuffer );
		inObjectFormatter.format( "x-peltetix-flag", getFlag(), inBuffer );

		for ( int x = 0; x < phoneNumbers.size(); x++ )
		{
			FieldValue telephoneValue = (FieldValue)phoneNumbers.elementAt( x );
			inObjectFormatter.format( "TEL", telephoneValue, inBuffer );
		}

		for ( int x = 0; x < emailAddresses.size(); x++ )
		{
			FieldValue emailValue = (FieldValue)emailAddresses.elementAt( x );
			inObjectFormatter.format( "EMAIL", emailValue, inBuffer );
		}

		// Take the first IM value that has a value and add a contact URL for it.
		if ( imValueList.size() > 0 )
		{
			// Stops at the first IMValue whose hasValue is true. For example, with [A empty, B
			// set, C set], B's user ID becomes the contact URL and C is not used here.
			IMValue currentValue = null;
			for ( int x = 0; ( currentValue == null )  && ( x < imValueList.size() ); x++ )
			{
				IMValue tempValue = (IMValue)imValueList.elementAt( x );
				if ( tempValue.hasValue() )
				{
					currentValue = tempValue;
				}
			}

			if ( currentValue != null )
			{
				// The empty x-peltetix-instantmessenger parameter marks this URL as derived from
				// an IM entry. It is written under x-peltetix-contacturl.
				URLValue tempValue = new URLValue();
				tempValue.setURL( currentValue.getUserID() );
				tempValue.getParameters().put( "x-peltetix-instantmessenger", "" );
				inObjectFormatter.format( "x-peltetix-contacturl", tempValue, inBuffer );
			}
		}

		// Every IM entry, including the one used above, is also written under its own type name.
		// Entries typed x-peltetix-contacturl are renamed x-msn, so the derived URL above is the
		// only line written under that name. Entries that are not IMValue are skipped.
		for ( int x = 0; x < imValueList.size(); x++ )
		{
			FieldValue tempIMValue = (FieldValue)imValueList.elementAt( x );
			if ( tempIMValue instanceof IMValue )
			{
				IMValue imValue = (IMValue)tempIMValue;
				String typeName = null;

				// change x-peltetix-contacturl to x-msn.
				if ( imValue.getTypeName().equalsIgnoreCase( "x-peltetix-contacturl" ) )
				{
					typeName = "x-msn";
				}
				else
				{
					typeName = imValue.getTypeName();
				}

				inObjectFormatter.format( typeName, imValue, inBuffer );
			}
		}

		// URL and experimental entries are whole Fields, so the formatter writes each with its
		// stored name.
		for ( int x = 0; x < urlList.size(); x++ )
		{
			Field currUrl = (Field)urlList.elementAt( x );
			inObjectFormatter.format( currUrl, inBuffer );
		}

		for ( int x = 0; x < experimentalFields.size(); x++ )
		{
			Field currField = (Field)experimentalFields.elementAt( x );
			inObjectFormatter.format( currField, inBuffer );
		}

		// The distribution list is written only when attached. The user property list is written
		// only when attached and holding at least one property field.
		if ( distributionList != null )
		{
			inObjectFormatter.format( distributionList, inBuffer );
		}

		if ( ( userPropertyList != null ) && ( userPropertyList.getPropertyFields().size() > 0 ) )
		{
			inObjectFormatter.format( userPropertyList, inBuffer );
		}
	}
	
	/**
	 * Returns true when the field was consumed, including the deliberately ignored "label", and
	 * false for an unrecognised name not starting with "x-", so the caller can deal with it.
	 * Branch order matters: the URLValue and IMValue type checks run before the later name checks.
	 * For example, a field named "categories" whose value is a URLValue goes to the URL list.
	 * Known x-peltetix names are matched before the generic "x-" branch.
	 */
	public boolean populateField(Field inField)
	throws ParseException
	{
		if (inField.getName().equalsIgnoreCase("label"))
		{
			// the "label" field is ignored
		}
		else if (inField.getName().equalsIgnoreCase("class"))
		{
			setClassification(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("tel"))
		{
			addTelephoneNumber(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("adr"))
		{
			addAddress(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("bday"))
		{
			setBirthday(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("email"))
		{
			addEmailAddress(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("version"))
		{
			setVersion(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("fn"))
		{
			setFullName(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("n"))
		{
			setName(inField.getValue());
		}
		else if ( inField.getValue() instanceof URLValue )
		{
			addUrl( inField );
		}
		else if ( inField.getValue() instanceof IMValue )
		{
			addIM( inField.getValue() );
		}
		else if (inField.getName().equalsIgnoreCase("categories"))
		{
			setCategories(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("companies"))
		{
			setCompanies(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("org"))
		{
			// special case - check to see if the office field is populated
			// in the org value, and if so set the office location field.
			OrganizationValue tempValue = (OrganizationValue)inField.getValue();
			// The cast above requires ORG values to be OrganizationValue; any other type throws
			// ClassCastException. The office part is copied only when it is non-empty, so an ORG
			// without an office leaves a previously set office location in place.
			if ( ( tempValue.getOffice() != null ) && ( tempValue.getOffice().length() > 0 ) )
			{
				StringValue officeValue = new StringValue();
				officeValue.setValue( tempValue.getOffice() );
				setOfficeLocation( officeValue );
			}
			setOrganization(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-office"))
		{
			// The office location is always stored. It is copied into the organization only when
			// ORG was already populated and the value has content, and the casts require
			// OrganizationValue and StringValue. If this field arrives before ORG, a later ORG
			// with its own non-empty office overwrites the location, and the organization is not
			// updated from this field.
			setOfficeLocation(inField.getValue());

			// if the field is set, then set the office of the Organization field as well.
			if ( ( getOrganization() != null ) && ( inField.getValue().hasValue() ) )
			{
				OrganizationValue tempValue = (OrganizationValue)getOrganization();
				StringValue officeValue = (StringValue)inField.getValue();
				tempValue.setOffice( officeValue.getValue() );
			}
		}
		else if (inField.getName().equalsIgnoreCase("title"))
		{
			setTitle(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("role"))
		{
			setRole(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("nickname"))
		{
			setNickname(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("note"))
		{
			setNotes(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("uid"))
		{
			setUid(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-managername"))
		{
			setManagerName(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-assistantname"))
		{
			setAssistantName(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-gender"))
		{
			setGender(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-spousename"))
		{
			setSpouse(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-children"))
		{
			setChildren(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-computernetworkname"))
		{
			setComputerNetworkName(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-customerid"))
		{
			setCustomerID(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-orgidnumber"))
		{
			setOrganizationIDNumber(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-governmentidnumber"))
		{
			setGovernmentIDNumber(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-hobby"))
		{
			setHobbies(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-referredby"))
		{
			setReferredBy(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-account"))
		{
			setAccount(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-language"))
		{
			setLanguage(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-yomi"))
		{
			setYomi(inField.getValue());
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-netmeeting"))
		{
			setNetmeetingInfo( inField.getValue() );
		}
		else if (inField.getName().equalsIgnoreCase("x-peltetix-flag"))
		{
			setFlag( inField.getValue() );
		}
		else if (inField.getName().toLowerCase().startsWith("x-"))
		{
			addExperimentalField(inField);
		}
		else
		{
			// Unrecognised non-experimental fields are not stored.
			return false;
		}
		return true;
	}
	
	public void setVersion(FieldValue inValue)
	{
		this.version = inValue;
	}
	
	public FieldValue getVersion()
	{
		return this.version;
	}
	
	public void setClassification(FieldValue inValue)
	{
		this.classification = inValue;
	}
	
	/**
	 * Convenience overload that wraps the string in a new StringValue.
	 */
	public void setClassification( String inValue )
	{
		StringValue stringValue = new StringValue();
		stringValue.setValue( inValue );
		setClassification( stringValue );
	}
	
	public FieldValue getClassification()
	{
		return this.classification;
	}
	
	public void setFullName(FieldValue inValue)
	{
		this.fullName = inValue;
	}
	
	public FieldValue getFullName()
	{
		return this.fullName;
	}
	
	public void setName(FieldValue inValue)
	{
		this.name = inValue;
	}
	
	public FieldValue getName()
	{
		return this.name;
	}
	
	public void setBirthday(FieldValue inValue)
	{
		this.birthday = inValue;
	}
	
	public FieldValue getBirthday()
	{
		return this.birthday;
	}
	
	public void setOrganization(FieldValue inValue)
	{
		this.organization = inValue;
	}
	
	public FieldValue getOrganization()
	{
		return this.organization;
	}
	
	public void setTitle(FieldValue inValue)
	{
		this.title = inValue;
	}
	
	public FieldValue getTitle()
	{
		return this.title;
	}
	
	public void setRole(FieldValue inValue)
	{
		this.role = inValue;
	}
	
	public FieldValue getRole()
	{
		return this.role;
	}
	
	public void setNickname(FieldValue inValue)
	{
		this.nickname = inValue;
	}
	
	public FieldValue getNickname()
	{
		return this.nickname;
	}
	
	public void setOfficeLocation(FieldValue inValue)
	{
		this.officeLocation = inValue;
	}
	
	public FieldValue getOfficeLocation()
	{
		return this.officeLocation;
	}
	
	public void setNotes(FieldValue inValue)
	{
		this.notes = inValue;
	}
	
	public FieldValue getNotes()
	{
		return this.notes;
	}
	
	public void setUid(FieldValue inValue)
	{
		this.uid = inValue;
	}
	
	/**
	 * Same wrapping as setClassification(String), for the UID.
	 */
	public void setUid( String inValue )
	{
		StringValue uidValue = new StringValue();
		uidValue.setValue( inValue );
		setUid( uidValue );
	}
	
	public FieldValue getUid()
	{
		return this.uid;
	}
	/**
	 * Appends with no duplicate check. The same holds for telephone numbers and emails.
	 */
	public void addAddress(FieldValue inValue)
	{
		addresses.add( inValue );
	}
	
	/**
	 * Returns the live Vector, so changes made by the caller alter this card and its formatted
	 * output.
	 */
	public Vector getAddresses()
	{
		return this.addresses;
	}
	
	public void addTelephoneNumber(FieldValue telephoneValue)
	{
		phoneNumbers.add(telephoneValue);
	}
	
	public Vector getTelephoneNumbers()
	{
		return phoneNumbers;
	}
	
	public void addEmailAddress(FieldValue inValue)
	{
		emailAddresses.add( inValue );
	}
	
	public Vector getEmailAddresses()
	{
		return emailAddresses;
	}
	
	// Add an IMValue to the contact.  An existing x-peltetix-contacturl entry
	// with the same user ID is replaced instead.
	public void addIM( FieldValue inIMValue )
	{
		// make sure our object is an IMValue
		if ( inIMValue instanceof IMValue )
		{
			// Replacement needs both a case-insensitive user ID match and an existing entry typed
			// x-peltetix-contacturl; the incoming value may be of any IM type. For example, an
			// existing contacturl entry for "bob" is replaced in place by an incoming entry for
			// "BOB", keeping its index. Any other match is appended as a new entry.
			IMValue imValue = (IMValue)inIMValue;

			// check for an existing instance.
			for ( int x = 0; x < imValueList.size(); x++ )
			{
				IMValue currentValue = (IMValue)imValueList.elementAt( x );
				if ( currentValue.getUserID().equalsIgnoreCase( imValue.getUserID() ) &&
					currentValue.getTypeName().equalsIgnoreCase( "x-peltetix-contacturl" ) )
				{
					// if we are here we've found the value.  Replace it and return.
					imValueList.set( x, imValue );
					return;
				}
			}

			// if we got here, then we have not yet found a corresponding value, so add it.
			imValueList.add( imValue );
		}
	}

	/**
	 * Returns the live list, which format reads for both the contact URL and the per-type IM
	 * lines.
	 */
	public Vector getIMList()
	{
		return this.imValueList;
	}

	// URL fields are kept in a simple list.
	public void addUrl( Field inValue )
	{
		urlList.add( inValue );
	}

	public Vector getUrlList()
	{
		return this.urlList;
	}

	public void setAssistantName( FieldValue inValue )
	{
		assistantName = inValue;
	}

	public FieldValue getAssistantName()
	{
		return assistantName;
	}

	public void setManagerName( FieldValue inValue )
	{
		managerName = inValue;
	}

	public FieldValue getManagerName()
	{
		return managerName;
	}

	public void setCategories( FieldValue inValue )
	{
		categories = inValue;
	}

	public FieldValue getCategories()
	{
		return categories;
	}

	public void setCompanies( FieldValue inValue )
	{
		companies = inValue;
	}

	public FieldValue getCompanies()
	{
		return companies;
	}

	public void setGender( FieldValue inValue )
	{
		gender = inValue;
	}

	public FieldValue getGender()
	{
		return gender;
	}


	public void setSpouse( FieldValue inValue )
	{
		spouse = inValue;
	}

	public FieldValue getSpouse()
	{
		return spouse;
	}

	public void setChildren( FieldValue inValue )
	{
		children = inValue;
	}

	public FieldValue getChildren()
	{
		return children;
	}

	public void setComputerNetworkName( FieldValue inValue )
	{
		this.computerNetworkName = inValue;
	}

	public FieldValue getComputerNetworkName()
	{
		return computerNetworkName;
	}

	public void setCustomerID( FieldValue inValue )
	{
		this.customerID = inValue;
	}

	public FieldValue getCustomerID()
	{
		return customerID;
	}

	public void setOrganizationIDNumber( FieldValue inValue )
	{
		this.organizationIDNumber = inValue;
	}

	public FieldValue getOrganizationIDNumber()
	{
		return organizationIDNumber;
	}

	public void setGovernmentIDNumber( FieldValue inValue )
	{
		this.governmentIDNumber = inValue;
	}

	public FieldValue getGovernmentIDNumber()
	{
		return governmentIDNumber;
	}

	public void setHobbies( FieldValue inValue )
	{
		this.hobbies = inValue;
	}

	public FieldValue getHobbies()
	{
		return hobbies;
	}

	public void setReferredBy( FieldValue inValue )
	{
		this.referredBy = inValue;
	}

	public FieldValue getReferredBy()
	{
		return referredBy;
	}

	public void setAccount( FieldValue inValue )
	{
		this.account = inValue;
	}

	public FieldValue getAccount()
	{
		return account;
	}

	public void setLanguage( FieldValue inValue )
	{
		this.language = inValue;
	}

	public FieldValue getLanguage()
	{
		return language;
	}

	public FieldValue getYomi()
	{
		return yomi;
	}

	public void setYomi( FieldValue inYomi )
	{
		this.yomi = inYomi;
	}

	public FieldValue getNetmeetingInfo()
	{
		return netmeeting;
	}

	public void setNetmeetingInfo( FieldValue inNetmeeting )
	{
		this.netmeeting = inNetmeeting;
	}

	public void setFlag( FieldValue inValue )
	{
		flag = inValue;
	}

	public FieldValue getFlag()
	{
		return flag;
	}

	public Vector getExperimentalFields()
	{
		return this.experimentalFields;
	}

	/**
	 * A non-null argument is adopted as the list itself, so later changes by either side are
	 * shared. Null only empties the current list, so experimentalFields is never null.
	 */
	public void setExperimentalFields( Vector inValue )
	{
		if ( inValue != null )
		{
			experimentalFields = inValue;
		}
		else
		{
			experimentalFields.clear();  // clear instead of nulling the list.
		}
	}

	public void addExperimentalField( Field experimentalField )
	{
		// look through the list for matching elements
		boolean found = false;

		// The loop does not stop at the first match, so every entry with the same name, ignoring
		// case, gets the new value. The stored entry keeps its own name spelling, and only its
		// value is replaced.
		for ( int x = 0; x < experimentalFields.size(); x++ )
		{
			Field currField = (Field)experimentalFields.elementAt( x );
			if ( currField.getName().equalsIgnoreCase( experimentalField.getName() ) )
			{
				// we found a match, so update the value of the element.
				currField.setValue( experimentalField.getValue() );
				found = true;
			}
		}

		if ( ! found )
		{
			experimentalFields.add( experimentalField );
		}
	}

	/**
	 * Adds a child VObject to this VObject
	 *
	 * @param inChild VObject to add as a child
	 *
	 * @exception ChildNotSupportedException thrown if the child is not supported
	 * by this object
	 */
	public void addChild(VObject inChild)
	throws ChildNotSupportedException
	{
		// Children are recognised by object name, ignoring case, and cast to the matching class. A
		// second child of the same kind replaces the first.
		if ( inChild.getObjectName().equalsIgnoreCase( "x-peltetix-distribution-list" ) )
		{
			distributionList = (DistributionList)inChild;
		}
		else if ( inChild.getObjectName().equalsIgnoreCase( "x-peltetix-userproperty-list" ) )
		{
			userPropertyList = (UserPropertyList)inChild;
		}
		else
		{
			throw new ChildNotSupportedException("This: " + getObjectName() +
			" object does not support children of type: " +
			inChild.getObjectName() );
		}
	}

	/**
	 * Only name, organization, phone numbers, emails and notes are compared, so cards that differ
	 * in any other property still count as equal. Null or non-VCard arguments fall through to
	 * Object.equals, which is identity and is false for null.
	 */
	public boolean equals( Object inObject )
	{
		boolean answer = false;

		if ( ( inObject != null ) && ( inObject instanceof VCard ) )
		{
			VCard inValue = (VCard)inObject;
			// only check the major fields...
			if ( ( compare( name, inValue.name ) )
				&& ( compare( organization, inValue.organization ) )
				&& ( compare( phoneNumbers, inValue.phoneNumbers ) )
				&& ( compare( emailAddresses, inValue.emailAddresses ) )
				&& ( compare( notes, inValue.notes ) ) )
			{
				answer = true;
			}
		}
		else
		{
			answer = super.equals( inObject );
		}

		return answer;
	}

	/**
	 * Both null counts as equal, exactly one null as unequal, and otherwise value1.equals(value2)
	 * decides. The debug message is logged only when both values are present.
	 */
	private boolean compare( FieldValue value1, FieldValue value2 )
	{
		boolean answer = false;
		if ( ( value1 == null ) && ( value2 == null ) )
		{
			answer = true;
		}
		else if ( ( ( value1 == null ) && ( value2 != null ) )
			|| ( ( value2 == null ) && ( value1 != null ) )
			|| ( value1.equals( value2 ) == false ) )
		{
			if ( ( value1 != null ) && ( value2 != null ) )
			{
				logger.debug( "value1: " + value1.getClass().getName() +
							" does not equals value2: " + value2.getClass().getName() );
			}
			answer = false;
		}
		else
		{
			answer = true;
		}
		return answer;
	}

	/**
	 * The lists must be the same size, and each element of list1 must equal some element of list2.
	 * Matches are not paired off one to one, so [a, a] and [a, b] compare equal. Element order
	 * does not matter.
	 */
	private boolean compare( Vector list1, Vector list2 )
	{
		boolean answer = false;
		if ( ( list1 == null && list2 != null )
			|| ( list2 == null && list1 != null )
			|| ( list1.size() !=  list2.size() ) )
		{
			logger.debug( "The lists did not match..." );
			answer = false;
		}
		else
		{
			// if we get here, all lists are the same size, so check them.
			for ( int x = 0; x < list1.size(); x++ )
			{
				boolean found = false;
				FieldValue value1 = (FieldValue)list1.elementAt( x );
				// Stops scanning list2 as soon as a match for value1 is found.
				for ( int y = 0; found == false && ( y < list2.size() ); y++ )
				{
					FieldValue value2 = (FieldValue)list2.elementAt( y );
					if ( compare( value1, value2 ) )
					{
						found = true;
					}
				}
				if ( found == false )
				{
					logger.debug( "The lists did not match..." );
					return false;
				}
			}

			answer = true;
		}
		return answer;
	}
}
