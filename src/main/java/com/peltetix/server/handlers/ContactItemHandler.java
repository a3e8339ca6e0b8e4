/*
 * Handles contact items that arrive as xCard XML. Each entry point parses the node into a fresh
 * VCard using the shared xcardFormat, then reads it through a VCardFieldProxy. The parsed card is
 * used three ways: its CRC string becomes the item CRC, two parsed cards are compared to detect
 * duplicates, or its fields are copied into an XCWebContact with per-field length limits. A
 * ParseException from parsing is rethrown as ParserException.
 */
package com.peltetix.server.handlers;

import com.reusable.logging.Logger;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.common.CRC;
import com.peltetix.model.XCContact;
import com.peltetix.model.XCWebContact;
import com.peltetix.server.ServerSession;
import com.peltetix.server.formats.encoders.NotEncodedEncoder;
import com.peltetix.server.formats.vcard.VCard;
import com.peltetix.server.formats.vcard.VCardFieldProxy;
import com.peltetix.server.formats.vcard.XCardFormat;
import com.peltetix.server.formats.vcard.types.AddressValue;
import com.peltetix.server.formats.vcard.types.NameValue;
import com.peltetix.server.formats.vcard.types.OrganizationValue;
import com.peltetix.server.web.XCWebItem;

import java.text.ParseException;
import java.util.Vector;

/**
 * Class to handle contact items from the client.
 * 
 * @see com.peltetix.server.handlers.AbstractTransferredItemHandler
 */
public class ContactItemHandler extends AbstractTransferredItemHandler
{
	private static final Logger logger = Logger.getLogger(ContactItemHandler.class.getName());
	private NotEncodedEncoder notEncodedEncoder = new NotEncodedEncoder();
	/**
	 * One NotEncodedEncoder instance fills both encoder arguments, and every method of this
	 * handler instance parses through this same format object.
	 */
	private XCardFormat xcardFormat = new XCardFormat(notEncodedEncoder, notEncodedEncoder);	
	/**
	 * Length limit passed to getTruncatedField for all five phone fields; name, company and
	 * address limits are written inline as literals.
	 */
	private static int PHONE_FIELD_LENGTH = 20;
	private static int EMAIL_FIELD_LENGTH = 32;

	/**
	 * Returns true only for a non-null node named "xCard" for which
	 * getChildNodeListByName("vCard", ...) reports true; the collected child list is scratch and
	 * is discarded.
	 */
	public boolean canHandle(SimpleNode itemNode)
	{
		if (itemNode != null)
		{
			if (itemNode.getName().equals("xCard"))
			{
				Vector childNodeList = new Vector();
				if (itemNode.getChildNodeListByName("vCard", childNodeList))
				{
					return true;
				}
				else
				{
					return false;
				}
			}
		}
		
		return false;
	}

	protected String getModuleTypeCode()
	{
		return ServerSession.MODULE_TYPE_CODE_CONTACTS;
	}
	
	protected XCTransferredItem getItemInstance()
	{
		return new XCContact();
	}
	
	/**
	 * Delegates to the protected factory, so both entry points return a new XCContact on each
	 * call.
	 */
	public XCTransferredItem getTransferredItemInstance()
	{
		return getItemInstance();
	}
	
	public com.peltetix.server.web.XCWebItem getWebItemInstance()
	{
		return new XCWebContact();
	}	

	public String getItemTypeName()
	{
		return "Contact";
	}

	/**
	 * Sets the item CRC of the given transferred item, computed from the
	 * contact data in the specified SimpleNode item.
	 */
	public void populateItemFromXml(XCTransferredItem transferredItem, SimpleNode currentItemNode) 
		throws ParserException, XCException
	{
        // The CRC is taken from the proxy's CRC string rather than the raw XML, so it is computed
        // over the parsed card's fields.
        VCard vcard = new VCard();
        try
        {
            xcardFormat.process(vcard, currentItemNode);
            VCardFieldProxy fieldProxy = new VCardFieldProxy(vcard, xcardFormat);
			String itemCRCString = fieldProxy.getCRCString();
			
			transferredItem.setItemCrc(new Long(CRC.quick(itemCRCString)));            
        }
        catch (ParseException e)
        {
            throw new ParserException("Could not process the given task node.", e);
        }
	}

	/**
	 * Both nodes are parsed with the same format and compared with VCard.equals; any exception
	 * from either parse or the comparison is wrapped in a ParserException.
	 */
	public boolean isDuplicate(SimpleNode currentItem, SimpleNode storedItem) throws ParserException
	{
		try
		{
			VCard currentCard = new VCard();
			xcardFormat.process(currentCard, currentItem);

			VCard storedCard = new VCard();
			xcardFormat.process(storedCard, storedItem);

			return storedCard.equals(currentCard);
		}
		catch(Exception e)
		{
			throw new ParserException("An error occurred while comparing the two calendar items.", e);
		}
	}

