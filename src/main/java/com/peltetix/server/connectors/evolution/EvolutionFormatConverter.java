/*
 * Converts Evolution items between their XML text and parsed calendar or contact objects, in both
 * directions. convert(SynchableItem) parses the item XML with XCalFormat or XCardFormat, attaches
 * the parsed VCalendar or VCard to the item and stamps its uid and classification.
 * convert(RepositoryItem) reads that attached object back, sets uid, comment and private flag, and
 * serializes it into the item XML. Both directions modify and return the very object passed in, so
 * it must be an Evolution item whose subclass matches its type flags. Failures inside the
 * conversion are rethrown as FormatConversionException with the original as cause.
 */
package com.peltetix.server.connectors.evolution;

import com.reusable.logging.Logger;
import com.peltetix.common.GuidGenerator;
import com.peltetix.server.connectors.FormatConversionException;
import com.peltetix.server.connectors.FormatConverter;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.SynchableItem;
import com.peltetix.server.formats.FieldFilter;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.NotEncodedEncoder;
import com.peltetix.server.formats.encoders.XmlEncoder;
import com.peltetix.server.formats.icalendar.VBaseObject;
import com.peltetix.server.formats.icalendar.VCalendar;
import com.peltetix.server.formats.icalendar.XCalFormat;
import com.peltetix.server.formats.types.StringValue;
import com.peltetix.server.formats.vcard.VCard;
import com.peltetix.server.formats.vcard.XCardFormat;

/**
 * <p>
 *
 * This class converts an Evolution format item to AND from an XCFarret native
 * format item.
 * </p>
 */
public class EvolutionFormatConverter implements FormatConverter
{
	private static final Logger logger = Logger.getLogger(EvolutionFormatConverter.class.getName());

	public static final FieldFilter xcToEvolutionContactFilter = new XCToEvolutionContactFilter();
	
	/**
	 * The cast below makes this single XmlEncoder serve as both encoder and decoder; class
	 * initialization fails with ClassCastException if it does not also implement Decoder.
	 */
	private static final Encoder xmlEncoder = new XmlEncoder();
	private static final Decoder xmlDecoder = (Decoder)xmlEncoder;
	
	private static final Encoder notEncodedEncoder = new NotEncodedEncoder();
	private static final Decoder notEncodedDecoder = (Decoder)notEncodedEncoder;
	
	/** Accepts an evolution synchable item and converts it to a logical repository item
	 * @see com.peltetix.server.connectors.FormatConverter#convert(com.peltetix.server.connectors.SynchableItem)
	 */
	public RepositoryItem convert(SynchableItem inItem) throws FormatConversionException
	{
		logger.debug("Attempting to convert SynchableItem: "+inItem.getServerGuid()+" to RepositoryItem");
		
		// This cast runs before the try block, so a non-Evolution item escapes as a raw
		// ClassCastException instead of a FormatConversionException.
		EvolutionBaseItem returnItem = (EvolutionBaseItem)inItem;
		
		logger.debug("Item xml: \n"+inItem.getItemXml());

		try
		{
			// Set the uid
			StringValue itemUid = new StringValue();
			// An existing local guid is kept; otherwise a fresh one is generated and written back
			// onto the item, so later conversions reuse it.
			if(inItem.getLocalGuid() != null)
			{
				itemUid.setValue(inItem.getLocalGuid());
			}
			else
			{
				String newGuid = GuidGenerator.getNext();
				itemUid.setValue(newGuid);
				
				returnItem.setLocalGuid(newGuid);
			}
			
			// Translate the item if required...
			if(inItem.isCalendarItem() || inItem.isTaskItem())
			{
				VCard vcard = null;
				
				StringBuffer buff = new StringBuffer(inItem.getItemXml());

				XCalFormat xcalFormat = new XCalFormat(xmlEncoder, xmlDecoder);
				
				VCalendar vcalendar = xcalFormat.parse(buff);
				
				// The parsed calendar is attached to the typed subclass; if the type flags
				// disagree with the actual class, the cast fails and is wrapped by the catch
				// below.
				if(inItem.isCalendarItem())
				{
					EvolutionCalendarItem calendarItem = (EvolutionCalendarItem)returnItem;
					
					calendarItem.setVCalendar(vcalendar);
				}
				else
				{
					EvolutionTaskItem taskItem = (EvolutionTaskItem)returnItem;
					
					taskItem.setVCalendar(vcalendar);
				}
				
				VBaseObject evolutionItem = vcalendar.getEvent();
				if(evolutionItem == null)
				{
					evolutionItem = vcalendar.getTodo();
				}
				
				StringValue tempStringValue = new StringValue();
				// A null private flag counts as false, so the item is classified PUBLIC.
				if((inItem.getPrivateFlag() != null) && (inItem.getPrivateFlag().booleanValue()))
				{
					tempStringValue.setValue("PRIVATE");
					evolutionItem.setClassification(tempStringValue);
				}
				else
				{
					tempStringValue.setValue("PUBLIC");
					evolutionItem.setClassification(tempStringValue);
				}
			
				evolutionItem.setUid(itemUid);
			}
			else if(inItem.isContactItem())
			{
				logger.debug("Is a contact item...");
				
				EvolutionContactItem contactItem = (EvolutionContactItem)inItem;
				
				XCardFormat xcardFormat = new XCardFormat(xmlEncoder, xmlDecoder);
				
				VCard vcard = xcardFormat.parse(inItem.getItemXml());
				
				// returnItem and inItem are the same object, so a guid generated above is already
				// returned here.
				vcard.setUid(inItem.getLocalGuid());
				
				contactItem.setVCard(vcard);
			}
			else
			{
				// Because this throw sits inside the try, the catch rewraps it with the generic
				// message and keeps it as the cause.
				throw new FormatConversionException("Could not handle the specified item because it was not a contact,"+
													"calendar, or task type.");
			}
		}
		catch(Exception e)
		{
			logger.error(e);
			logger.error("Could not convert item: "+inItem.getItemXml());
			throw new FormatConversionException("An unexpected exception occurred while trying to convert the item with guid: "+
												inItem.getServerGuid(),
												e);
		}
		
		return returnItem;
	}

