package com.peltetix.server.connectors.quickbooks;

import com.reusable.logging.Logger;
import com.reusable.xml.SimpleNode;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.NotEncodedEncoder;
import com.peltetix.server.formats.vcard.VCard;
import com.peltetix.server.formats.vcard.VCardFieldProxy;
import com.peltetix.server.formats.vcard.VCardFormat;
import com.peltetix.server.formats.vcard.types.NameValue;
import com.peltetix.server.formats.vcard.types.OrganizationValue;

/**
 * The QBContactItem class represents a QuickBooks customer as a contact item
 * backed by a vCard. It converts between the vCard and the QBXML customer
 * representation.
 */
public class QBContactItem extends QBBaseItem
{

  /**
   * A Logger for debugging messages
   */
  private static final Logger logger = Logger.getLogger(QBContactItem.class.getName());

  /**
   * The current card we are storing.
   */
  private VCard currentCard = null;

  /**
   * The field proxy for the card. This provides useful get/set methods.
   */
  private VCardFieldProxy fieldProxy = null;

  /**
   * The Encoder used to encode string data.
   */
  private Encoder encoder = new NotEncodedEncoder();

  /**
   * The Decoder used to decode string data.
   */
  private Decoder decoder = (Decoder) encoder;

  /**
   * The VCardFormat used to parse/print vcard objects.
   */
  private VCardFormat vcardFormat = new VCardFormat(encoder, decoder);

  /**
   * The modification sequence number of this object. We'll use this
   * to ensure that the current version of the object was edited last.
   * If not any edits after this version will not be saved.
   */
  private String editSequence = null;

  /**
   * Constructs a new QBContactItem which will default to a new instance
   * of a VCard.
   */
  public QBContactItem()
  {
    // Field initializers run after this super call, so encoder, decoder and vcardFormat are
    // already set when the proxy is built below.
    super(StoredItemType.contacts);
    currentCard = new VCard();
    fieldProxy = new VCardFieldProxy(currentCard, new VCardFormat(encoder, decoder));
  }


  /**
   * Constructs a new QBContactItem which will represent a contact item.
   *
   * @param inCard The new VCard.
   */
  public QBContactItem(VCard inCard)
  {
    super(StoredItemType.contacts);
    currentCard = inCard;
    fieldProxy = new VCardFieldProxy(currentCard, new VCardFormat(encoder, decoder));
  }

  /**
   * Returns the current vCard.
   *
   * @return The current card.
   */
  public VCard getVCard()
  {
    return currentCard;
  }

  /**
   * Sets the new VCard.
   *
   * @param inCard The new VCard.
   */
  public void setVCard(VCard inCard)
  {
    currentCard = inCard;
    // The proxy is bound to one card, so it must be rebuilt whenever the card is replaced.
    // Otherwise it keeps editing the old card.
    fieldProxy = new VCardFieldProxy(currentCard, new VCardFormat(encoder, decoder));
  }

  /**
   * Returns the field proxy for the contact card.
   *
   * @return The current fieldProxy implementation.
   */
  public VCardFieldProxy getFieldProxy()
  {
    return fieldProxy;
  }

  /**
   * Sets the new UID. This is specified in the vCard.
   *
   * @param inValue The new uid of the vCard.
   */
  public void setUID(String inValue)
  {
    fieldProxy.setUID(inValue);
  }

  /**
   * Returns the UID which is specified in the vCard.
   * @return The UID of the vCard.
   */
  public String getUID()
  {
    return fieldProxy.getUID();
  }

  /**
   * Sets the new Edit Sequence. This is specified in QuickBooks and
   * ensures that after the last edit to this object is the only one
   * considered.
   *
   * @param inValue The new edit sequence of the VCard.
   */
  public void setEditSequence(String inValue)
  {
    editSequence = inValue;
  }

  /**
   * Returns the editSequence as specified in QuickBooks. This is used
   * to ensure that the last edit mode item information is the only
   * one considered.
   * @return The edit Sequence of the vCard.
   */
  public String getEditSequence()
  {
    return editSequence;
  }

