package com.peltetix.server.formats.vcard;

import com.reusable.logging.Logger;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldParameters;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.VField;
import com.peltetix.server.formats.encoders.EncodingException;
import com.peltetix.server.formats.types.CompaniesValue;
import com.peltetix.server.formats.types.DateValue;
import com.peltetix.server.formats.types.StringValue;
import com.peltetix.server.formats.types.UserPropertyField;
import com.peltetix.server.formats.vcard.types.AddressValue;
import com.peltetix.server.formats.vcard.types.EmailValue;
import com.peltetix.server.formats.vcard.types.FlagValue;
import com.peltetix.server.formats.vcard.types.IMValue;
import com.peltetix.server.formats.vcard.types.NameValue;
import com.peltetix.server.formats.vcard.types.NetmeetingValue;
import com.peltetix.server.formats.vcard.types.OrganizationValue;
import com.peltetix.server.formats.vcard.types.TelephoneValue;
import com.peltetix.server.formats.vcard.types.URLValue;
import com.peltetix.server.formats.vcard.types.YomiValue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Class that helps retrieve specific properties of the VCard class.
 *
 * @see VCard
 */
public class VCardFieldProxy
{
    /**
     * The hard-coded logging class for this class
     */
    private static final Logger
        logger = Logger.getLogger(VCardFieldProxy.class.getName());

    /**
     * Phone Number Types
     */
    public static PhoneType
        assistantPhone = new PhoneType(
            "Assistant",
            "assistant-phone",
            getStringArray("x-peltetix-assistant", "voice")),
        callbackPhone = new PhoneType(
            "Callback",
            "callback-phone",
            getStringArray("x-peltetix-callback", "voice")),
        carPhone = new PhoneType(
            "Car",
            "car-phone",
            getStringArray("x-peltetix-car", "voice")),
        cellPhone = new PhoneType(
            "Cell",
            "cell-phone",
            getStringArray("cell", "voice")),
        homePhone = new PhoneType(
            "Home",
            "home-phone",
            getStringArray("home", "voice")),
        homeFax = new PhoneType(
            "Home Fax",
            "home-fax",
            getStringArray("home", "fax")),
        homePhone2 = new PhoneType(
            "Home 2",
            "home2-phone",
            getStringArray("x-peltetix-home2", "voice")),
        isdnPhone = new PhoneType(
            "ISDN",
            "isdn-phone",
            getStringArray("isdn", "work")),
        organizationMainPhone = new PhoneType(
            "Organization",
            "organization-phone",
            getStringArray("x-peltetix-mainorganization", "voice")),
        otherPhone = new PhoneType(
            "Other",
            "other-phone",
            getStringArray("x-peltetix-other", "voice")),
        otherFax = new PhoneType(
            "Other Fax",
            "other-fax",
            getStringArray("x-peltetix-other", "fax")),
        pagerPhone = new PhoneType(
            "Pager",
            "pager-phone",
            getStringArray("work", "pager")),
        primaryPhone = new PhoneType(
            "Primary",
            "primay-phone",
            getStringArray("pref", "voice")),
        radioPhone = new PhoneType(
            "Radio",
            "radio-phone",
            getStringArray("x-peltetix-radio", "voice")),
        telexPhone = new PhoneType(
            "Telex",
            "telex-phone",
            getStringArray("x-peltetix-telexnumber", "voice")),
        ttytddPhone = new PhoneType(
            "TTYTDD",
            "ttytdd-phone",
            getStringArray("x-peltetix-ttytdd", "voice")),
        workPhone = new PhoneType(
            "Work",
            "work-phone",
            getStringArray("work", "voice")),
        workFax = new PhoneType(
            "Work Fax",
            "work-fax",
            getStringArray("work", "fax")),
        workPager = new PhoneType(
            "Work Pager",
            "pager-phone",
            getStringArray("work", "pager")),
        workPhone2 = new PhoneType(
            "Work 2",
            "work2-phone",
            getStringArray("x-peltetix-work2", "voice"));

    /**
     * Phone Types
     */
    public static PhoneType [] phoneTypeList =
        {
            assistantPhone,
            callbackPhone,
            carPhone,
            cellPhone,
            homePhone,
            homeFax,
            homePhone2,
            isdnPhone,
            organizationMainPhone,
            otherPhone,
            otherFax,
            pagerPhone,
            primaryPhone,
            radioPhone,
            telexPhone,
            ttytddPhone,
            workPhone,
            workFax,
            workPager,
            workPhone2
        };

    /**
     * Address Types
     */
    public static AddressType
        homeAddress = new AddressType(
            "Home",
            "home-address",
            getStringArray("home")),
        workAddress = new AddressType(
            "Work",
            "work-address",
            getStringArray("work")),
        otherAddress = new AddressType(
            "Other",
            "other-address",
            getStringArray("other"));
    public static AddressType [] addressTypeList =
        {
            workAddress,
            homeAddress,
            otherAddress
        };

    /**
     * E-Mail Types
     */
    public static EmailType
        email1 = new EmailType("Email 1", "email1", 0),
        email2 = new EmailType("Email 2", "email2", 1),
        email3 = new EmailType("Email 3", "email3", 2);
    /**
     * Entries are in position order, 0 to 2.
     */
    public static EmailType [] emailTypeList =
        {
            email1,
            email2,
            email3
        };

    /**
     * IM Types
     */
    public static IMType
        aimHome = new IMType("AIM (Home)", "X-AIM", "home"),
        aimWork = new IMType("AIM (Work)", "X-AIM", "work"),
        groupwiseHome = new IMType("Groupwise (Home)",
                                  "X-GROUPWISE",
                                  "home"),
        groupwiseWork = new IMType("Groupwise (Work)",
                                  "X-GROUPWISE",
                                  "work"),
        icqHome = new IMType("ICQ (Home)", "X-ICQ", "home"),
        icqWork = new IMType("ICQ (Work)", "X-ICQ", "work"),
        jabberHome = new IMType("Jabber (Home)",
                                "X-JABBER",
                                "home"),
        jabberWork = new IMType("Jabber (Work)",
                                "X-JABBER",
                                "work"),
        msnHome = new IMType("MSN (Home)", "X-MSN", "home"),
        msnWork = new IMType("MSN (Work)", "X-MSN", "work"),
        yahooHome = new IMType("Yahoo (Home)",
                             "X-YAHOO",
                             "home"),
        yahooWork = new IMType("Yahoo (Work)",
                             "X-YAHOO",
                             "work");
    public static IMType [] imTypeList =
        {
            aimHome,
            aimWork,
            groupwiseHome,
            groupwiseWork,
            icqHome,
            icqWork,
            jabberHome,
            jabberWork,
            msnHome,
            msnWork,
            yahooHome,
            yahooWork
        };

    /**
     * URL types
     */
    public static URLType
        homeUrl = new URLType("home-url",
                              getStringArray("internet", "home"),
                              null),
        workUrl = new URLType("work-url",
                              getStringArray("internet"),
                              getStringArray("home"));
    /**
     * User Field Variables
     */
    public static String
        userField1 = "User Field 1",
        userField2 = "User Field 2",
        userField3 = "User Field 3",
        userField4 = "User Field 4";

    /**
     * The vCard object for this class
     */
    private VCard
        card = null;

    /**
     * The vCard formatter object for this class
     */
    private AbstractFormat
        formatter = null;

    /**
     * Gender field value
     */
    private FieldValue
        gender = null;

    /**
     * Spouse field value
     */
    private FieldValue
        spouse = null;

    /**
     * Children field value
     */
    private FieldValue
        children = null;

    /**
     * ComputerNetworkName field value
     */
    private FieldValue
        computerNetworkName = null;

    /**
     * CustomerID field value
     */
    private FieldValue
        customerID = null;

    /**
     * OrganizationIDNumber field value
     */
    private FieldValue
        organizationIDNumber = null;

    /**
     * GovernmentIDNumber field value
     */
    private FieldValue
        governmentIDNumber = null;

    /**
     * Hobbies field value
     */
    private FieldValue
        hobbies = null;

    /**
     * NetmeetingAlias field value
     */
    private FieldValue
        netmeetingAlias;

    /**
     * ReferredBy field value
     */
    private FieldValue
        referredBy = null;

    /**
     * Account field value
     */
    private FieldValue
        account = null;

    /**
     * Language field value
     */
    private FieldValue
        language = null;

    /**
     * Create an instance of this object with the specified vCard and
     * formatter.
     *
     * @param inCard The vCard associated with this class.
     * @param inFormatter The vCard formatter associated with this class.
     */
    public VCardFieldProxy(VCard inCard, AbstractFormat inFormatter)
    {
        // The proxy keeps references to both. Every getter and setter reads or writes the card
        // directly, and the formatter supplies the decoder and encoder for all text, so neither
        // may be null.
        card = inCard;
        formatter = inFormatter;
    }

    /**
     * Retrieve the vCard associated with this object.
     *
     * @return The vCard.
     */
    public VCard getVCard()
    {
        return(card);
    }

