/*
 * Models a distribution list record that holds an ordered list of member values and one optional
 * show-addresses value. A parser feeds it through populateField, which routes the two known field
 * names into that state and rejects any other name. format then writes the state back out through
 * an ObjectFormatter: the show-addresses value first, then each member in order. The member list
 * is also readable and replaceable directly through its accessors.
 */
package com.peltetix.server.formats.vcard;

import com.peltetix.server.formats.ChildNotSupportedException;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.FormattableObject;
import com.peltetix.server.formats.ObjectFormatter;
import com.peltetix.server.formats.UnsupportedObjectException;
import com.peltetix.server.formats.VObject;
import com.peltetix.server.formats.encoders.EncodingException;
import com.peltetix.server.formats.vcard.types.DistributionListMemberValue;

import java.text.ParseException;
import java.util.Vector;

public class DistributionList
	implements VObject, FormattableObject
{

	public DistributionList(){
		listMembers = new Vector();
		// Stays null until a show-addresses field is populated or set; format still passes it to
		// the formatter.
		showAddresses = null;
	}

	public void format(ObjectFormatter objectformatter, StringBuffer stringbuffer)
		throws UnsupportedObjectException, EncodingException
	{
		// Show-addresses is emitted ahead of all members on every call, whether or not it was ever
		// set.
		objectformatter.format("x-peltetix-distribution-list-show-addresses", showAddresses, stringbuffer);
		for(int j = 0; j < listMembers.size(); j++)
		{
			// Assumes every element is a DistributionListMemberValue; any other element in the
			// list makes this cast throw ClassCastException.
			DistributionListMemberValue distributionlistmembervalue = (DistributionListMemberValue)listMembers.elementAt(j);
			objectformatter.format("x-peltetix-distribution-list-member", distributionlistmembervalue, stringbuffer);
		}

	}

	public String getObjectName()
	{
		return "X-PELTETIX-DISTRIBUTION-LIST";
	}

	public void addChild(VObject child)
		throws ChildNotSupportedException
	{
		throw new ChildNotSupportedException("This object does not support children...");
	}

	public boolean populateField(Field field)
		throws ParseException
	{
		// Names match case-insensitively; returning false tells the caller this object did not
		// consume the field.
		if(field.getName().equalsIgnoreCase("x-peltetix-distribution-list-member"))
			listMembers.add(field.getValue());
		else
		if(field.getName().equalsIgnoreCase("x-peltetix-distribution-list-show-addresses"))
			setShowAddresses(field.getValue());
		else
			return false;
		return true;
	}

	public Vector getMemberList()
	{
		// Returns the live internal Vector, so callers' edits change what format writes.
		return listMembers;
	}

	public void setMemberList(Vector vector)
	{
		// Replaces the contents in place rather than swapping the reference, so references
		// obtained earlier from getMemberList still see the new members.
		listMembers.clear();
		listMembers.addAll(vector);
	}

	public void setShowAddresses(FieldValue fieldvalue)
	{
		showAddresses = fieldvalue;
	}

	public FieldValue getShowAddresses()
	{
		return showAddresses;
	}

	private Vector listMembers;
	private FieldValue showAddresses;
}
