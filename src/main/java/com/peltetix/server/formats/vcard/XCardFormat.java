package com.peltetix.server.formats.vcard;

import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.SimpleNode;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.formats.ChildNotSupportedException;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldParameters;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.ObjectFormatter;
import com.peltetix.server.formats.UnsupportedObjectException;
import com.peltetix.server.formats.VField;
import com.peltetix.server.formats.VObject;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.DecodingException;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.EncodingException;
import com.peltetix.server.formats.types.CategoriesValue;
import com.peltetix.server.formats.types.CompaniesValue;
import com.peltetix.server.formats.types.DateValue;
import com.peltetix.server.formats.types.UserPropertyField;
import com.peltetix.server.formats.vcard.types.AddressValue;
import com.peltetix.server.formats.vcard.types.DistributionListMemberValue;
import com.peltetix.server.formats.vcard.types.EmailValue;
import com.peltetix.server.formats.vcard.types.FlagValue;
import com.peltetix.server.formats.vcard.types.IMValue;
import com.peltetix.server.formats.vcard.types.NameValue;
import com.peltetix.server.formats.vcard.types.NetmeetingValue;
import com.peltetix.server.formats.vcard.types.OrganizationValue;
import com.peltetix.server.formats.vcard.types.TelephoneValue;
import com.peltetix.server.formats.vcard.types.URLValue;
import com.peltetix.server.formats.vcard.types.YomiValue;

import java.text.ParseException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

/**
 * The XCard format is xml hiearchy that is formatted in vcard structure.
 *
 *
 */
public class XCardFormat extends AbstractFormat implements ObjectFormatter {
	private static final Logger logger = Logger.getLogger(XCardFormat.class.getName());
	/**
	 * Used for special formatting of dates.
	 */
	private static String outlookNullDateString=null;

    /**
     * Constructor.
     * @param inEncoder The encoder to use.
     * @param inDecoder The decoder to use.
     */
	public XCardFormat(Encoder inEncoder, Decoder inDecoder) {
		super(inEncoder, inDecoder);
	}

	/**
	 * This method is called before the VObject's fields are formatted.
	 * @param objectName The name of the object begin formatted.  (VCALENDAR, VEVENT, etc).
	 * @param appendTo The stringbuffer that holds the formatted value.
	 */
	protected void startObject(String objectName, StringBuffer appendTo) {
		// vcard is wrapped in both xCard and vCard elements, and endObject closes them in reverse
		// order. Other objects use their lower-cased name as the tag.
		if(objectName.equalsIgnoreCase("vcard")) {
			appendTo.append("<xCard>\n");
			appendTo.append("<vCard>\n");
		} else {
			appendTo.append("<" + objectName.toLowerCase() + ">\n");
		}
	}

    /**
     * This method is called to output the closing object data after
     * the object has been formatted.
     * @param objectName The name of the object begin formatted.  (VCALENDAR, VEVENT, etc).
     * @param appendTo The stringbuffer that holds the formatted value.
     */
	protected void endObject(String objectName, StringBuffer appendTo) {
		if(objectName.equalsIgnoreCase("vcard")) {
			appendTo.append("</vCard>\n");
			appendTo.append("</xCard>\n");
		} else {
			appendTo.append("</" + objectName.toLowerCase() + ">\n");
		}
	}