    /**
     * Retrieve the unique ID for this vCard
     *
     * @return The UniqueId
     */
    public String getUID()
    {
        return(getStringValue(card.getUid(), "uid"));
    }

    /**
     * Set the unique ID for this vCard
     *
     * @param inValue The UniqueId
     */
    public void setUID(String inValue)
    {
        FieldValue
            uidValue = card.getUid();

        // A blank string clears the UID.
        uidValue = setStringValue(uidValue, "uid", inValue);
        card.setUid(uidValue);
    }


    /**
     * Set the NameValue object
     */
    public void setName(NameValue inValue)
    {
        card.setName(inValue);
        // The full name is derived from the NameValue and kept in step with it. A null name leaves
        // the full name unchanged.
        if (inValue != null)
        {
            StringValue
                stringValue = new StringValue();

            stringValue.setValue(inValue.getFullName());
            card.setFullName(stringValue);
        }      
    }

    /**
     * Retrieve the NameValue object.
     *
     * @return The NameValue object.
     */
    public NameValue getName()
    {
        return((NameValue) card.getName());
    }

    /**
     * Set the full name value of the vCard.
     *
     * @param inValue The full name of the vCard.
     */
    public void setNameString(String inValue)
    {
        NameValue
            currValue = (NameValue) card.getName();

        // Creating the NameValue first lets setStringValue update it in place rather than build a
        // new value.
        if ((currValue == null) && (inValue != null))
        {
            currValue = new NameValue();
        }

        // After the string is applied, the name is read back so the full name is rebuilt from it.
        // A blank string leaves the name null and the full-name field as it was.
        card.setName(setStringValue(currValue, "n", inValue));
        currValue = (NameValue) card.getName();
        if (currValue != null)
        {
             StringValue
            stringValue = new StringValue();

            stringValue.setValue(currValue.getFullName());
            card.setFullName(stringValue);
       }      
    }

    /**
     * Retrieve the full name of the vCard.
     *
     * @return The full name of the vCard.
     */
    public String getNameString()
    {
        NameValue
            currValue = (NameValue) card.getName();

        return(getStringValue(currValue, "n"));
    }

    /**
     * Set the nickname for this vCard.
     *
     * @param inValue The nickname for this vCard.
     */
    public void setNickname(String inValue)
    {
        FieldValue
            currValue = card.getNickname();

        // Creating the StringValue first means setStringValue updates it in place. A blank string
        // still clears the nickname.
        if ((currValue == null) && (inValue != null))
        {
            currValue = new StringValue();
        }

        card.setNickname(setStringValue(currValue, "nickname", inValue));
    }

    /**
     * Retrieve the nickname for this vCard.
     *
     * @return The nickname for this vCard.
     */
    public String getNickname()
    {
        return(getStringValue(card.getNickname(), "nickname"));
    }

    /**
     * Set the organization for this vCard.
     *
     * @param organizationValue The organization for this vCard.
     */
    public void setOrganization(OrganizationValue organizationValue)
    {
        card.setOrganization(organizationValue);
    }

    /**
     * Retrieve the organization for this vCard.
     *
     * @return The organization for this vCard.
     */
    public OrganizationValue getOrganization()
    {
        return((OrganizationValue) card.getOrganization());
    }


    /**
     * Retrieve the organization name for this vCard.
     *
     * @return The organization name for this vCard.
     */
    public String getOrganizationString()
    {
        return(getStringValue(card.getOrganization(), "org"));
    }

    /**
     * Set the organization name for this vCard.
     *
     * @param inValue The organization name for this vCard.
     */
    public void setOrganizationString(String inValue)
    {
        OrganizationValue
            currValue = (OrganizationValue) card.getOrganization();

        if ((currValue == null) && (inValue != null))
        {
            currValue = new OrganizationValue();
        }

        card.setOrganization(setStringValue(currValue, "org", inValue));
    }

    /**
     * Set the Job Title for this vCard.
     *
     * @param inValue The Job Title for this vCard.
     */
    public void setJobTitle(String inValue)
    {
        FieldValue
            currValue = card.getTitle();

        if ((currValue == null) && (inValue != null))
        {
            currValue = new StringValue();
        }

        card.setTitle(setStringValue(currValue, "title", inValue));
    }

    /**
     * Retrieve the Job Title for this vCard.
     *
     * @return The Job Title for this vCard.
     */
    public String getJobTitle()
    {
        return(getStringValue(card.getTitle(), "title"));
    }

     /**
     * Set the Job Role for this vCard.
     *
     * @param inValue The Job Role for this vCard.
     */
    public void setRole(String inValue)
    {
        FieldValue
            currValue = card.getRole();

        if ((currValue == null) && (inValue != null))
        {
            currValue = new StringValue();
        }

        card.setRole(setStringValue(currValue, "role", inValue));
    }

    /**
     * Retrieve the Job Role for this vCard.
     *
     * @return The Job Role for this vCard.
     */
    public String getRole()
    {
        return(getStringValue(card.getRole(), "role"));
    }

    /**
     * Set the name of the manager for this vCard.
     *
     * @param inValue The name of the manager for this vCard.
     */
    public void setManagerName(String inValue)
    {
        FieldValue
            currValue = card.getManagerName();

        if ((currValue == null) && (inValue != null))
        {
            currValue = new StringValue();
        }

        card.setManagerName(setStringValue(currValue,
                            "x-peltetix-managername", inValue));
    }

    /**
     * Retrieve the name of the manager for this vCard.
     *
     * @return The name of the manager for this vCard.
     */
    public String getManagerName()
    {
        return(getStringValue(card.getManagerName(),
            "x-peltetix-managername"));
    }

    /**
     * Set the name of the assistant for this vCard.
     *
     * @param inValue The name of the assistant for this vCard.
     */
    public void setAssistantName(String inValue)
    {
        FieldValue
            currValue = card.getAssistantName();

        if ((currValue == null) && (inValue != null))
        {
            currValue = new StringValue();
        }

        card.setAssistantName(setStringValue(currValue,
                            "x-peltetix-assistantname", inValue));
    }

    /**
     * Retrieve the name of the assistant for this vCard.
     *
     * @return The name of the assistant for this vCard.
     */
    public String getAssistantName()
    {
        return(getStringValue(card.getAssistantName(),
            "x-peltetix-assistantname"));
    }

    /**
     * Set the phone number.
     *
     * @param phoneType The Type of phone, this is usually retrieved from
     * the PhoneType helper class.
     * @param phoneNumber The phone number.
     * @param primaryPhone Is this the primary phone type?
     */
    public void setPhoneNumber(PhoneType phoneType, String phoneNumber,
        boolean primaryPhone)
    {
        setTelephoneValue(phoneType, phoneNumber, primaryPhone);
    }

    /**
     * Retrieve the phone number for the spefiied phone type.
     *
     * @param phoneType The Type of phone number to retrieve, this is
     * usually retrieved from the PhoneType helper class.
     * @return The phone number associated with this type.
     */
    public String getPhoneNumber(PhoneType phoneType)
    {
        return (getTelephoneValueString(phoneType));
    }

    /**
     * Set the address associated with the specified address type.
     *
     * @param addressType The type of address to set.
     * @param inValue The AddressValue object.
     * @param primaryAddress Is this the primary addres?
     */
    public void setAddress(AddressType addressType, AddressValue inValue,
        boolean primaryAddress)
    {
        setAddressValue(addressType, inValue, primaryAddress);
    }

    /**
     * Retrieve the address value for the spefiied address type.
     *
     * @param addressType The address type.
     * @return The AddressValue object.
     */
    public AddressValue getAddress(AddressType addressType)
    {
        return (getAddressValue(addressType));
    }

    /**
     * Set the address associated with the specified address type.
     *
     * @param addressType The type of address to set.
     * @param inAddress The address.
     * @param primary Is this the primary addres?
     */
    public void setAddressString(AddressType addressType, String inAddress,
        boolean primary)
    {
        AddressValue
            currValue = getAddressValue(addressType);

        if ((currValue == null) && (inAddress != null))
        {
            currValue = new AddressValue();
        }

        // A blank string makes this null, and setAddressValue then removes the address of this
        // type. The cast requires the value made for "adr" to be an AddressValue.
        currValue = (AddressValue) setStringValue(currValue, "adr", inAddress);

        setAddressValue(addressType, currValue, primary);
    }

    /**
     * Retrieve the address value for the spefiied address type.
     *
     * @param addressType The address type.
     * @return The address.
     */
    public String getAddressString(AddressType addressType)
    {
        AddressValue
            currValue = getAddressValue(addressType);

        return (getStringValue(currValue, "adr"));
    }