	/** Accepts a logical repository item and converts it to an evolution format
	 * synchable item
	 * @see com.peltetix.server.connectors.FormatConverter#convert(com.peltetix.server.connectors.RepositoryItem)
	 */
	public SynchableItem convert(RepositoryItem inRepositoryItem) throws FormatConversionException
	{
		// No copy is made; the input itself is updated and returned.
		EvolutionBaseItem returnItem = (EvolutionBaseItem)inRepositoryItem;
		
		logger.debug("Attempting to convert RepositoryItem: "+inRepositoryItem.getLocalGuid()+" to SynchableItem");
		
		SynchableItem tempItem = returnItem;
		
		try
		{
			VBaseObject evolutionItem = null;
			
			StringValue itemUid = new StringValue();
			// This direction prefers the server guid and falls back to the local guid, the reverse
			// of the order used when converting to a repository item.
			if(inRepositoryItem.getServerGuid() != null)
			{
				itemUid.setValue(inRepositoryItem.getServerGuid());
			}
			else
			{
				itemUid.setValue(inRepositoryItem.getLocalGuid());
			}
			
			if(tempItem.isCalendarItem() || tempItem.isTaskItem())
			{
				logger.debug("Converting calendar or task item: "+returnItem.getItemType().getName());
				
				VCalendar vcalendar = null;
				
				XCalFormat xcalFormat = new XCalFormat(xmlEncoder, xmlDecoder);
				
				if(tempItem.isCalendarItem())
				{
					logger.debug("Converting calendar item...");
					
					EvolutionCalendarItem calendarItem = (EvolutionCalendarItem)returnItem;
					
					vcalendar = calendarItem.getVCalendar();
					
					evolutionItem = vcalendar.getEvent();
				}
				else
				{
					logger.debug("Converting task item...");
					
					EvolutionTaskItem taskItem = (EvolutionTaskItem)returnItem;
					
					vcalendar = taskItem.getVCalendar();
					
					evolutionItem = vcalendar.getTodo();
				}
				
				if(evolutionItem != null)
				{
					// Set the UID
					evolutionItem.setUid(itemUid);
	
					// Copy the description back to a comment
					evolutionItem.setComment(evolutionItem.getDescription());
	
					// Set the private flag
					StringValue classString = (StringValue)evolutionItem.getClassification();
	
					// Any classification other than exactly PUBLIC, for example PRIVATE, marks the
					// item private; a missing classification marks it public.
					if((classString != null) && (!classString.getValue().equals("PUBLIC")))
					{
						tempItem.setPrivateFlag(new Boolean(true));
					}
					else
					{
						tempItem.setPrivateFlag(new Boolean(false));
					}
	
					logger.debug("Private flag: "+tempItem.getPrivateFlag());
				}
				
				String notesString = xcalFormat.format(vcalendar);
				
				tempItem.setItemXml(notesString);
				
			}
			else if (tempItem.isContactItem())
			{
				EvolutionContactItem contactItem = (EvolutionContactItem)tempItem;
				
				// Get the card
				XCardFormat xcardFormat = new XCardFormat(xmlEncoder, xmlDecoder);
				
				// Contacts use CONFIDENTIAL rather than PRIVATE for private items, and a null
				// private flag yields PUBLIC.
				VCard vcard = contactItem.getVCard();

				// Set the classification
				if((tempItem.getPrivateFlag() != null) && (tempItem.getPrivateFlag().booleanValue()))
				{
					vcard.setClassification("CONFIDENTIAL");
				}
				else
				{
					vcard.setClassification("PUBLIC");
				}
				
				StringBuffer notesBuffer = new StringBuffer();
				
				xcardFormat.format(vcard, notesBuffer);
				
				tempItem.setItemXml(notesBuffer.toString());
			}
			
			// Items that are none of calendar, task or contact pass through this method unchanged
			// apart from logging, whereas the opposite conversion throws for them.
			logger.debug("Item xml:\n"+tempItem.getItemXml());
		}
		catch(Exception e)
		{
			logger.error(e);
			// For an item that has not yet been given a server guid, the message shows null.
			throw new FormatConversionException("An unexpected exception occurred while trying to convert the item with guid: "+
												tempItem.getServerGuid(),
												e);
		}
		
		return tempItem;
	}
}
