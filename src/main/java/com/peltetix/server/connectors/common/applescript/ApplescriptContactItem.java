/*
 * Wraps a VCard contact so it can be written into a keyed text buffer with addValue and rebuilt
 * from one with removeStringValue and removeBooleanValue, all inherited from the base item.
 * serialize writes the uid, categories and name, then either the distribution-list data or the
 * plain contact fields; restore reads the same keys back in the same order, and chooses its branch
 * from an "x-peltetix-is-distribution-list" key. All field access goes through a VCardFieldProxy
 * built over the current card and the current encoder and decoder, so the constructors and
 * setVCard always replace all three together. The last-modified date is kept on this item, apart
 * from the card.
 */
package com.peltetix.server.connectors.common.applescript;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.types.StringValue;
import com.peltetix.server.formats.vcard.DistributionList;
import com.peltetix.server.formats.vcard.VCard;
import com.peltetix.server.formats.vcard.VCardFieldProxy;
import com.peltetix.server.formats.vcard.VCardFormat;
import com.peltetix.server.formats.vcard.types.DistributionListMemberValue;

import java.util.Calendar;
import java.util.Vector;

/**
 * This class represents a pelteTix contact store item. 
 */
public class ApplescriptContactItem extends ApplescriptBaseItem {

	/** Class logger. */
	private static final Logger logger = Logger.getLogger(ApplescriptContactItem.class.getName());

	/** Holds the current card that we are operating on. */
	private VCard currentCard = null;
	private Vector timeZoneList = new Vector();
	private Vector alarmList = new Vector();
	
	/** The field proxy to make using the vCard easier. */
	private VCardFieldProxy fieldProxy = null;
	
	/** The encoder. */
	private Encoder encoder = null;
	/** The decoder.*/
	private Decoder decoder = null;
	/** A reference to a VCard format. */
	private VCardFormat vcardFormat = new VCardFormat(encoder, decoder);
	/**
	 * Last-modified date held only on this item; it is not stored in the card and neither
	 * serialize nor restore touches it.
	 */
	private Calendar datestamp = null;
	
	/** Constructor. */
	public ApplescriptContactItem(VCard inCard, Encoder inEncoder,
            Decoder inDecoder) {
		// Include the type.
		super(StoredItemType.contacts);
	    // Encoder and decoder are assigned before the proxy is built so that its VCardFormat gets
	    // the caller's codecs rather than the null values the fields start with.
	    encoder = inEncoder;
	    decoder = inDecoder;
	    currentCard = inCard;
    	fieldProxy = new VCardFieldProxy(currentCard, new VCardFormat(encoder, decoder));
	}

    public ApplescriptContactItem(Encoder inEncoder, Decoder inDecoder) {
        // Include the type.
        super(StoredItemType.contacts);
        encoder = inEncoder;
        decoder = inDecoder;
        // A fresh empty card is the target that restore fills in, one field at a time, through the
        // proxy.
        currentCard = new VCard();
        fieldProxy = new VCardFieldProxy(currentCard, new VCardFormat(encoder, decoder));
    }

	
	/**
	 * Method getVCard.
	 * @return VCard
	 */
	public VCard getVCard() {
		return currentCard;
	}

	/**
	 * Method setVCard.
	 * @param inCard
	 * @param inEncoder
	 * @param inDecoder
	 */
	public void setVCard(VCard inCard, Encoder inEncoder, Decoder inDecoder) {
	    encoder = inEncoder;
	    decoder = inDecoder;
		currentCard = inCard;
		// The proxy is rebuilt because the old one still points at the previous card and codecs;
		// without this, proxy reads and writes would go to the replaced card.
		fieldProxy = new VCardFieldProxy(currentCard, new VCardFormat(encoder, decoder));
	}
	
	/**
	 * Method getFieldProxy.
	 * @return VCardFieldProxy
	 */
	public VCardFieldProxy getFieldProxy() {
		return fieldProxy;
	}
	
    /**
     * Method setUID.
     * @param inValue
     */
    public void setUID(String inValue) {
    	fieldProxy.setUID(inValue);
    }

    public String getUID() {
    	return(fieldProxy.getUID());
    }
    