    // Email Address Stuff
    /**
     * Set the e-mail address associated with the specified e-mail address type.
     *
     * @param emailType The type of e-mail address to set.
     * @param inValue The value of the e-mail address.
     * @param primary Is this the primary e-mail address?
     */
    public void setEmailAddress(EmailType emailType, String inValue,
                                boolean primary)
    {
        Vector
            emailList = card.getEmailAddresses();
        EmailValue
            emailValue = null;

        // position is zero-based, so the list must hold position + 1 entries. Missing slots are
        // filled with empty entries, and the last one added is the one for this type: for email3
        // (position 2) on an empty list, entries are added at 0, 1 and 2 and emailValue is the one
        // at 2.
        if ((emailType.position + 1) > emailList.size())
        {
            while ((emailType.position + 1) > emailList.size())
            {
                emailValue = emailType.getInstance(null);
                emailList.add(emailValue);
            }
        }
        else
        {
            emailValue = (EmailValue)
                         emailList.elementAt(emailType.position);
        }

        // Nothing is removed here, even for a null value, so the entries for the other positions
        // keep their indexes. When decoding fails the raw input is stored instead.
        try
        {
            emailValue.setUserID(formatter.getDecoder().decode(inValue));
        }
        catch(Exception e)
        {
            emailValue.setUserID(inValue);
        }
    }

    /**
     * Retrieve the e-mail address for the specified type.
     *
     * @param emailType The type of e-mail address to retrieve.
     * @return The value of the e-mail address
     */
    public String getEmailAddress(EmailType emailType)
    {
        Vector
            emailList = card.getEmailAddresses();
        EmailValue
            emailValue = null;

        // An index past the end of the list means this address was never set.
        if ((emailType.position + 1) > emailList.size())
        {
            return(null);
        }

        emailValue = (EmailValue) emailList.elementAt(emailType.position);
        try
        {
            // Stored addresses are decoded text and go back through the encoder on the way out. An
            // encoding failure returns the stored text unencoded.
            return (formatter.getEncoder().encode(emailValue.getUserID()));
        }
        catch (Exception e)
        {
            return(emailValue.getUserID());
        }
    }

    /**
     * Set the IM address associated with the specified IM address type.
     *
     * @param inType The type of IM address to set.
     * @param inValue The value of the IM address.
     * @param primary Is this the primary IM address?
     */
    public void setIM(IMType inType, String inValue, boolean primary)
    {
        setIMValue(inType, inValue, primary);
    }

    /**
     * Retrieve the IM address for the specified type.
     *
     * @param imType The type of IM address to retrieve.
     * @return The value of the IM address
     */
    public String getIM(IMType imType)
    {
        IMValue
            imValue = getIMValue(imType);

        if (imValue != null)
        {
            return (imValue.getUserID());
        }

        return(null);
    }

    /**
     * Set the URL associated with the specified URL type.
     *
     * @param inType The type of URL to set.
     * @param inValue The value of the URL.
     * @param primary Is this the primary URL?
     */
    public void setURL(URLType inType, String inValue, boolean primary)
    {
        setURLValue(inType, inValue, primary);
    }

    /**
     * Retrieve the URL for the specified type.
     *
     * @param inType The type of URL address to retrieve.
     * @return The value of the URL address
     */
    public String getURL(URLType inType)
    {
        URLValue
            urlValue = getURLValue(inType);

        if (urlValue != null)
        {
            return (urlValue.getURL());
        }

        return(null);
    }

    /**
     * Retrieve the categories for this contact. This method creates a
     * vector of categories from the value held in the vCard object.
     *
     * @return A list of all categories associated with this contact.
     */
    public Vector getCategories()
    {
        Vector
            results = new Vector();
        FieldValue
            currentValue = card.getCategories();
        String
            stringValue;

        // No categories field gives null, while a field whose text cannot be produced gives an
        // empty list.
        if (currentValue == null)
        {
            return(null);
        }

        stringValue = getStringValue(currentValue, "categories");

        if (stringValue != null)
        {
            // Split on commas only. StringTokenizer drops empty tokens and does not trim, so
            // "a,,b" gives a and b, and "a, b" gives a and " b".
            StringTokenizer
                tokenizer = new StringTokenizer(stringValue, ",");

            while (tokenizer.hasMoreTokens() == true)
            {
                results.add(tokenizer.nextToken());
            }
        }

        return(results);
    }

    /**
     * Set the categories for this contact. This method will create the
     * FieldValue objects that are used in the vCard object.
     *
     * @param inCategories The categories to set for this object.
     */
    public void setCategories(Vector inCategories)
    {
        StringBuffer
            tempBuffer = new StringBuffer();
        int
            x = 0;

        // A null list is treated as empty. A category containing a comma comes back split by
        // getCategories.
        for (x = 0; (inCategories != null) && (x < inCategories.size()); x++)
        {

            if (tempBuffer.length() > 0)
            {
                tempBuffer.append(",");
            }

            tempBuffer.append((String) inCategories.elementAt(x));
        }

        StringValue
            newValue = null;

        // Nothing to join clears the categories field rather than storing an empty string.
        if (tempBuffer.length() > 0)
        {
            newValue = new StringValue();
            newValue.setValue(tempBuffer.toString());
        }

        card.setCategories(newValue);
    }

    /**
     * Set the categories for this contact. This method will create the
     * FieldValue objects that are used in the vCard object.  in this version
     * of the method a String that is delimited by a string value is set up
     * to be placed in the vCard object.
     *
     * @param inCategories The categories to set for this object.
     * @param delimiter The delimiter used to delimit the string.
     */
    public void setCategoriesString(String inCategories, String delimiter)
    {
        Vector
            categoryList = null;

        // Null or empty input clears the categories.
        if (inCategories != null && inCategories.length() > 0)
        {
            categoryList = new Vector();
            StringTokenizer
                tokenizer = new StringTokenizer(inCategories, delimiter);

            while(tokenizer.hasMoreTokens())
            {
                try
                {
                    // A token that fails to decode is dropped, so the stored list can be shorter
                    // than the input.
                    categoryList.add(formatter.getDecoder().decode(tokenizer
                                                                   .nextToken()));
                }
                catch(Exception e)
                {
                    logger.debug("Could not decode the category string.", e);
                }
            }
        }

        setCategories(categoryList);
    }

    /**
     * Get the categories for this contact. This method will retrieve the
     * categories from the vCard object and return them as an encoded string.
     * the categories are delimited by the delimiter parameter.
     *
     * @param delimiter The delimiter used to delimit the string.
     * @return The list of delimited categories.
     */
    public String getCategoriesString(String delimiter)
    {
        Vector
            categoryList = getCategories();
        String
            retString = null;

        if (categoryList != null && categoryList.size() > 0)
        {
            StringBuffer
                categoryBuffer = new StringBuffer();
            int
                x = 0;

            for (x = 0; x < categoryList.size(); x++)
            {

                if (categoryBuffer.length() > 0)
                {
                    categoryBuffer.append(delimiter);
                }

                try
                {
                    // The delimiter is not escaped, so a category containing it splits on the next
                    // read. A category that fails to encode is appended as stored.
                    categoryBuffer.append(formatter.getEncoder()
                        .encode((String) categoryList.elementAt(x)));
                }
                catch(Exception e)
                {
                    logger.debug("Could not encode the string: " +
                                categoryList.elementAt(x));
                    categoryBuffer.append(categoryList.elementAt(x));
                }
            }

            retString = categoryBuffer.toString();
        }

        return(retString);
    }

    /**
     * Retrieve the companies the contact person works for.
     *
     * @return The companies for this vCard.
     */
    public String getCompanies()
    {
        return(getStringValue(card.getCompanies(), "companies"));
    }

    /**
     * Set the organizations this vCard contact works for.
     *
     * @param inValue The organizations this vCard contact works for.
     */
    public void setCompanies(String inValue)
    {
        card.setCompanies(setStringValue(card.getCompanies(),
            "companies", inValue));

        return;
    }

    /**
     * Set the Gender of the contact.
     *
     * @param inValue The gender of the contact.
     */
    public void setGender(String inValue)
    {
        // No value is created first, so when the card has none, setStringValue builds it through
        // the formatter by field name. A blank string clears it.
        card.setGender(setStringValue(card.getGender(),
            "x-peltetix-gender", inValue));

        return;
    }

    /**
     * Retrieve the Gender of the contact.
     *
     * @return The gender of the contact.
     */
    public String getGender()
    {
        return(getStringValue(card.getGender(), "x-peltetix-gender"));
    }

    /**
     * Set the Spouse of the contact.
     *
     * @param inValue The spouse of the contact.
     */
    public void setSpouse(String inValue)
    {
        card.setSpouse(setStringValue(card.getSpouse(),
            "x-peltetix-spousename", inValue));

        return;
    }

    /**
     * Retrieve the Spouse of the contact.
     *
     * @return The spouse of the contact.
     */
    public String getSpouse()
    {
        return(getStringValue(card.getSpouse(), "x-peltetix-spousename"));
    }

    /**
     * Set the Children of the contact.
     *
     * @param inValue The value of the Children field.
     */
    public void setChildren(String inValue)
    {
        card.setChildren(setStringValue(card.getChildren(),
            "x-peltetix-children", inValue));

        return;
    }

    /**
     * Retrieve the Children of the contact.
     *
     * @return The children of the contact.
     */
    public String getChildren()
    {
        return(getStringValue(card.getChildren(), "x-peltetix-children"));
    }

