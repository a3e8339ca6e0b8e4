package com.peltetix.server.connectors.quickbooks;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.FormatConversionException;
import com.peltetix.server.connectors.FormatConverter;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.SynchableItem;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.NotEncodedEncoder;
import com.peltetix.server.formats.encoders.XmlEncoder;
import com.peltetix.server.formats.vcard.VCard;
import com.peltetix.server.formats.vcard.XCardFormat;

/**
 * This class handles converting back and forth between synchable items and Quickbooks repository items.
 */
public class QBFormatConverter implements FormatConverter
{
  private static final Logger logger = Logger.getLogger(QBFormatConverter.class.getName());
  private static final Encoder xmlEncoder = new XmlEncoder();
  /**
   * The same XmlEncoder instance serves as both encoder and decoder.
   */
  private static final Decoder xmlDecoder = (Decoder)xmlEncoder;
  private static final Encoder notEncodedEncoder = new NotEncodedEncoder();
  private static final Decoder notEncodedDecoder = (Decoder)notEncodedEncoder;

  
  public RepositoryItem convert(SynchableItem synchableItem) throws FormatConversionException
  {
    // Both conversions cast the argument to the other interface, so items must implement both
    // SynchableItem and RepositoryItem. The same object is returned, changed in place.
    RepositoryItem repositoryItem = (RepositoryItem)synchableItem;

    //  First determine what kind of item this is.
    if(synchableItem.isContactItem())
    {
      //  Parse the XML into an xcard.
      StringBuffer xcardString = new StringBuffer(synchableItem.getItemXml());
      // Parsing decodes item data as XML, whereas the reverse conversion formats with the
      // not-encoded decoder.
      XCardFormat xcardFormat = new XCardFormat(xmlEncoder, xmlDecoder);
      
      VCard card = null;
      try
      {
        card = xcardFormat.parse(xcardString);
      }
      catch(Exception e)
      {
        // Any parse failure is wrapped, so callers only see FormatConversionException.
        throw new FormatConversionException("Could not convert the contact item due to an exception.", e);
      }
      
      //  Save this into a Quickbooks contact item and then return the contact item.
      QBContactItem contactItem = (QBContactItem)repositoryItem;
      contactItem.setVCard(card);
    }
    // Non-contact items come back untouched.
    return repositoryItem;
  }


  public SynchableItem convert(RepositoryItem repositoryItem) throws FormatConversionException
  {
    SynchableItem synchItem = (SynchableItem)repositoryItem;

    if(repositoryItem.isContactItem())
    {
      logger.debug("Converting the contact item...");

      //  Get the contact item and convert it's vcard to xml
      QBContactItem contactItem = (QBContactItem)repositoryItem;
      VCard vcard = contactItem.getVCard();

      //  Convert this to XML, but use the not encoded decoder for the item data.
      XCardFormat format = new XCardFormat(xmlEncoder, notEncodedDecoder);

      StringBuffer xmlBuffer = new StringBuffer();
      try
      {
        format.format(vcard, xmlBuffer);
      }
      catch(Exception e)
      {
        throw new FormatConversionException("An exception occurred while converting the contact item.", e);
      }
      synchItem.setItemXml(xmlBuffer.toString());
    }

    // Runs for non-contact items too, whose XML is left as it was.
    logger.debug("Item xml: \n" + synchItem.getItemXml());

    return synchItem;
  }

}