    /**
     * Method setLastModifiedDate.
     * @param inDate
     */
    public void setLastModifiedDate(Calendar inDate) {
        // Only stored here, so a later setVCard or restore leaves it unchanged.
        datestamp = inDate;
    }
    
	public Calendar getLastModifiedDate() {
		return datestamp;
	}

	public boolean isDistributionList() {
		// Returns true only when a card is present and it carries a distribution list; serialize
		// uses this to choose its branch.
		if (currentCard == null)
			return false;
		if (currentCard.getDistributionList() == null)
			return false;
		return true;
	}

	/**
	 * Gets the distribution list members.
	 * @return the member list, or null if the card is not a distribution list
	 */
	public Vector getDistributionListMembers() {
		// Returns null for an ordinary contact, so callers must check before iterating.
		if (currentCard.getDistributionList() == null)
			return null;
		return currentCard.getDistributionList().getMemberList();
	}
	
        
	/**
	 * Method serialize.
	 * @param inBuffer
	 */
	public void serialize(StringBuffer inBuffer) {
		// The uid and the categories.
		addValue(inBuffer, "uid", fieldProxy.getUID());
		// Categories are joined with ";" here, and restore splits them with the same separator, so
		// the two must stay in step.
		addValue(inBuffer, "categories", fieldProxy.getCategoriesString(";"));
		addValue(inBuffer, "n", fieldProxy.getNameString());
		
		// The common keys are written first in both branches, matching the order in which restore
		// removes them before it branches.
		if (isDistributionList())
			serializeDistributionList(inBuffer);
		else
			serializeContact(inBuffer);
	}

	private void serializeContact(StringBuffer inBuffer) {
		// Nick name.
		addValue(inBuffer, "nickname", fieldProxy.getNickname());
		addValue(inBuffer, "org", fieldProxy.getOrganizationString());
		addValue(inBuffer, "title", fieldProxy.getJobTitle());
		addValue(inBuffer, "spouse", fieldProxy.getSpouse());
		
		// Addresses.
		addValue(inBuffer, "adr;home", fieldProxy.getAddressString(VCardFieldProxy.homeAddress));
		addValue(inBuffer, "adr;work", fieldProxy.getAddressString(VCardFieldProxy.workAddress));
		
		// Phones.
		addValue(inBuffer, "phone;home", fieldProxy.getPhoneNumber(VCardFieldProxy.homePhone));
		addValue(inBuffer, "phone;home2", fieldProxy.getPhoneNumber(VCardFieldProxy.homePhone2));
		addValue(inBuffer, "phone;homeFax", fieldProxy.getPhoneNumber(VCardFieldProxy.homeFax));
		addValue(inBuffer, "phone;work", fieldProxy.getPhoneNumber(VCardFieldProxy.workPhone));
		addValue(inBuffer, "phone;work2", fieldProxy.getPhoneNumber(VCardFieldProxy.workPhone2));
		addValue(inBuffer, "phone;workFax", fieldProxy.getPhoneNumber(VCardFieldProxy.workFax));
		addValue(inBuffer, "phone;workMain", fieldProxy.getPhoneNumber(VCardFieldProxy.organizationMainPhone));
		addValue(inBuffer, "phone;assistant", fieldProxy.getPhoneNumber(VCardFieldProxy.assistantPhone));
		addValue(inBuffer, "phone;pager", fieldProxy.getPhoneNumber(VCardFieldProxy.workPager));
		addValue(inBuffer, "phone;cell", fieldProxy.getPhoneNumber(VCardFieldProxy.cellPhone));

		// Emails.
		addValue(inBuffer, "email;1", fieldProxy.getEmailAddress(VCardFieldProxy.email1));
		addValue(inBuffer, "email;2", fieldProxy.getEmailAddress(VCardFieldProxy.email2));
		addValue(inBuffer, "email;3", fieldProxy.getEmailAddress(VCardFieldProxy.email3));

		// URLs.
		addValue(inBuffer, "url;home", fieldProxy.getURL(VCardFieldProxy.homeUrl));
		addValue(inBuffer, "url;work", fieldProxy.getURL(VCardFieldProxy.workUrl));

		// Notes.
		addValue(inBuffer, "notes", fieldProxy.getNotes());
		
	}
	