    /**
     * Set the ComputerNetworkName of the contact.
     *
     * @param inValue The value of the ComputerNetworkName field.
     */
    public void setComputerNetworkName(String inValue)
    {
        card.setComputerNetworkName(
            setStringValue(card.getComputerNetworkName(),
            "x-peltetix-computernetworkname",
            inValue));

        return;
    }

    /**
     * Retrieve the ComputerNetworkName of the contact.
     *
     * @return The ComputerNetworkName of the contact.
     */
    public String getComputerNetworkName()
    {
        return (getStringValue(card.getComputerNetworkName(),
                "x-peltetix-computernetworkname"));
    }

    /**
     * Set the CustomerID of the contact.
     *
     * @param inValue The value of the CustomerID field.
     */
    public void setCustomerID(String inValue)
    {
        card.setCustomerID(setStringValue(card.getCustomerID(),
            "x-peltetix-customerid", inValue));

        return;
    }

    /**
     * Retrieve the CustomerID of the contact.
     *
     * @return The CustomerID of the contact.
     */
    public String getCustomerID()
    {
        return(getStringValue(card.getCustomerID(), "x-peltetix-customerid"));
    }

    /**
     * Set the OrganizationIDNumber of the contact.
     *
     * @param inValue The value of the OrganizationIDNumber field.
     */
    public void setOrganizationIDNumber(String inValue)
    {
        card.setOrganizationIDNumber(
                setStringValue(card.getOrganizationIDNumber(),
                "x-peltetix-orgidnumber", inValue));

        return;
    }

    /**
     * Retrieve the OrganizationIDNumber of the contact.
     *
     * @return The OrganizationIDNumber of the contact.
     */
    public String getOrganizationIDNumber()
    {
        return(getStringValue(card.getOrganizationIDNumber(),
            "x-peltetix-orgidnumber"));
    }

    /**
     * Set the GovernmentIDNumber of the contact.
     *
     * @param inValue The value of the GovernmentIDNumber field.
     */
    public void setGovernmentIDNumber(String inValue)
    {
        card.setGovernmentIDNumber(
            setStringValue(card.getGovernmentIDNumber(),
            "x-peltetix-governmentidnumber", inValue));

        return;
    }

    /**
     * Retrieve the GovernmentIDNumber of the contact.
     *
     * @return The GovernmentIDNumber of the contact.
     */
    public String getGovernmentIDNumber()
    {
        return(getStringValue(card.getGovernmentIDNumber(),
            "x-peltetix-governmentidnumber"));
    }

    /**
     * Set the Hobbies of the contact.
     *
     * @param inValue The value of the Hobbies field.
     */
    public void setHobbies(String inValue)
    {
        card.setHobbies(setStringValue(card.getHobbies(),
            "x-peltetix-hobby", inValue));

        return;
    }

    /**
     * Retrieve the Hobbies of the contact.
     *
     * @return The hobbies of the contact.
     */
    public String getHobbies()
    {
        return(getStringValue(card.getHobbies(), "x-peltetix-hobby"));
    }

    /**
     * Set the ReferredBy of the contact.
     *
     * @param inValue The value of the ReferredBy field.
     */
    public void setReferredBy(String inValue)
    {
        card.setReferredBy(setStringValue(card.getReferredBy(),
            "x-peltetix-referredby", inValue));

        return;
    }

    /**
     * Retrieve the ReferredBy of the contact.
     *
     * @return The ReferredBy of the contact.
     */
    public String getReferredBy()
    {
        return(getStringValue(card.getReferredBy(),"x-peltetix-referredby"));
    }

    /**
     * Set the Account of the contact.
     *
     * @param inValue The value of the Account field.
     */
    public void setAccount(String inValue)
    {
        card.setAccount(setStringValue(card.getAccount(),
            "x-peltetix-account", inValue));

        return;
    }

    /**
     * Retrieve the Account of the contact.
     *
     * @return The Account of the contact.
     */
    public String getAccount()
    {
        return(getStringValue(card.getAccount(), "x-peltetix-account"));
    }

    /**
     * Retrieve the notes for this vCard contact.
     *
     * @return The notes for this vCard contact.
     */
    public String getNotes()
    {
        return(getStringValue(card.getNotes(), "notes"));
    }

    /**
     * Set the notes for this vCard contact.
     *
     * @param inValue The notes for this vCard contact.
     */
    public void setNotes(String inValue)
    {
        FieldValue
            descriptionValue = card.getNotes();

        if ((descriptionValue == null) && (inValue != null))
        {
            descriptionValue = new StringValue();
        }

        card.setNotes(setStringValue(descriptionValue, "notes", inValue));

        return;
    }
    /**
     * Add the user defined field.
     *
     * @param fieldName The user defined field name.
     * @param fieldValue The user defined field value.
     */
    public void setUserDefinedField(String fieldName, String fieldValue)
    {
        UserPropertyField
            propertyField = null;
        UserPropertyList
            userPropertyList = null;

        if (fieldName == null)
        {
            return;
        }

        userPropertyList = card.getUserPropertyList();

        // The list is created only for a non-null value, so clearing a field on a card without a
        // list creates nothing.
        if (userPropertyList == null && fieldValue != null)
        {
            userPropertyList = new UserPropertyList();
            card.setUserPropertyList(userPropertyList);
        }

        if (userPropertyList != null)
        {
            // A new field is appended on every call, even when one of that name already exists.
            // Nothing is replaced or removed.
            propertyField = new UserPropertyField();
            propertyField.setName(fieldName);
            propertyField.setValue(fieldValue);

            userPropertyList.addPropertyField(propertyField);
        }
    }

    /**
     * Retrieve the user defined field value for the specified field name.
     *
     * @param fieldName The User Defined Field name.
     * @return The user defined field value for this field name.
     */
    public String getUserDefinedField(String fieldName)
    {
        String
            retValue = null;
        Vector
            userDefinedFields = null;
        UserPropertyField
            propertyField = null;
        int
            x = 0;
        UserPropertyList
            userPropertyList = card.getUserPropertyList();


        if (userPropertyList != null)
        {
            userDefinedFields = userPropertyList.getPropertyFields();
        }

        if (userDefinedFields != null)
        {
            // The first entry whose name matches, ignoring case, is returned. A match with a null
            // value does not end the search, so a later entry of the same name can still supply
            // one.
            for (x = 0; (retValue == null) && (x < userDefinedFields.size());
                x++)
            {
                propertyField = (UserPropertyField)
                                userDefinedFields.elementAt(x);

                if (fieldName != null &&
                    propertyField.getName().equalsIgnoreCase(fieldName))
                {
                    retValue = propertyField.getValue();

                }
            }
        }

        return(retValue);
    }

    /**
     * Retrieve a list 'UserPropertyField' objects.
     *
     * @param includeDefault True if the default user property list should
     * be included.
     * @return A list of UserPropertyField objects
     */
    public Vector getUserDefinedFieldList(boolean includeDefault)
    {
        Vector
            retList = new Vector();
        Vector
            userFields = null;
        UserPropertyList
            userPropertyList = card.getUserPropertyList();
        UserPropertyField
            userField = null;
        int
            x = 0;

        if (userPropertyList != null)
        {
            userFields = userPropertyList.getPropertyFields();
        }

        if(userFields != null)
        {
            for(x = 0; x < userFields.size(); x++)
            {
                FieldValue
                    tempValue = (FieldValue) userFields.elementAt(x);

                if (tempValue instanceof UserPropertyField)
                {
                    userField = (UserPropertyField) tempValue;

                    // Names beginning with "User Field", such as userField1 to userField4, are
                    // left out unless includeDefault is true.
                    if (userField.getName().startsWith("User Field")
                         == false || includeDefault == true)
                    {
                        try
                        {
                            // Callers get encoded copies, not the stored fields, so changing them
                            // does not change the card. An entry that fails to encode is logged
                            // and left out.
                            UserPropertyField
                                newField = new UserPropertyField();

                            newField.setName(formatter.encoder.encode(
                                userField.getName()));
                            newField.setValue(formatter.encoder.encode(
                                userField.getValue()));

                            retList.add(newField);
                        }
                        catch(EncodingException e)
                        {
                            logger.error(
                                "An error occurred while encoding the text: " +
                                userField.getName() + " or: " +
                                userField.getValue(), e);
                        }
                    }
                }
            }
        }

        return(retList);
    }

    /**
     * Set the Language of the contact.
     *
     * @param inValue The value of the Language field.
     */
    public void setLanguage(String inValue)
    {
        card.setLanguage(setStringValue(card.getLanguage(),
            "x-peltetix-language", inValue));

        return;
    }

    /**
     * Retrieve the Language of the contact.
     *
     * @return The Language of the contact.
     */
    public String getLanguage()
    {
        return(getStringValue(card.getLanguage(), "x-peltetix-language"));
    }