  /**
   * Does the work of connecting this object with actual information about
   * a customer in QuickBooks. This information should be populated into
   * the vCard.
   *
   * @param inNode The QuickBooks customer node.
   */
  public void populateFromQBNode(SimpleNode inNode)
  {
    // First, we'll work on the vCard Name object. We'll just add the information in as we can from the QBNode.
    NameValue tName = fieldProxy.getName();
    if (tName == null)
    {
      tName = new NameValue();
    }

    // Every name part is assigned even when QuickBooks has no value. A part missing in QuickBooks
    // therefore clears the matching card field.
    tName.setFirst(cleanQBString(inNode.getElementValue("FirstName")));
    tName.setLast(cleanQBString(inNode.getElementValue("LastName")));
    tName.setMiddle(cleanQBString(inNode.getElementValue("MiddleName")));
    fieldProxy.setName(tName);


    // Let's grab the Organization object. This will represent the qb item's CompanyName field.
    OrganizationValue tOrganization = fieldProxy.getOrganization();
    if (tOrganization == null)
    {
      tOrganization = new OrganizationValue();
      fieldProxy.setOrganization(tOrganization);

    }
    // An existing organization keeps its other fields, but its name is overwritten. It becomes
    // null if the customer has no CompanyName.
    tOrganization.setName(cleanQBString(inNode.getElementValue("CompanyName")));
  }


  /**
   * Will generate a new QB StringBuffer representing this item.
   * This StringBuffer will be formatted according to QBXML API
   * specifications. All information relative to this item should be
   * contained within the VCard.
   *
   * @param inUpdatingContact Whether the edit sequence should be included for an update.
   * @return The new XML Representation of this object.
   */
  public String getQBXmlString(boolean inUpdatingContact)
  {

    StringBuffer tBuffer = new StringBuffer();

    // Now we'll generate a qb representation of our vCard.
    NameValue tName = fieldProxy.getName();
    if (tName == null)
    {
      tName = new NameValue();
      // A card without a name still produces a non-empty first and last name.
      tName.setFirst("Unknown");
      tName.setLast("Unknown");
    }

    // Get the CompanyName field
    OrganizationValue tOrganization = fieldProxy.getOrganization();
    if (tOrganization == null)
    {
      tOrganization = new OrganizationValue();
    }

    // If we're updating, write out the edit sequence.
    if (inUpdatingContact)
    {
      // This is written before Name and only for modify requests. The caller places it directly
      // after ListID.
      tBuffer.append("<EditSequence>" + editSequence + "</EditSequence>");
    }

    // The QuickBooks Name is built from the card's full name, not from the separate parts written
    // below.
    tBuffer.append("<Name>" + getQBString(tName.getFullName()) + "</Name>\n");
    tBuffer.append("<CompanyName>" + getQBString(tOrganization.getName()) + "</CompanyName>\n");
    tBuffer.append("<FirstName>" + getQBString(tName.getFirst()) + "</FirstName>\n");
    tBuffer.append("<MiddleName>" + getQBString(tName.getMiddle()) + "</MiddleName>\n");
    tBuffer.append("<LastName>" + getQBString(tName.getLast()) + "</LastName>\n");

    return tBuffer.toString();
  }

  /* BEGIN PRIVATE METHODS */

  /**
   * Checks the string to see if the value contained within it is empty or
   * null. If this happens we will be returning a null value.
   *
   * @param inString The string coming from the server.
   * @return The string represented in the xml.
   */
  private String cleanQBString(String inString)
  {
    // Empty and absent elements are treated alike, so both clear the card field instead of storing
    // "".
    if (inString == null || inString.length() == 0)
    {
      return null;
    }

    return inString;
  }

  /**
   * Returns "" for a null or empty string, otherwise the string escaped
   * for use as QBXML element text.
   *
   * @param inString The base string.
   * @return If null or empty, the empty string, otherwise the escaped string.
   */
  private String getQBString(String inString)
  {
    // Null and empty values both produce an empty element rather than leaving the element out.
    if (inString == null || inString.length() == 0)
    {
      return "";
    }

    // & must be replaced first. "a<b" becomes "a&lt;b"; replacing & last would turn it into
    // "a&amp;lt;b".
    return inString.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
  }

  /* END PRIVATE METHODS*/

}