	private void serializeDistributionList(StringBuffer inBuffer) {
		DistributionList distributionList = currentCard.getDistributionList();
		boolean showAddresses = false;
		FieldValue showAddressesValue = distributionList.getShowAddresses();
		// Show-addresses counts as true only when the value is a StringValue whose text equals
		// "true" in any case; a missing value, another type, or text such as "yes" all give false.
		if (showAddressesValue instanceof StringValue) {
			StringValue currentValue = (StringValue) showAddressesValue;
			if (currentValue.getValue().equalsIgnoreCase("true"))
				showAddresses = true;
		}
		// Written as a Boolean so that restore can read it back with removeBooleanValue.
		addValue(inBuffer, "x-peltetix-distribution-list-show-addresses", new Boolean(showAddresses));

		Vector listMembers = distributionList.getMemberList();
		// Rebuilt here because the field initializer runs before the constructor body, when
		// encoder and decoder are still null.
		vcardFormat = new VCardFormat(encoder, decoder);
		// Every member is written under the same key, one entry per member; a member that fails to
		// cast or format is logged and skipped, and the others are still written.
		for (int x=0; x<listMembers.size(); x++) {
			try {
				DistributionListMemberValue listMember = (DistributionListMemberValue) listMembers.elementAt(x);
				String distributionListString = vcardFormat.getFieldValueString(listMember);
				addValue(inBuffer, "x-peltetix-distribution-list-member", distributionListString);
			} catch (Exception ex) {
				logger.debug("Problem adding the list member.", ex);
			}
		}

	}

	/**
	 * Method restore.
	 * @param inBuffer
	 */
	public void restore(StringBuffer inBuffer) {
		// The distribution list flag, the uid and the categories.
		String isDistributionListString = removeStringValue(inBuffer, "x-peltetix-is-distribution-list");
		boolean isDistributionList = false;
		// Any value other than "true" in any case leaves the item restored as an ordinary contact.
		if (isDistributionListString.equalsIgnoreCase("true"))
			isDistributionList = true;
		
		// These removals follow the order in which serialize wrote the common keys.
		fieldProxy.setUID(removeStringValue(inBuffer, "uid"));
		String categoryString = removeStringValue(inBuffer, "categories");
		fieldProxy.setCategoriesString(categoryString, ";");
		fieldProxy.setNameString(removeStringValue(inBuffer, "n"));

		if (isDistributionList)
			restoreDistributionList(inBuffer);
		else
			restoreContact(inBuffer);
	}

	private void restoreDistributionList(StringBuffer inBuffer) {
		DistributionList distributionList = new DistributionList();
		// The empty list is attached before any member is read, so the card counts as a
		// distribution list even when it has no members.
		currentCard.setDistributionList(distributionList);
		
		Boolean showAddresses = removeBooleanValue(inBuffer, "x-peltetix-distribution-list-show-addresses",false);
		StringValue showAddressesValue = new StringValue();
		// A missing or false value both become the string "false"; only an explicit true gives
		// "true".
		if (showAddresses == null || !showAddresses.booleanValue())
			showAddressesValue.setValue("false");
		else
			showAddressesValue.setValue("true");

		// Each member string has the form "email;guid;display name".
		while (inBuffer.length() > 0) {
			// The loop ends only once the buffer is empty; an exception on one member is logged
			// and the loop goes on to the next one.
			try {
				String memberString = removeStringValue(inBuffer, "x-peltetix-distribution-list-member");
				logger.debug("Current member string: " + memberString);
				int delimiterPosition = memberString.indexOf(";");
				String displayName = "";
				String localGuid = "";
				String emailAddress = "";
				
				// Without a semicolon the whole string becomes the display name, so "Ann" gives an
				// empty email, an empty guid and the name "Ann".
				if (delimiterPosition != -1) {
					emailAddress = memberString.substring(0, delimiterPosition);
					memberString = memberString.substring(delimiterPosition + 1);
				}
				delimiterPosition = memberString.indexOf(";");
				if (delimiterPosition != -1) {
					localGuid = memberString.substring(0, delimiterPosition);
					memberString = memberString.substring(delimiterPosition + 1);
				}
				
				// Whatever is left after at most two splits is the display name, so further
				// semicolons stay in it: "a;g;Smith; Ann" gives the name "Smith; Ann".
				displayName = memberString;

				DistributionListMemberValue newMember = new DistributionListMemberValue();
				newMember.setDisplayName(displayName);
				newMember.setEmailAddress(emailAddress);
				newMember.setGuid(localGuid);
				logger.debug("New member; name: " + newMember.getDisplayName() + " email: " + newMember.getEmailAddress() + " guid: " + newMember.getGuid());
				// The member is added to the list already attached to the card, so it is visible
				// through getDistributionListMembers at once.
				distributionList.getMemberList().add(newMember);
			} catch (Exception ex) {
				logger.debug("An exception occurred while trying to restore the distribution list.", ex);
			}
		}
	}