    /**
     * Set the Yomi given name.
     *
     * @param inValue The value of the Yomi given name.
     */
    public void setYomiGivenName(String inValue)
    {
        YomiValue
            yomiValue = (YomiValue) card.getYomi();

        if ((yomiValue == null) && (inValue != null))
        {
            yomiValue = new YomiValue();
            card.setYomi(yomiValue);
        }

        // The YomiValue is created only for a non-null value, and null clears just the given name
        // while keeping the other parts. An empty string is decoded and stored, unlike in
        // setStringValue. On a decode failure the previous given name is kept.
        if (yomiValue != null)
        {
            if (inValue != null)
            {
                try
                {
                    yomiValue.setGivenName(formatter.getDecoder()
                        .decode(inValue));
                }
                catch (Exception e)
                {
                    logger.error("An unexpected error occurred while docoding "+
                                 "the value: " + inValue, e);
                }
            }
            else
            {
                yomiValue.setGivenName(null);
            }
        }

        return;
    }

    /**
     * Retrieve the Yomi given name of the contact.
     *
     * @return The Yomi given name of the contact.
     */
    public String getYomiGivenName()
    {
        YomiValue
            yomiValue = (YomiValue) card.getYomi();

        if (yomiValue != null &&
            yomiValue.getGivenName() != null)
        {
            // An encoding failure is logged and returns null, the same as no value.
            try
            {
                return(formatter.getEncoder()
                       .encode(yomiValue.getGivenName()));
            }
            catch(Exception e)
            {
                logger.error("An unexpected error occurred while trying to "+
                              "encode the value: " + yomiValue.getGivenName(),
                              e);
            }
        }

        return(null);
    }

    /**
     * Set the Yomi family name.
     *
     * @param inValue The value of the Yomi family name.
     */
    public void setYomiFamilyName(String inValue)
    {
        YomiValue
            yomiValue = (YomiValue) card.getYomi();

        if ((yomiValue == null) && (inValue != null))
        {
            yomiValue = new YomiValue();
            card.setYomi(yomiValue);
        }

        // Same rules as setYomiGivenName: created only for a non-null value, null clears only the
        // family name, and a decode failure keeps the previous value.
        if (yomiValue != null)
        {
            if (inValue != null)
            {
                try
                {
                    yomiValue.setFamilyName(formatter.getDecoder()
                        .decode(inValue));
                }
                catch (Exception e)
                {
                    logger.error("An unexpected error occurred while docoding "+
                                 "the value: " + inValue, e);
                }
            }
            else
            {
                yomiValue.setFamilyName(null);
            }
        }

        return;
    }

    /**
     * Retrieve the Yomi family name of the contact.
     *
     * @return The Yomi family name of the contact.
     */
    public String getYomiFamilyName()
    {
        YomiValue
            yomiValue = (YomiValue) card.getYomi();

        if (yomiValue != null &&
            yomiValue.getFamilyName() != null)
        {
            try
            {
                return(formatter.getEncoder()
                       .encode(yomiValue.getFamilyName()));
            }
            catch(Exception e)
            {
                logger.error("An unexpected error occurred while trying to "+
                              "encode the value: " + yomiValue.getFamilyName(),
                              e);
            }
        }

        return(null);
    }

    /**
     * Set the Yomi organization name.
     *
     * @param inValue The value of the Yomi organization name.
     */
    public void setYomiOrganizationName(String inValue)
    {
        YomiValue
            yomiValue = (YomiValue) card.getYomi();

        if ((yomiValue == null) && (inValue != null))
        {
            yomiValue = new YomiValue();
            card.setYomi(yomiValue);
        }

        if (yomiValue != null)
        {
            if (inValue != null)
            {
                try
                {
                    yomiValue.setOrganizationName(formatter.getDecoder()
                        .decode(inValue));
                }
                catch (Exception e)
                {
                    logger.error("An unexpected error occurred while docoding "+
                                 "the value: " + inValue, e);
                }
            }
            else
            {
                yomiValue.setOrganizationName(null);
            }
        }

        return;
    }

    /**
     * Retrieve the Yomi organization name of the contact.
     *
     * @return The Yomi organization name of the contact.
     */
    public String getYomiOrganizationName()
    {
        YomiValue
            yomiValue = (YomiValue) card.getYomi();

        if (yomiValue != null &&
            yomiValue.getOrganizationName() != null)
        {
            try
            {
                return(formatter.getEncoder()
                       .encode(yomiValue.getOrganizationName()));
            }
            catch(Exception e)
            {
                logger.error("An unexpected error occurred while trying to "+
                              "encode the value: " +
                              yomiValue.getOrganizationName(),
                              e);
            }
        }

        return(null);
    }

    /**
     * Set the Netmeeting User ID.
     *
     * @param inValue The value of the Netmeeting User ID.
     */
    public void setNetmeetingUserID(String inValue)
    {
        NetmeetingValue
            netmeetingValue = (NetmeetingValue) card.getNetmeetingInfo();

        if ((netmeetingValue == null) && (inValue != null))
        {
            netmeetingValue = new NetmeetingValue();
            card.setNetmeetingInfo(netmeetingValue);
        }

        // Same rules as the Yomi setters: the NetmeetingValue is created only for a non-null
        // value, null clears only the user ID, and a decode failure keeps the previous value.
        if (netmeetingValue != null)
        {
            if (inValue != null)
            {
                try
                {
                    netmeetingValue.setUserID(formatter.getDecoder()
                        .decode(inValue));
                }
                catch (Exception e)
                {
                    logger.error("An unexpected error occurred while docoding "+
                                 "the value: " + inValue, e);
                }
            }
            else
            {
                netmeetingValue.setUserID(null);
            }
        }

        return;
    }

    /**
     * Retrieve the netmeeting user ID of the contact.
     *
     * @return The netmeeting user ID of the contact.
     */
    public String getNetmeetingUserID()
    {
        NetmeetingValue
            netmeetingValue = (NetmeetingValue) card.getNetmeetingInfo();

        if (netmeetingValue != null &&
            netmeetingValue.getUserID() != null)
        {
            try
            {
                return(formatter.getEncoder()
                       .encode(netmeetingValue.getUserID()));
            }
            catch(Exception e)
            {
                logger.error("An unexpected error occurred while trying to "+
                              "encode the value: " + netmeetingValue.getUserID(),
                              e);
            }
        }

        return(null);
    }

    /**
     * Set the Netmeeting server Url.
     *
     * @param inValue The value of the Netmeeting server Url.
     */
    public void setNetmeetingServerUrl(String inValue)
    {
        NetmeetingValue
            netmeetingValue = (NetmeetingValue) card.getNetmeetingInfo();

        if ((netmeetingValue == null) && (inValue != null))
        {
            netmeetingValue = new NetmeetingValue();
            card.setNetmeetingInfo(netmeetingValue);
        }

        if (netmeetingValue != null)
        {
            if (inValue != null)
            {
                try
                {
                    netmeetingValue.setServerUrl(formatter.getDecoder()
                        .decode(inValue));
                }
                catch (Exception e)
                {
                    logger.error("An unexpected error occurred while docoding "+
                                 "the value: " + inValue, e);
                }
            }
            else
            {
                netmeetingValue.setServerUrl(null);
            }
        }

        return;
    }

    /**
     * Retrieve the netmeeting server Url of the contact.
     *
     * @return The netmeeting server Url of the contact.
     */
    public String getNetmeetingServerUrl()
    {
        NetmeetingValue
            netmeetingValue = (NetmeetingValue) card.getNetmeetingInfo();

        if (netmeetingValue != null &&
            netmeetingValue.getServerUrl() != null)
        {
            try
            {
                return(formatter.getEncoder()
                       .encode(netmeetingValue.getServerUrl()));
            }
            catch(Exception e)
            {
                logger.error("An unexpected error occurred while trying to "+
                              "encode the value: " +
                              netmeetingValue.getServerUrl(),
                              e);
            }
        }

        return(null);
    }

   /**
     * Set the Flag Action.
     *
     * @param inValue The value of the Flag Action.
     */
    public void setFlagAction(String inValue)
    {
        FlagValue
            flagValue = (FlagValue) card.getFlag();

        if ((flagValue == null) && (inValue != null))
        {
            flagValue = new FlagValue();
            card.setFlag(flagValue);
        }

        // Same rules as the Yomi setters: the FlagValue is created only for a non-null value, null
        // clears only the action, and a decode failure keeps the previous value.
        if (flagValue != null)
        {
            if (inValue != null)
            {
                try
                {
                    flagValue.setAction(formatter.getDecoder()
                        .decode(inValue));
                }
                catch (Exception e)
                {
                    logger.error("An unexpected error occurred while docoding "+
                                 "the value: " + inValue, e);
                }
            }
            else
            {
                flagValue.setAction(null);
            }
        }

        return;
    }

    /**
     * Retrieve the Flag Action of the contact.
     *
     * @return The Flag Action of the contact.
     */
    public String getFlagAction()
    {
        FlagValue
            flagValue = (FlagValue) card.getFlag();

        if (flagValue != null &&
            flagValue.getAction() != null)
        {
            try
            {
                return(formatter.getEncoder()
                       .encode(flagValue.getAction()));
            }
            catch(Exception e)
            {
                logger.error("An unexpected error occurred while trying to "+
                              "encode the value: " +
                              flagValue.getAction(),
                              e);
            }
        }

        return(null);
    }