	public void populateWebItemFromXml(XCTransferredItem transferredItem, XCWebItem webItem, SimpleNode simpleNode) 
		throws ParserException, XCException
	{
		VCard vcard = new VCard();
		
		// Base fields are copied from the transferred item before parsing, so they are already set
		// on the web item even if parsing later throws.
		populateWebItemFromTransferredItem(webItem, transferredItem);

		try
		{
			xcardFormat.process(vcard, simpleNode);
			VCardFieldProxy fieldProxy = new VCardFieldProxy(vcard, xcardFormat);
			
			XCWebContact contactItem = (XCWebContact)webItem;
			
			// Get the name.  Store it in the contact item as the first name
			// and last name.			
			NameValue nameValue = fieldProxy.getName();
			// A card without a name is replaced by an empty NameValue, so the getters below can be
			// called without null checks; the same pattern is used for organization and both
			// addresses.
			if (nameValue == null)
			{
				nameValue = new NameValue();
			}
			
			// First and last names are limited to 16 characters each.
			contactItem.setFirstName(getTruncatedField(nameValue.getFirst(), 16));
			contactItem.setLastName(getTruncatedField(nameValue.getLast(), 16));
			
			// Get the organization name and store it
			// in the contact item.
			OrganizationValue organization = fieldProxy.getOrganization();
			if (organization == null)
			{
				organization = new OrganizationValue();
			}
			
			// The company name is limited to 24 characters.
			contactItem.setCompanyName(getTruncatedField(organization.getName(), 24));			
			
			// If the already-assigned first and last names are blank,
			// copy over the organization name as the last name,
			// and set the company flag to true.
			if (contactItem.getFirstName() == null && contactItem.getLastName() == null &&
				contactItem.getCompanyName() != null)
			{
				contactItem.setCompanyFlag(new Long(1));
				contactItem.setLastName(contactItem.getCompanyName());
			}
			else
			{
				contactItem.setCompanyFlag(new Long(0));
			}
			
			// Retrieve the address components for the home address.
			AddressValue addressValue = fieldProxy.getAddress(VCardFieldProxy.homeAddress);
			// Street lines are limited to 32 characters, and city, state and postal code to 16,
			// for both the home and the work address.
			if (addressValue == null)
			{
				addressValue = new AddressValue();
			}
			contactItem.setHomeStreet1(getTruncatedField(addressValue.getStreet1(), 32));
			contactItem.setHomeStreet2(getTruncatedField(addressValue.getStreet2(), 32));
			contactItem.setHomeCity(getTruncatedField(addressValue.getCity(), 16));
			contactItem.setHomeState(getTruncatedField(addressValue.getState(), 16));
			contactItem.setHomePostalCode(getTruncatedField(addressValue.getPostalCode(), 16));

			// Retrieve the address components for the work address.
			addressValue = fieldProxy.getAddress(VCardFieldProxy.workAddress);
			if (addressValue == null)
			{
				addressValue = new AddressValue();
			}
			contactItem.setWorkStreet1(getTruncatedField(addressValue.getStreet1(), 32));
			contactItem.setWorkStreet2(getTruncatedField(addressValue.getStreet2(), 32));
			contactItem.setWorkCity(getTruncatedField(addressValue.getCity(), 16));
			contactItem.setWorkState(getTruncatedField(addressValue.getState(), 16));
			contactItem.setWorkPostalCode(getTruncatedField(addressValue.getPostalCode(), 16));
			
			// Get the home phone, home fax, work phone, work fax, and cell phone numbers
			// from the vCard, and set them in the contact item.
			String phoneNumber = null;

			// Each of the five phone kinds is looked up separately and limited to
			// PHONE_FIELD_LENGTH; the lookup result is passed to getTruncatedField unchecked.
			phoneNumber = fieldProxy.getPhoneNumber(VCardFieldProxy.homePhone);
			contactItem.setHomePhone(getTruncatedField(phoneNumber, PHONE_FIELD_LENGTH));
			
			phoneNumber = fieldProxy.getPhoneNumber(VCardFieldProxy.homeFax);
			contactItem.setHomeFax(getTruncatedField(phoneNumber, PHONE_FIELD_LENGTH));
						
			phoneNumber = fieldProxy.getPhoneNumber(VCardFieldProxy.workPhone);
			contactItem.setWorkPhone(getTruncatedField(phoneNumber, PHONE_FIELD_LENGTH));

			phoneNumber = fieldProxy.getPhoneNumber(VCardFieldProxy.workFax);
			contactItem.setWorkFax(getTruncatedField(phoneNumber, PHONE_FIELD_LENGTH));
			
			phoneNumber = fieldProxy.getPhoneNumber(VCardFieldProxy.cellPhone);
			contactItem.setMobilePhone(getTruncatedField(phoneNumber, PHONE_FIELD_LENGTH));
			
			// Read the two e-mail addresses and set them on the contact item.
			String email = null;
			
			// Only the first two e-mail slots are read, and each is limited to EMAIL_FIELD_LENGTH.
			email = fieldProxy.getEmailAddress(VCardFieldProxy.email1);
			contactItem.setEmail1(getTruncatedField(email, EMAIL_FIELD_LENGTH));
			
			email = fieldProxy.getEmailAddress(VCardFieldProxy.email2);
			contactItem.setEmail2(getTruncatedField(email, EMAIL_FIELD_LENGTH));
		}
		catch (ParseException e)
		{
			// Fields set before the parse failure stay on the web item when this is thrown.
			throw new ParserException("Could not process the given contact node.", e);
		}
	}
}