	private void restoreContact(StringBuffer inBuffer) {
		// Nick name.
		fieldProxy.setNickname(removeStringValue(inBuffer, "nickname"));
		// Each contact key is removed in the order serializeContact wrote it, and each value is
		// mapped onto the same proxy slot it was read from.
		fieldProxy.setOrganizationString(removeStringValue(inBuffer, "org"));
		fieldProxy.setJobTitle(removeStringValue(inBuffer, "title"));
		fieldProxy.setSpouse(removeStringValue(inBuffer, "spouse"));
		
		// Addresses.
		fieldProxy.setAddressString(VCardFieldProxy.homeAddress, removeStringValue(inBuffer, "adr;home"), false);
		fieldProxy.setAddressString(VCardFieldProxy.workAddress, removeStringValue(inBuffer, "adr;work"), false);
		
		// Phones.
		fieldProxy.setPhoneNumber(VCardFieldProxy.homePhone, removeStringValue(inBuffer, "phone;home"), false);
		fieldProxy.setPhoneNumber(VCardFieldProxy.homePhone2, removeStringValue(inBuffer, "phone;home2"), false);
		fieldProxy.setPhoneNumber(VCardFieldProxy.homeFax, removeStringValue(inBuffer, "phone;homeFax"), false);
		fieldProxy.setPhoneNumber(VCardFieldProxy.workPhone, removeStringValue(inBuffer, "phone;work"), false);
		fieldProxy.setPhoneNumber(VCardFieldProxy.workPhone2, removeStringValue(inBuffer, "phone;work2"), false);
		fieldProxy.setPhoneNumber(VCardFieldProxy.workFax, removeStringValue(inBuffer, "phone;workFax"), false);
		fieldProxy.setPhoneNumber(VCardFieldProxy.organizationMainPhone, removeStringValue(inBuffer, "phone;workMain"), false);
		fieldProxy.setPhoneNumber(VCardFieldProxy.assistantPhone, removeStringValue(inBuffer, "phone;assistant"), false);
		fieldProxy.setPhoneNumber(VCardFieldProxy.workPager, removeStringValue(inBuffer, "phone;pager"), false);
		fieldProxy.setPhoneNumber(VCardFieldProxy.cellPhone, removeStringValue(inBuffer, "phone;cell"), false);

		// Emails.
		fieldProxy.setEmailAddress(VCardFieldProxy.email1, removeStringValue(inBuffer, "email;1"), false);
		fieldProxy.setEmailAddress(VCardFieldProxy.email2, removeStringValue(inBuffer, "email;2"), false);
		fieldProxy.setEmailAddress(VCardFieldProxy.email3, removeStringValue(inBuffer, "email;3"), false);

		// URLs.
		fieldProxy.setURL(VCardFieldProxy.homeUrl, removeStringValue(inBuffer, "url;home"), false);
		fieldProxy.setURL(VCardFieldProxy.workUrl, removeStringValue(inBuffer, "url;work"), false);

		// Notes.
		fieldProxy.setNotes(removeStringValue(inBuffer, "notes"));
		
		// The rebuilt card is formatted only so that its text can be logged; a formatting failure
		// is logged as an error and does not undo or stop the restore.
		VCardFormat vcardFormat = new VCardFormat(encoder, decoder);
		try {
		StringBuffer tempBuffer = new StringBuffer();
		vcardFormat.format(currentCard, tempBuffer);
			logger.debug("VCard:" + tempBuffer.toString());
		} catch (Exception ex) {
			logger.error(ex);
		}
	}
}