	/**
	 * Exports the given field to the StringBuffer specified.
	 * @param fieldName The name of the field to export.
	 * @param fieldValue The value of the field to export.
	 * @param appendTo The StringBuffer to append the field to.
	 * @param includeIfNull Whether to output the field even if it has no value.
	 * @throws UnsupportedObjectException
	 * @throws EncodingException
	 */
	public void format(String fieldName, FieldValue fieldValue, StringBuffer appendTo, boolean includeIfNull) throws UnsupportedObjectException, EncodingException {
		//If null value.
		if(fieldValue == null) {
			// A null date field is replaced by an empty DateValue from the factory and forced out
			// with includeIfNull, so date fields are never dropped. Only the null case does this;
			// a non-null DateValue without a value is still skipped below unless includeIfNull was
			// passed.
			FieldValue tempFieldValue = getFieldValueInstance(fieldName, new HashMap());
			if(tempFieldValue instanceof DateValue) {
				fieldValue= tempFieldValue;
				includeIfNull=true;
			}
		}

		//If null, an empty field is all there is to format.
		if(fieldValue==null && includeIfNull) {
			// Only this empty element is produced for a null value; the check below then returns
			// before any parameters or closing tag.
			appendTo.append("<" + fieldName.toLowerCase() + "></" + fieldName.toLowerCase() + ">\n");
		}

		//If null and not processing null then nothing to format.
		if(fieldValue==null || (!includeIfNull && !fieldValue.hasValue())) {
			return;
		}

		//Get the parameters.
		Map fieldParameters = fieldValue.getParameters();

		//Output the root.
		appendTo.append("<" + fieldName.toLowerCase() + ">");

		//Attributes
		Set keys = fieldParameters.keySet();
		Iterator keyIter = keys.iterator();
		if(fieldParameters.size() > 0) {
			appendTo.append("\n");
			while(keyIter.hasNext()) {
				appendTo.append(" "); //Output the starting spacer.
				String currKey = (String)keyIter.next();
				String currValue = (String)fieldParameters.get(currKey);
				// Parameters are written as child elements, not XML attributes, one per line after
				// a space. An empty string gives a self-closing element. A null value is
				// concatenated as the text "null".
				if(currValue != null && currValue.length() == 0) {
					//It would look like <currKey/>. aka a boolean value or something.
					appendTo.append("<" + currKey.toLowerCase() + "/>\n");
				} else {
					appendTo.append("<" + currKey.toLowerCase() + ">" + (currValue == null ? null : encoder.encode(currValue)) + "</" + currKey.toLowerCase() + ">\n");
				}
			}
		}

		//Now that we took care of the shared parameters, we need to output the values
		if(fieldValue instanceof DateValue && !fieldValue.hasValue()) {
			// An empty date is written as a fixed placeholder of 4501-01-01 00:00:00 on a calendar
			// in the default time zone. It is built once and cached in a static. If two threads
			// build it at once, each stores an equivalent string.
			if(outlookNullDateString==null) {
				GregorianCalendar tempCalendar = new GregorianCalendar();
				tempCalendar.set(4501,Calendar.JANUARY,1,0,0,0);
				outlookNullDateString = IcalDateFormat.getDate(tempCalendar, true);
			}
			appendTo.append(outlookNullDateString);
		} else if(fieldValue instanceof CompaniesValue) {
			CompaniesValue companiesValue = (CompaniesValue)fieldValue;
			// The companies text is written twice, once directly inside the field element and once
			// wrapped in an item element.
			String tempValue = getFieldValueString(companiesValue, "companies");
			appendTo.append(tempValue);
			appendTo.append("<item>");
			appendTo.append(tempValue);
			appendTo.append("</item>\n");			
		} else if(fieldValue instanceof AddressValue) {
			AddressValue addressValue = (AddressValue)fieldValue;
			// These parts are skipped only when null. An empty string still produces an empty
			// element.
			if(addressValue.getCity() != null) {
				appendTo.append("<locality>" + encoder.encode(addressValue.getCity()) + "</locality>\n");
			}
			if(addressValue.getCountry() != null) {
				appendTo.append("<ctry>" + encoder.encode(addressValue.getCountry()) + "</ctry>\n");
			}
			if(addressValue.getPostalCode() != null) {
				appendTo.append("<pcode>" + encoder.encode(addressValue.getPostalCode()) + "</pcode>\n");
			}
			if(addressValue.getState() != null) {
				appendTo.append("<region>" + encoder.encode(addressValue.getState()) + "</region>\n");
			}

			//We need to handle the street lines.
			appendTo.append("<street>");
			boolean newLine=false;
			// PO box, street1 and street2 are joined with an encoded newline, skipping null or
			// empty parts, so separators only fall between present parts. For example, no PO box,
			// "1 Main" and "Apt 2" give "1 Main", an encoded newline, then "Apt 2". The street
			// element is written even when all three are empty.
			if(addressValue.getPoBox()!=null && addressValue.getPoBox().length()>0) {
				appendTo.append(encoder.encode(addressValue.getPoBox()));
				newLine=true;
			}
			if(addressValue.getStreet1()!=null && addressValue.getStreet1().length()>0) {
				if(newLine) {
					appendTo.append(encoder.encode("\n"));
				}
				appendTo.append(encoder.encode(addressValue.getStreet1()));
				newLine=true;
			}
			if(addressValue.getStreet2()!=null && addressValue.getStreet2().length()>0) {
				if(newLine) {
					appendTo.append(encoder.encode("\n"));
				}
				appendTo.append(encoder.encode(addressValue.getStreet2()));
				newLine=true;
			}
			appendTo.append("</street>\n");
		} else if(fieldValue instanceof CategoriesValue) {
			CategoriesValue categoryValue = (CategoriesValue)fieldValue;
			// As with companies, the categories text appears both as direct content and inside an
			// item element. Each occurrence is rebuilt by its own getFieldValueString call.
			appendTo.append(getFieldValueString(categoryValue, "categories"));			
			appendTo.append("<item>");
			appendTo.append(getFieldValueString(categoryValue, "categories"));
			appendTo.append("</item>\n");
		} else if(fieldValue instanceof TelephoneValue) {
			TelephoneValue telephoneValue = (TelephoneValue)fieldValue;
			appendTo.append("<number>" + encoder.encode(telephoneValue.getPhoneNumber()) + "</number>\n");
		} else if(fieldValue instanceof EmailValue) {
			EmailValue emailValue = (EmailValue)fieldValue;
			
			// When getEncode() is false the user id is written exactly as stored, so any markup
			// characters in it go straight into the output.
			if(emailValue.getEncode()) {
				appendTo.append("<userid>" + encoder.encode(emailValue.getUserID()) + "</userid>\n");
			} else {
				appendTo.append("<userid>" + emailValue.getUserID() + "</userid>\n");
			}
			
		} else if(fieldValue instanceof IMValue) {
			IMValue imValue = (IMValue)fieldValue;
			appendTo.append("<userid>" + encoder.encode(imValue.getUserID()) + "</userid>\n");
		} else if(fieldValue instanceof NameValue) {
			NameValue nameValue = (NameValue)fieldValue;
			// Family is always written. The other name parts appear only when non-null, in the
			// order given, not alphabetically.
			appendTo.append("\n<family>" + encoder.encode(nameValue.getLast()) + "</family>\n");
			if(nameValue.getFirst()!=null) {
				appendTo.append("<given>" + encoder.encode(nameValue.getFirst()) + "</given>\n");
			}
			if(nameValue.getMiddle()!=null) {
				appendTo.append("<middle>" + encoder.encode(nameValue.getMiddle()) + "</middle>\n");
			}
			if(nameValue.getInitials()!=null) {
				appendTo.append("<initials>" + encoder.encode(nameValue.getInitials()) + "</initials>\n");
			}
			if(nameValue.getSuffix()!=null) {
				appendTo.append("<suffix>" + encoder.encode(nameValue.getSuffix()) + "</suffix>\n");
			}
			if(nameValue.getPrefix()!=null) {
				appendTo.append("<prefix>" + encoder.encode(nameValue.getPrefix()) + "</prefix>\n");
			}
		} else if(fieldValue instanceof OrganizationValue) {
			OrganizationValue organizationValue = (OrganizationValue)fieldValue;
			if(organizationValue.getName()!=null) {
				appendTo.append("\n<orgname>" + encoder.encode(organizationValue.getName()) + "</orgname>\n");
			}
			if(organizationValue.getUnit()!=null) {
				appendTo.append("<orgunit>" + encoder.encode(organizationValue.getUnit()) + "</orgunit>\n");
			}
			if(organizationValue.getOffice()!=null) {
				appendTo.append("<officelocation>" + encoder.encode(organizationValue.getOffice()) + "</officelocation>\n");
			}			
		} else if(fieldValue instanceof DistributionListMemberValue) {
			DistributionListMemberValue memberValue = (DistributionListMemberValue)fieldValue;
			if(memberValue.getEmailAddress() != null) {
				appendTo.append("\n<x-peltetix-distribution-list-email>" + encoder.encode(memberValue.getEmailAddress()) + "</x-peltetix-distribution-list-email>\n");
			}
			if(memberValue.getGuid() != null) {
				appendTo.append("<x-peltetix-distribution-list-server-guid>" + encoder.encode(memberValue.getGuid()) + "</x-peltetix-distribution-list-server-guid>\n");
			}
			if(memberValue.getDisplayName() != null) {
				appendTo.append("<x-peltetix-distribution-list-display-name>" + encoder.encode(memberValue.getDisplayName()) + "</x-peltetix-distribution-list-display-name>\n");
			}
		} else if( fieldValue instanceof URLValue) {
            URLValue urlValue = (URLValue)fieldValue;
            appendTo.append("<url>" + encoder.encode(urlValue.getURL()) + "</url>\n");
		} else if(fieldValue instanceof UserPropertyField) {
			UserPropertyField userField = (UserPropertyField)fieldValue;
			appendTo.append("\n\t<name>" + encoder.encode(userField.getName()) + "</name>\n");
			appendTo.append("\t<value>" + encoder.encode(userField.getValue()) + "</value>\n");
		} else if(fieldValue instanceof FlagValue) {
			FlagValue flagValue = (FlagValue)fieldValue;
			if(flagValue.getStatus()!=null) {
				appendTo.append("<status>" + encoder.encode(flagValue.getStatus()) + "</status>\n");
			}
			if(flagValue.getAction()!=null) {
				appendTo.append("<action>" + encoder.encode(flagValue.getAction()) + "</action>\n");
			}
			if(flagValue.getDue()!=null) {
				appendTo.append("<due>" + encoder.encode(IcalDateFormat.getDate(flagValue.getDue(), true)) + "</due>\n");
			}
		} else if(fieldValue instanceof YomiValue) {
			YomiValue yomiValue = (YomiValue)fieldValue;
			if(yomiValue.getOrganizationName() != null) {
				appendTo.append("\t<orgname>" + encoder.encode(yomiValue.getOrganizationName()) + "</orgname>\n");
			}
			if(yomiValue.getGivenName() != null) {
				appendTo.append("\t<given>" + encoder.encode(yomiValue.getGivenName()) + "</given>\n");
			}
			if(yomiValue.getFamilyName() != null) {
				appendTo.append("\t<family>" + encoder.encode(yomiValue.getFamilyName()) + "</family>\n");
			}
		} else if(fieldValue instanceof NetmeetingValue) {
			NetmeetingValue netmeetingValue = (NetmeetingValue)fieldValue;
			if(netmeetingValue.getUserID() != null) {
				appendTo.append("\t<userid>" + encoder.encode(netmeetingValue.getUserID()) + "</userid>\n");
			}
			if(netmeetingValue.getServerUrl() != null) {
				appendTo.append("\t<url>" + encoder.encode(netmeetingValue.getServerUrl()) + "</url>\n");
			}
		} else {
			// Types not listed above fall back to the shared string conversion, using the field
			// name as given.
			appendTo.append(getFieldValueString(fieldValue, fieldName));
		}
		
		//Output the ending tag.
		appendTo.append("</" + fieldName.toLowerCase() + ">\n");		
	}