  /**
     * Set the Flag Due.
     *
     * @param inValue The value of the Flag Due.
     */
    public void setFlagDue(Calendar inValue)
    {
        FlagValue
            flagValue = (FlagValue) card.getFlag();

        if ((flagValue == null) && (inValue != null))
        {
            flagValue = new FlagValue();
            card.setFlag(flagValue);
        }

        // Unlike the text setters, the Calendar is stored without decoding, and null clears only
        // the due date.
        if (flagValue != null)
        {
            if (inValue != null)
            {
                flagValue.setDue(inValue);
            }
            else
            {
                flagValue.setDue(null);
            }
        }

        return;
    }

      /**
     * Retrieve the Flag Due of the contact.
     *
     * @return The Flag Due of the contact.
     */
    public Calendar getFlagDue()
    {

         FlagValue
            flagValue = (FlagValue) card.getFlag();

        if (flagValue != null &&
            flagValue.getDue() != null)
        {
           return (flagValue.getDue());
        }

        return (null);
    }

   /**
     * Set the Flag Status.
     *
     * @param inValue The value of the Flag Status.
     */
    public void setFlagStatus(String inValue)
    {
        FlagValue
            flagValue = (FlagValue) card.getFlag();

        if ((flagValue == null) && (inValue != null))
        {
            flagValue = new FlagValue();
            card.setFlag(flagValue);
        }

        // Null clears only the status; the action and due date on the same FlagValue stay.
        if (flagValue != null)
        {
            if (inValue != null)
            {
                try
                {
                    flagValue.setStatus(formatter.getDecoder()
                        .decode(inValue));
                }
                catch (Exception e)
                {
                    logger.error("An unexpected error occurred while docoding "+
                                 "the value: " + inValue, e);
                }
            }
            else
            {
                flagValue.setStatus(null);
            }
        }

        return;
    }

     /**
     * Retrieve the Flag Status of the contact.
     *
     * @return The Flag Status of the contact.
     */
    public String getFlagStatus()
    {
        FlagValue
            flagValue = (FlagValue) card.getFlag();

        if (flagValue != null &&
            flagValue.getStatus() != null)
        {
            try
            {
                return(formatter.getEncoder()
                       .encode(flagValue.getStatus()));
            }
            catch(Exception e)
            {
                logger.error("An unexpected error occurred while trying to "+
                              "encode the value: " +
                              flagValue.getStatus(),
                              e);
            }
        }

        return(null);
    }

    /**
     * Get the encoded string value of the FieldValue object.
     *
     * @param inValue The FieldValue.
     * @return The encoded string value.
     */
    private String getStringValue(FieldValue inValue, String fieldName)
    {
        if (inValue != null)
        {
            try
            {
                // The formatter produces the encoded text for the named field. Any failure is
                // logged at debug level and reported as null, the same as an absent value, so
                // callers cannot tell the two apart.
                return(formatter.getFieldValueString(inValue, fieldName));
            }
            catch(Exception e)
            {
                logger.debug(e);
                return(null);
            }
        }

        return(null);
    }


    /**
     * Set the FieldValue based on a value.
     *
     * @param inValue The FieldValue.
     * @return The updated or newly created FieldValue, or null if the value
     * is empty.
     */
    private FieldValue setStringValue(FieldValue inValue, String fieldName,
        String fieldValue)
    {
        FieldValue
            retValue = null;

        // Null or whitespace-only input returns null without touching inValue. Callers store that
        // result directly, so a blank string clears the field on the card instead of writing an
        // empty value.
        if (fieldValue == null ||
            fieldValue.trim().length() == 0 )
        {
            return(null);
        }

        try
        {
            // A failed decode is only logged, and the raw, undecoded string is then stored as if
            // it had decoded.
            fieldValue = formatter.getDecoder().decode(fieldValue);
        }
        catch (Exception e)
        {
            logger.error("An error occurred while decoding the string: " +
                          fieldValue, e);
        }

        // StringValue and TelephoneValue are updated in place and returned, so the card keeps the
        // same object and any parameters already on it.
        if (inValue != null)
        {
            if (inValue instanceof StringValue)
            {
                StringValue
                    tempValue = (StringValue) inValue;

                tempValue.setValue(fieldValue);
                retValue = tempValue;
            }
            else if(inValue instanceof TelephoneValue)
            {
                TelephoneValue
                    phoneValue = (TelephoneValue) inValue;

                phoneValue.setPhoneNumber(fieldValue);
                retValue = phoneValue;
            }
            else if(inValue instanceof CompaniesValue)
            {
                CompaniesValue
                    companiesValue = (CompaniesValue) inValue;

                companiesValue.setValue(fieldValue);
            }
        }

        // Reached when inValue is null or of another type. A fresh value is then built by field
        // name through the formatter; if that throws, null is returned and the caller clears the
        // field.
        if (retValue == null)
        {
            try
            {
                retValue = formatter.getFieldValue(fieldName,
                    fieldValue, new FieldParameters());
            }
            catch (Exception e)
            {
                logger.error("Could not get a field value for field: " +
                             fieldName + " and fieldValue: " + fieldValue, e);
            }
        }

        return(retValue);
    }

  /**
     * Get the GregorianCalendar value.
     *
     * @param dateValue The FieldValue.
     * @return The Calendar.
     */
    private GregorianCalendar getCalendarValue(FieldValue dateValue)
    {
        // Null and any value that is not a DateValue both give null.
        if (dateValue != null && dateValue instanceof DateValue)
        {
            DateValue
                tempValue = (DateValue) dateValue;

            return(tempValue.getValue());
        }

        return(null);
    }

    /**
     * Get a DateValue object
     *
     * @param inValue The Calendar.
     * @return A DateValue object
     */
    private DateValue getDateValue(GregorianCalendar inValue)
    {
         DateValue
            dateValue = null;

        // A null calendar gives null, so the caller clears the date field.
        if (inValue != null)
        {
            dateValue = new DateValue();
            dateValue.setValue(inValue);
        }

        return(dateValue);
    }

    /**
     * Retrieve the telephone valuey for the specified number type.
     *
     * @param phoneType The type of number.
     * @return The telephone number.
     */
    private TelephoneValue getTelephoneValue(PhoneType phoneType)
    {
        Vector
            telephoneList = card.getTelephoneNumbers();
        TelephoneValue
            telephoneValue = null;
        int
            x = 0;

        // Returns the first number in the card's list that matches. With several numbers of one
        // type, only the first is read, updated or removed.
        for (x = 0; x < telephoneList.size(); x++)
        {
            telephoneValue = (TelephoneValue) telephoneList.elementAt(x);

            if (phoneType.isType(telephoneValue) == true)
            {
                return(telephoneValue);
            }
        }
        return(null);
    }

    /**
     * Retrieve the encoded string telephone number for the specified number
     * type.
     *
     * @param phoneType The type of number.
     * @return The telephone number.
     */
    private String getTelephoneValueString(PhoneType phoneType)
    {
        return(getStringValue(getTelephoneValue(phoneType), "tel"));
    }

    /**
     * Set the telephone number for the specified type.
     *
     * @param phoneType The phone number type.
     * @param phoneNumber The phone number.
     * @param primaryNumber The phone notation type.
     */
    private void setTelephoneValue(PhoneType phoneType, String phoneNumber,
        boolean primaryNumber)
    {
        if(phoneNumber != null)
        {
            try
            {
                phoneNumber = formatter.decoder.decode(phoneNumber);
            }
            catch(Exception e)
            {
                logger.error("An unexpected error occurred while decoding: " +
                             phoneNumber);
            }
        }
        TelephoneValue
            phoneValue = getTelephoneValue(phoneType);

        // Checked after decoding: a null or empty result removes the existing number of this type
        // rather than storing an empty one. Whitespace is not trimmed here, unlike in
        // setStringValue.
        if (phoneNumber != null && phoneNumber.length() > 0)
        {
            if (phoneValue == null)
            {
                phoneValue = phoneType.getInstance(phoneNumber);
                card.getTelephoneNumbers().add(phoneValue);
            }

            // Needed for an existing number; a new one from getInstance already carries the same
            // number.
            phoneValue.setPhoneNumber(phoneNumber);
        }
        else if (phoneValue != null)
        {
            card.getTelephoneNumbers().remove(phoneValue);
        }

        return;
    }

    /**
     * Get the address object based on the address type.
     *
     * @param addressType The address type.
     * @return The AddressValue object.
     */
    private AddressValue getAddressValue(AddressType addressType)
    {
        Vector
            addressList = card.getAddresses();
        AddressValue
            currValue = null;
        int
            x = 0;

        for (x = 0; x < addressList.size(); x++)
        {
            currValue = (AddressValue) addressList.elementAt(x);
            // The first match in the card's list wins, and isType needs every key in typeList
            // present.
            if (addressType.isType(currValue) == true)
            {
                return(currValue);
            }
        }
        return(null);
    }