	/**
	 * Returns the value portion of the property.
	 * @param value The value of the field.
	 * @param fieldName The name of the field.
	 * @return The value portion of the property.
	 * @throws UnsupportedObjectException
	 * @throws EncodingException
 	 */
	protected String getFieldValueString(FieldValue value, String fieldName) throws UnsupportedObjectException, EncodingException {
		// Delegates unchanged to the shared conversion.
		String fieldValue = super.getFieldValueString(value, fieldName);

		return fieldValue;
	}


	/**
	 * Parses the given source string and adds its contents to the given vcard.
	 * @param vcard The vcard to append the parsed contents to.
	 * @param source The source string to parse.
	 * @throws NullPointerException if the source is null.
	 * @throws ParseException if there is a parsing error.
	 * @throws UnsupportedObjectException
	 * @throws ChildNotSupportedException
	 * @throws DecodingException
	 */
	public void parse(VCard vcard, StringBuffer source) throws NullPointerException, ParseException, UnsupportedObjectException, ChildNotSupportedException, DecodingException {
		if(source==null) {
			throw new NullPointerException("The specified source string cannot be null");
		}

		//Create a new parser.
		DomParser parser = new DomParser();
		SimpleNode rootNode=null;

		try {
			//Parse it.
			rootNode = parser.parseXmlString(source.toString());
		} catch (Exception e) {
			logger.error("Could not parse xml source", e);
			// The underlying exception is only logged, and the error offset is always reported as
			// 0.
			throw new ParseException("Could not parse the xcard source string.", 0);
		}

		//Process it.
		process(vcard, rootNode);
	}