    /**
     * Set the address for the specified address type, adding a new address
     * if none of that type exists yet.
     *
     * @param addressType The type of address
     * @param addressValue The address value itself.
     * @param primaryAddress Is this the primary address?
     */
    private void setAddressValue(AddressType addressType,
                                AddressValue addressValue,
                                boolean primaryAddress)
    {
        AddressValue
            currValue = getAddressValue(addressType);


        // A null address removes the address of this type. When one exists, its fields are
        // overwritten in place so its type parameters stay; otherwise a new typed copy is added.
        if(addressValue == null)
        {
            if(currValue != null)
            {
                card.getAddresses().remove(currValue);
            }
        }
        else if(currValue == null)
        {
            currValue = addressType.getInstance(addressValue);
            card.getAddresses().add(currValue);
        }
        else
        {
            copyAddress(currValue, addressValue);
        }

        return;
    }

    /**
     * Copy the address fields from one AddressValue to another.
     *
     * @param toValue The AddressValue to copy into.
     * @param fromValue The AddressValue to copy from.
     */
    protected static void copyAddress(AddressValue toValue,
        AddressValue fromValue)
    {
        // Copies only the seven fields listed. If either side is null, nothing happens.
        if(fromValue != null && toValue != null)
        {
            toValue.setStreet1(fromValue.getStreet1());
            toValue.setStreet2(fromValue.getStreet2());
            toValue.setPoBox(fromValue.getPoBox());
            toValue.setCity(fromValue.getCity());
            toValue.setPostalCode(fromValue.getPostalCode());
            toValue.setState(fromValue.getState());
            toValue.setCountry(fromValue.getCountry());
        }
    }

    /**
     * Retrieve the IMValue object for the specified IMType
     *
     * @param imType The IMType.
     * @return The IMValue object.
     */
    private IMValue getIMValue(IMType imType)
    {
        Vector
            imList = card.getIMList();
        IMValue
            currValue = null;
        int
            x = 0;

        for (x = 0; x < imList.size(); x++)
        {
            currValue = (IMValue) imList.elementAt(x);

            // Entries without a user ID are skipped, so they are never found here and setIMValue
            // can neither update nor remove them.
            if (currValue != null && currValue.getUserID() != null
                && imType.isType(currValue) == true)
            {
                return(currValue);
            }
        }

        return(null);
    }

    /**
     * Method to set the IMValue object for the specified IMType.
     *
     * @param imType The IMType.
     * @param imValue The IM address.
     * @param primary Is this the primary IMValue object?
     */
    private void setIMValue(IMType imType, String imValue, boolean primary)
    {
        IMValue
            currValue = getIMValue(imType);

        if (imValue != null)
        {
            try
            {
                imValue = formatter.getDecoder().decode(imValue);
            }
            catch (Exception e)
            {
                logger.error("Could not decode the string: " + imValue, e);
            }
        }

        // A null or empty result after decoding removes the existing entry of this type.
        if (imValue != null && imValue.length() > 0)
        {
            if (currValue == null)
            {
                // The user ID is set right after, which keeps the new entry visible to getIMValue.
                currValue = imType.getInstance(null);
                card.getIMList().add(currValue);
            }

            currValue.setUserID(imValue);
        }
        else if (currValue != null)
        {
            card.getIMList().remove(currValue);
        }

        return;
    }

    /**
     * Retreieve the URL value for the specified type.
     *
     * @param urlType The URL type.
     * @return The URLValue.
     */
    private URLValue getURLValue(URLType urlType)
    {
        Vector
            urlList = card.getUrlList();
        Field
            currField = null;
        URLValue
            currValue = null;
        int
            x = 0;

        for (x = 0; x < urlList.size(); x++)
        {
            currField = (Field) urlList.elementAt(x);

            if (currField != null &&
                currField.getValue() != null )
            {
                // Every wrapper in the card's URL list must hold a URLValue, or this cast fails.
                currValue = (URLValue) currField.getValue();

                if (urlType.isType(currValue) == true)
                {
                    return(currValue);
                }
            }
        }
        return(null);
    }

    /**
     * Method to set the URLValue object for the specified URLType.
     *
     * @param urlType The URLType.
     * @param urlValue The URL.
     * @param primaryURL Is this the primary URL?
     */
    private void setURLValue(URLType urlType, String urlValue,
        boolean primaryURL)
    {
        URLValue
            currValue = getURLValue(urlType);

        if (urlValue != null)
        {
            try
            {
                urlValue = formatter.getDecoder().decode(urlValue);
            }
            catch (Exception e)
            {
                logger.error("Could not decode the string: " + urlValue, e);
            }
        }

        if (urlValue != null && urlValue.length() > 0)
        {
            if (currValue == null)
            {
                currValue = urlType.getInstance(null);
                // New URLs are wrapped in an x-peltetix-contacturl field because the URL list
                // holds Field objects; getURLValue unwraps them again.
                Field
                    newField = VField.getInstance("x-peltetix-contacturl",
                                                  currValue);

                card.getUrlList().add(newField);
            }

            currValue.setURL(urlValue);
        }
        else if (currValue != null)
        {
            // The URL list holds the Field wrappers, not the values
            Vector
                urlList = card.getUrlList();

            for (int x = 0; x < urlList.size(); x++)
            {
                Field
                    currField = (Field) urlList.elementAt(x);

                // Matched by identity with the value found by getURLValue, so only that one
                // wrapper is removed and equal values in other wrappers stay.
                if (currField != null && currField.getValue() == currValue)
                {
                    urlList.remove(x);
                    break;
                }
            }
        }

        return;
    }

    /**
     * Static method to produce a string array.
     *
     * @param inValue The single value in the array.
     */
    private static String [] getStringArray(String inValue)
    {
        // These arrays serve as key lists, and each key must be present on a value for its type to
        // match.
        String []
            retArray = new String[1];

        retArray[0] = inValue;
        return(retArray);
    }

    /**
     * Static method to produce a string array.
     *
     * @param firstValue The first value in the array.
     * @param secondValue The second option in the array.
     */
    private static String [] getStringArray(String firstValue,
        String secondValue)
    {
        String []
            retArray = new String[2];

        retArray[0] = firstValue;
        retArray[1] = secondValue;

        return(retArray);
    }


    /**
     * Static method to produce a string array.
     *
     * @param firstValue The first value in the array.
     * @param secondValue The second option in the array.
     * @param thirdValue The third option in the array.
     */
    private static String [] getStringArray(String firstValue,
        String secondValue, String thirdValue)
    {
        String []
            retArray = new String[3];

        retArray[0] = firstValue;
        retArray[1] = secondValue;
        retArray[2] = thirdValue;

        return(retArray);
    }

    /**
     * Set an experimental field
     *
     * @param fieldName The field name
     * @param value The field value to set.
     */
    private void setExperimentalField(String fieldName, FieldValue value)
    {
        Field
            experimentalField = getExperimentalField(fieldName);

        // A missing field is created and appended, and the value is then set on whichever field
        // was found or created.
        if(experimentalField == null)
        {
            experimentalField = VField.getInstance(fieldName, value);
            card.getExperimentalFields().add(experimentalField);
        }

        experimentalField.setValue(value);
    }

    /**
     * Retrieve an experimental field by name.
     *
     * @param fieldName The field name
     * @return The experimental field, or null if there is none.
     */
    private Field getExperimentalField(String fieldName)
    {
        Vector
            experimentalFields = card.getExperimentalFields();
        int
            x = 0;
        Field
            retField = null,
            currField = null;

        // Stops at the first name match, ignoring case. Every entry must have a non-null name.
        for (x = 0; retField == null && x < experimentalFields.size(); x++)
        {
            currField = (Field) experimentalFields.elementAt(x);
            if (currField.getName().equalsIgnoreCase(fieldName) == true)
            {
                retField = currField;
            }
        }

        return(retField);
    }

    /**
     * Retrieve the string used for the calulcation of the CRC value of this
     * object.
     *
     * @return The value.
     */
    public String getCRCString()
    {
        StringBuffer
            itemCRCString = new StringBuffer();
        NameValue
            nameValue = getName();

        // The layout is first, space, last, space, organization, with absent parts left empty but
        // the spaces kept. First "Ann", last "Lee" and no organization give "Ann Lee "; no name
        // and organization "Acme" give " Acme".
        if(nameValue != null)
        {
            if(nameValue.getFirst() != null)
            {
                itemCRCString.append(nameValue.getFirst());
            }

            itemCRCString.append(" ");

            if(nameValue.getLast() != null)
            {
                itemCRCString.append(nameValue.getLast());
            }
        }

        itemCRCString.append(" ");
        OrganizationValue
            organizationValue = getOrganization();

        if(organizationValue != null && organizationValue.getName() != null)
        {
            itemCRCString.append(organizationValue.getName());
        }

        return(itemCRCString.toString());
    }

    /**
     * IM Value type
     */
    public static class IMType
    {
        /**
         * The display name
         */
        String
            displayName = null;

        /**
         * The type value
         */
        String
            typeValue = null;

        /**
         * The type name
         */
        String
            typeName = null;

        /**
         * Constructor
         */
        protected IMType(String inDisplayName, String inTypeName, String inTypeValue)
        {
            displayName = inDisplayName;
            typeName = inTypeName;
            typeValue = inTypeValue;
        }

        /**
         * Is the given IMValue this type?
         *
         * @param imValue The IMValue to check against this type.
         * @return True if the IMValue is this type, false otherwise.
         */
        boolean isType(IMValue imValue)
        {
            // The IM type name is compared first, ignoring case, then the value's type against
            // typeValue. aimHome and aimWork share X-AIM and differ only by home or work.
            if (getTypeName().equalsIgnoreCase(imValue.getTypeName())
                == false)
            {
                return(false);
            }

            if (imValue.getType().equalsIgnoreCase(typeValue) == true)
            {
                return (true);
            }

            return(false);
        }

        /**
         * Retrieve the display name of the IM type.
         *
         * @return The IM type display name.
         */
        public String getDisplayName()
        {
            return (displayName);
        }

        /**
         * Retrieve the proper instance of this field.
         *
         * @param inValue The value to place int.o the field.  Data will be
         * retrieved from this value as well (namely the uid).
         * @return An instance of the IMValue class.
         */
        IMValue getInstance(IMValue inValue)
        {
            IMValue
                newValue = null;

            newValue = new IMValue(typeName);
            // isType compares typeValue with the value's getType(), so the type written here must
            // match typeValue.
            newValue.getParameters().put("type", typeValue);

            if (inValue != null)
            {
                newValue.setUserID(inValue.getUserID());
            }

            return(newValue);
        }

        /**
         * Retrieve the name of the IM type.
         *
         * @return The IM type name.
         */
        public String getTypeName()
        {
            return (typeName);
        }
    }

    /**
     * URLValue Type
     */
    public static class URLType
    {
        /**
         * The display name
         */
        String
            displayName = null;

        /**
         * The list of types this URL is
         */
        String []
            typeList = null;

        /**
         * The list of types this URL is NOT (namely used for non-default
         * types.
         */
        String []
            notTypeList = null;

        /**
         * Constructor
         */
        protected URLType(String inDisplayName,
                                  String [] inTypeList,
                                  String [] inNotTypeList)
        {
            displayName = inDisplayName;
            typeList = inTypeList;
            notTypeList = inNotTypeList;
        }

        /**
         * Is the given URLValue this type?
         *
         * @param urlValue The URLValue to check against this type.
         * @return True if the URLValue is this type, false otherwise.
         */
        boolean isType(URLValue urlValue)
        {
            Map
                parameters = urlValue.getParameters();

            // All of typeList must be present and none of notTypeList. homeUrl needs internet and
            // home, while workUrl needs internet and must lack home. A URL with both internet and
            // home is therefore only ever the home URL, and the two types never match the same
            // value.
            for(int x = 0; x < typeList.length; x++)
            {
                if(parameters.get(typeList[x]) == null)
                {
                    return(false);
                }
            }

            if(notTypeList != null)
            {
                for(int x = 0; x < notTypeList.length; x++)
                {
                    if(parameters.get(notTypeList[x]) != null)
                    {
                        return(false);
                    }
                }
            }

            return(true);
        }

            /**
         * Retrieve the proper instance of this field.
         *
         * @param inValue The value to place int.o the field.  Data will be
         * retrieved from this value as well (namely the URL).
         * @return An instance of the URLValue class.
         */
        URLValue getInstance(URLValue inValue)
        {
            URLValue
                newValue = new URLValue();
            int
                x = 0;

            for(x = 0; x < typeList.length; x++)
            {
                newValue.getParameters().put(typeList[x], "");
            }

            if(inValue != null)
            {
                newValue.setURL(inValue.getURL());
            }

            return(newValue);
        }
    }

    /**
     * Email Value Type
     */
    public static class EmailType
    {
        /**
         * The type name
         */
        String
            name = null;

        /**
         * The position of the type
         */
        int
            position = 0;

        /**
         * The display name for the Email
         */
        String
            displayName = null;

        /**
         * Constructor
         */
        protected EmailType(String displayName, String typeName, int position)
        {
            this.displayName = displayName;
            this.name = displayName;
            // position is the index in the card's e-mail list; email1 to email3 use 0 to 2.
            this.position = position;
        }

        /**
         * Retrieve the proper instance of this field.
         *
         * @param inValue The value to place int.o the field.  Data will be
         * retrieved from this value as well (namely the uid).
         * @return An instance of the EmailValue class.
         */
        EmailValue getInstance(EmailValue inValue)
        {
            EmailValue
                newValue = new EmailValue();
            Map
                parameters;

            parameters = newValue.getParameters();
            // Every new e-mail entry is marked as SMTP, whatever its position.
            parameters.put("x-peltetix-emailtype", "SMTP");

            if(inValue != null)
            {
                newValue.setUserID(inValue.getUserID());
            }

            return(newValue);
        }

        /**
         * Retrive the display name of the EmailType
         *
         * @return The display name.
         */
        public String getDisplayName()
        {
            return(displayName);
        }
    }
    /**
     * Address Value type
     */
    public static class AddressType
    {
        /**
         * The type name
         */
        String
            typeName = null;

        /**
         * The type name list
         */
        String []
            typeList = null;

        /**
         * The display name
         */
        String
            displayName = null;

        /**
         * Constructor
         */
        protected AddressType(String displayName, String inTypeName,
            String [] inTypeList)
        {
            this.displayName = displayName;
            typeName = inTypeName;
            typeList = inTypeList;
        }

        /**
         * Is the given AddressValue this type?
         *
         * @param addressValue The AddressValue to check against this type.
         * @return True if the AddressValue is this type, false otherwise.
         */
        boolean isType(AddressValue addressValue)
        {
            Map
                parameters = addressValue.getParameters();

            for(int x = 0; x < typeList.length; x++)
            {
                if(parameters.get(typeList[x]) == null)
                {
                    return(false);
                }
            }

            return(true);
        }

        /**
         * Retrieve the proper instance of this field.
         *
         * @param inValue The address to copy into the new instance.
         * @return An instance of the AddressValue class.
         */
        AddressValue getInstance(AddressValue inValue)
        {
            AddressValue
                newValue = new AddressValue();
            Map
                parameterMap = null;
            int
                x = 0;

            parameterMap = newValue.getParameters();

            for(x = 0; x < typeList.length; x++)
            {
                parameterMap.put(typeList[x], "");
            }

            // With a null inValue the new address carries only its type keys.
            copyAddress(newValue, inValue);

            return(newValue);
        }

        /**
         * Retrieve the display name of the address type.
         *
         * @return The display name of hte address type.
         */
        public String getDisplayName()
        {
            return(displayName);
        }
    }

    /**
     * PhoneType  Type.
     */
    public static class PhoneType
    {
        /**
         * The current id that was set. (Used for position reference)
         */
        static int
            currentID = 0;

        /**
         * The display name for this type
         */
        String
            displayName = null;

        /**
         * The type name.
         */
        String
            typeName = null;

        /**
         * The type name list.
         */
        String []
            typeList = null;

        /**
         * The id for position reference
         */
        int
            id = 0;

        /**
         * Constructor
         */
        protected PhoneType(String typeDisplayName, String inTypeName,
            String [] inTypeList)
        {
            displayName = typeDisplayName;
            typeName = inTypeName;
            typeList = inTypeList;
            // currentID is shared by all PhoneType instances, so ids follow construction order.
            // With the static fields above, assistantPhone gets 0 and workPhone2 gets 19, and
            // reordering or adding declarations renumbers every later type.
            id = currentID++;
        }

        /**
         * Is the given TelephoneValue this type?
         *
         * @param telephoneValue The TelephoneValue to check against this type.
         * @return True if the TelephoneValue is this type, false otherwise.
         */
        boolean isType(TelephoneValue telephoneValue)
        {
            Map
                parameters = telephoneValue.getParameters();

            // A value matches when every key in typeList is present in its parameters. Extra keys
            // are ignored and the stored value of each key is not read. For example, parameters
            // home, voice and pref satisfy both homePhone and primaryPhone, so the first such
            // number in the card's list is the one either type finds.
            for(int x = 0; x < typeList.length; x++)
            {
                if(parameters.get(typeList[x]) == null)
                {
                    return(false);
                }
            }
            return(true);
        }

        /**
         * Retrieve the proper instance of this field.
         *
         * @param phoneNumber The phone number to place into the field.
         * @return An instance of the TelephoneValue class.
         */
        TelephoneValue getInstance(String phoneNumber)
        {
            TelephoneValue
                newValue = new TelephoneValue();
            Map
                parameterMap = null;
            int
                x = 0;

            newValue.setPhoneNumber(phoneNumber);

            parameterMap = newValue.getParameters();

            for(x = 0; x < typeList.length; x++)
            {
                // Type keys are added with a placeholder value, since isType only checks that each
                // key is present.
                parameterMap.put(typeList[x], "");
            }

            return(newValue);
        }

        /**
         * Retrieve the display name of the type.
         *
         * @return The display name of the type.
         */
        public String getDisplayName()
        {
            return(displayName);
        }
    }
}