	/**
	 * Processes the given parsed xml and adds its contents to the given vcard.
	 * @param vcard The vcard to append the xml contents to.
	 * @param rootNode The root note of the parsed xcard file.
	 * @throws UnsupportedObjectException
	 * @throws NullPointerException
	 * @throws ParseException
	 * @throws ChildNotSupportedException
	 * @throws DecodingException
	 */
	public void process(VCard vcard, SimpleNode rootNode) throws NullPointerException, ParseException, UnsupportedObjectException, ChildNotSupportedException, DecodingException {
		Vector nodeList = new Vector();

		if(rootNode.getName().equalsIgnoreCase("xcard")) {
			rootNode.getChildNodeList(nodeList);
			// The xcard wrapper is optional. When present with exactly one child, that child must
			// be vcard or a ParseException is thrown. With zero or several children, rootNode
			// stays xcard and the check below throws UnsupportedObjectException instead.
			if(nodeList.size()==1) {
				rootNode = (SimpleNode)nodeList.elementAt(0);

				if(!rootNode.getName().equalsIgnoreCase("vcard")) {
					throw new ParseException("Error: The child element of xcard was not " + "vcard.  It was: " + rootNode.getName(), 0);
				}
			}
		}

		// A bare vcard root is accepted. Names are compared ignoring case, so the xCard and vCard
		// tags written by startObject parse back.
		if(!rootNode.getName().equalsIgnoreCase("vcard")) {
			throw new UnsupportedObjectException("The root element: vcard was not present.");
		}

		//Now let's process it.
		processInternal(vcard, rootNode);
	}

	/**
	 * Used to process the parsed xcard file.  This is used recursively when we reach
	 * new child objects with the xml file.
	 * @param object The object to append the parsed xcard file to.
	 * @param currNode The root node of the parsed xcard file.
	 * @throws ParseException
	 * @throws ChildNotSupportedException
	 * @throws UnsupportedObjectException
	 * @throws DecodingException
	 */
	private void processInternal(VObject object, SimpleNode currNode)
	    throws ParseException, ChildNotSupportedException, UnsupportedObjectException, DecodingException {
		Vector childNodes = new Vector();

		//Get the children.
		currNode.getChildNodeList(childNodes);

		//Process them all.
		for (int x = 0; x < childNodes.size(); ++x) {
			SimpleNode childNode = (SimpleNode)childNodes.elementAt(x);

			//Check if it is an object or field.
			if (isChildObject(childNode.getName())) {
				//It is an object.  Create one.
				VObject childObject = getObjectInstance(childNode.getName());
				// The child object is filled completely before being attached to its parent, so
				// nested objects are built depth first.
				processInternal(childObject, childNode);
				object.addChild(childObject);
			} else {
				//It is a field.  Get the field.
				Field currentField = getField(childNode);

				//Now add it.
				if(!object.populateField(currentField)) {
				}
			}
		}
	}

	/**
	 * Used to create a Field during the parsing of the xcard.
	 * @param currentNode The current xml node being parsed.
	 * @return The newly created field.
	 * @throws ParseException
	 * @throws DecodingException
	 */
	protected Field getField(SimpleNode currentNode) throws ParseException, DecodingException {
		//Get the info from the xml.
		Map newFieldParameters= currentNode.getAttributeMap();
		String newFieldName = currentNode.getName();
		String newFieldValue = currentNode.getValue();
		// The literal text "null" is read as empty, so a value written out as "null" comes back as
		// an empty string rather than that word.
		if(newFieldValue==null || newFieldValue.equals("null")) {
			newFieldValue="";
		}

		//Now we needed a few more things like end of field elements.
		Vector childNodes = new Vector();

		//Get the children.
		currentNode.getChildNodeList(childNodes);

		//Process them all.
		for (int x = 0; x < childNodes.size(); ++x) {
			SimpleNode childNode = (SimpleNode)childNodes.elementAt(x);

			//Add these children to the parameters.
			newFieldParameters.put(childNode.getName(), childNode.getValue());
		}

		//Create a FieldParameters object.
		FieldParameters fieldParameters = new FieldParameters();
		// The copy is taken before the removals below. fieldParameters therefore still carries
		// encoding, quoted-printable and charset into getFieldValue, and only newFieldParameters
		// loses them.
		fieldParameters.putAll(newFieldParameters);

		//Delete certain parameters since they are only used for encoding/decoding.
		newFieldParameters.remove("encoding");
		newFieldParameters.remove("quoted-printable");
		newFieldParameters.remove("charset");

		//Now lets create the value.
		FieldValue fieldValue=getFieldValue(newFieldName, newFieldValue, fieldParameters);

		//Create a new Field.
		Field newField = VField.getInstance(newFieldName, fieldValue);

		//Filter the new Field.
		filterField(newField);

		//Return it.
		return newField;
	}
}
