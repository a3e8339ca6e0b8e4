package com.peltetix.server.formats.icalendar;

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
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.DecodingException;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.EncodingException;
import com.peltetix.server.formats.types.AttendeeValue;
import com.peltetix.server.formats.types.CategoriesValue;
import com.peltetix.server.formats.types.CompaniesValue;
import com.peltetix.server.formats.types.DateValue;
import com.peltetix.server.formats.types.NetShowValue;
import com.peltetix.server.formats.types.RecurrenceValue;
import com.peltetix.server.formats.types.StringValue;
import com.peltetix.server.formats.types.TriggerValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

/**
 * This class is responsible for parsing and generating an xCal object.
 */

public class XCalFormat extends AbstractFormat implements ObjectFormatter
{
	/**
	 * Used to log the debug messages.
	 */
	private static final Logger logger = Logger.getLogger(XCalFormat.class.getName());
	
	/**
	 * Cached date string written in place of a date field that has no value, so that
	 * an empty date is still present in the output.
	 */
	private static String outlookNullDateString = null;

	/** Creates a new instance of XCalFormat */
	public XCalFormat(Encoder inEncoder, Decoder inDecoder)
	{
		super(inEncoder, inDecoder);
	}
	
	/**
	 * Appends the object tag to the string buffer. For xCal this would be
	 * &lt;vcalendar&gt;.
	 * Before the object tag, this will also prepend the iCalendar root tag, if
	 * we are dealing with a vcalendar object tag.
	 * @param objectName The name of the object to append.
	 * @param appendTo The string buffer to append to.
	 */
	protected void startObject(String objectName, StringBuffer appendTo)
	{
		// if the object name == vcalendar, we want to add the root iCalendar
		// object as well. This has no name so we will just place it here.
		if (objectName.equalsIgnoreCase("vcalendar"))
			appendTo.append("<iCalendar>\n");
		appendTo.append("<" + objectName.toLowerCase() + ">\n");
	}
	
	/**
	 * Appends the end object tag to the string buffer. For xCal this would be
	 * &lt;/vcalendar&gt;.
	 * After the object tag, this will also append the iCalendar root tag, if
	 * we are dealing with a vcalendar object tag.
	 * @param objectName The name of the object to append.
	 * @param appendTo The string buffer to append to.
	 */
	protected void endObject(String objectName, StringBuffer appendTo)
	{
		appendTo.append("</" + objectName.toLowerCase() + ">\n");
		// if the object name == vcalendar, we want to add the root iCalendar
		// object as well. This has no name so we will just place it here.
		if (objectName.equalsIgnoreCase("vcalendar"))
			appendTo.append("</iCalendar>\n");
	}
	
	/**
	 * Formats a single field value into the buffer.
	 * @param fieldName The name of the field to append.
	 * @param fieldValue The value of the field to append.
	 * @param appendTo The string buffer to append to.
	 * @param includeIfNull If this is true, then we will append this field, even if the field value
	 * is null. If we are attempting to use a date value, then this will place an empty date if the
	 * field value is null.
	 * @exception UnsupportedObjectException Thrown if the specified object as shown by the field 
	 * value is not supported by this format.
	 * @exception EncodingException Thrown if we are unable to encode a string.
	 */
	public void format(String fieldName, FieldValue fieldValue, 
			StringBuffer appendTo, boolean includeIfNull) throws UnsupportedObjectException, 
			EncodingException
	{
		if (fieldValue == null)
		{
			// With no value, a blank instance for this field name is looked up. Only a date field
			// is then forced out, written as the null-date marker; any other type falls through to
			// the include check with a null value.
			FieldValue tempFieldValue = getFieldValueInstance(fieldName, null);
			if (tempFieldValue instanceof DateValue)
			{
				fieldValue = tempFieldValue;
				includeIfNull = true;
			}
		}

		// A value object that reports no value counts as empty here, just like a null one.
		if (includeIfNull == false && 
				(fieldValue == null || fieldValue.hasValue() == false))
			return;

		// Reached only when includeIfNull is true and no value exists, giving an empty pair such
		// as <summary></summary>.
		if (fieldValue == null)
		{
			appendTo.append("<" + fieldName.toLowerCase() + "></" + fieldName.toLowerCase() + ">\n");
			return;
		}

		// The attendee details are put into the map returned by getParameters, so the loop below
		// writes them as attributes alongside any other parameters.
		Map fieldParameters = fieldValue.getParameters();

		if (fieldValue instanceof AttendeeValue)
		{
			fieldParameters.put("role", ((AttendeeValue)fieldValue).getRole());
			fieldParameters.put("rsvp", ((AttendeeValue)fieldValue).getRole());
			fieldParameters.put("cn", ((AttendeeValue)fieldValue).getDisplayName());
		}

		// Element and attribute names are always lowercased. Attribute values go through the
		// encoder, but names do not.
		appendTo.append("<" + fieldName.toLowerCase());
		if (fieldParameters.size() > 0)
		{
			Set keys = fieldParameters.keySet();
			Iterator keyIter = keys.iterator();
			while (keyIter.hasNext())
			{
				appendTo.append(" ");
				String currKey = (String)keyIter.next();
				appendTo.append(currKey.toLowerCase() + "=\"" +
						cleanParameterString((String)fieldParameters.get(currKey),
						encoder) + "\"");
			}
		}
		appendTo.append(">");

		if (fieldValue instanceof DateValue && fieldValue.hasValue() == false)
		{
			// A date without a value is written as the fixed date 4501-01-01
			// (local midnight), which stands for a null date.
			if (outlookNullDateString == null)
			{
				// Computed once, with the default zone in force at first use, and reused for every
				// later null date.
				GregorianCalendar tempCalendar = new GregorianCalendar();
				tempCalendar.set(4501, Calendar.JANUARY, 1, 0, 0, 0);
				TimeZone defaultTimeZone = TimeZone.getDefault();
				// The default zone's offset at that date is subtracted, so the instant moves back
				// by that offset. For example, with +02:00 local midnight becomes 22:00 local on
				// the previous day.
				long offset = defaultTimeZone.getOffset(
						tempCalendar.get(Calendar.ERA),
						tempCalendar.get(Calendar.YEAR),
						tempCalendar.get(Calendar.MONTH),
						tempCalendar.get(Calendar.DAY_OF_MONTH),
						tempCalendar.get(Calendar.DAY_OF_WEEK),
						tempCalendar.get(Calendar.MILLISECOND));
				// The int cast holds for any offset under about 24 days in milliseconds, which
				// covers every zone offset.
				tempCalendar.add(Calendar.MILLISECOND, (int)(-1*offset));
				outlookNullDateString = IcalDateFormat.getDate(tempCalendar, true);
			}
			appendTo.append(outlookNullDateString);
		}
		else if (fieldValue instanceof CategoriesValue)
		{
			// categories are written as the value itself followed by an item
			// element holding the same value.
			CategoriesValue categoryValue = (CategoriesValue)fieldValue;
			// CategoriesValue is a StringValue, so the text is encoded once here and written
			// twice: once as the element text and once inside <item>.
			String tempValue = this.getFieldValueString(categoryValue);
			appendTo.append(tempValue);
			appendTo.append("<item>");
			appendTo.append(tempValue);
			appendTo.append("</item>\n");
		}
		else if (fieldValue instanceof CompaniesValue)
		{
			// companies are written as the value itself followed by an item
			// element holding the same value.
			CompaniesValue companiesValue = (CompaniesValue)fieldValue;
			// Same layout as categories: the encoded text, then the same text again inside <item>.
			String tempValue = this.getFieldValueString(companiesValue);
			appendTo.append(tempValue);
			appendTo.append("<item>");
			appendTo.append(tempValue);
			appendTo.append("</item>\n");
		}
		else if (fieldValue instanceof NetShowValue)
		{
			NetShowValue netShowValue = (NetShowValue)fieldValue;
			appendTo.append("<url>");
			appendTo.append(encoder.encode(netShowValue.getUrl()));
			appendTo.append("</url>\n");
		}
		else if (fieldValue instanceof AttendeeValue)
		{
			// attendees are written as their email address only; the other
			// details were added as parameters above.
			AttendeeValue tempValue = (AttendeeValue)fieldValue;
			// Only the address goes in the body; a leading mailto: was already removed when it was
			// set.
			appendTo.append(encoder.encode(tempValue.getEmailAddress()));
		}
		else
		{
			// every other field is either a simple text field, or is at least
			// handled by getFieldValueString.
			appendTo.append(this.getFieldValueString(fieldValue));
		}
		appendTo.append("</" + fieldName.toLowerCase() + ">\n");
	}
	
	/**
	 * Parses the source string, and appends the objects to the given vCalendar object.
	 * @param vCalendar The vCalendar object to append the objects to.
	 * @param source The source object to be parsed.
	 * @exception NullPointerException Thrown if the specified object or string is null.
	 * @exception ParseException Thrown if there is trouble parsing the current object.
	 * @exception UnsupportedObjectException Thrown when a an object tag is returned that does
	 * not belong here such as &lt;ics/&gt;.
	 * @exception ChildNotSupportedException Thrown if you attempt to add a child to a property.
	 */
	public VCalendar parse(VCalendar vCalendar, StringBuffer source) throws 
			NullPointerException, ParseException, UnsupportedObjectException,
			ChildNotSupportedException
	{
		// Only the source is checked here; vCalendar is passed on to process as given.
		if (source == null)
			throw new NullPointerException("The specified source string cannot be null");

		DomParser parser = new DomParser();
		SimpleNode rootNode = null;
		try
		{
			// Any parser failure becomes a ParseException at offset 0; the cause is only logged.
			rootNode = parser.parseXmlString(source.toString());
		}
		catch (Exception e)
		{
			logger.error("Could not parse xml source", e);
			throw new ParseException("Could not parse the xcal source string.", 0);
		}
		return process(vCalendar, rootNode);
	}
	
	/**
	 * While the first parse method parses the xml source input document into a DOM tree, this 
	 * method processes that tree into a vCalendar object.
	 * @param vCalendar The vCalendar object to append the objects to.
	 * @param rootNode The root node of the XML document to process.
	 * @exception NullPointerException Thrown if the specified object or string is null.
	 * @exception ParseException Thrown if there is trouble parsing the current object.
	 * @exception UnsupportedObjectException Thrown when a an object tag is returned that does
	 * not belong here such as &lt;ics/&gt;.
	 * @exception ChildNotSupportedException Thrown if you attempt to add a child to a property.
	 */
	public VCalendar process(VCalendar vCalendar, SimpleNode rootNode) 
			throws NullPointerException, ParseException, UnsupportedObjectException, ChildNotSupportedException
	{
		// the first node should be the root node. Do a bit of rudimentary 
		// checking, just to make sure that there isn't anything crazy floating 
		// around in here that would throw off the algorithm below.
		Vector nodeList = new Vector();
		rootNode.getChildNodeList(nodeList);
		// Two roots are accepted: <iCalendar> wrapping exactly one <vcalendar>, or a bare
		// <vcalendar>. Zero or several children under <iCalendar> throw.
		if (rootNode.getName().equalsIgnoreCase("icalendar"))
		{
			if (nodeList.size() == 1)
				rootNode = (SimpleNode)nodeList.elementAt(0);
			if (nodeList.size() != 1 || rootNode.getName().equalsIgnoreCase("vcalendar") == false)
				throw new UnsupportedObjectException("Expected the vcalendar element to be the " +
						"first child of the icalendar tag.");
		}
		if (rootNode.getName().equalsIgnoreCase("vcalendar") == false)
			throw new UnsupportedObjectException("The root element: vcalendar was not " +
					"present.");

		// Top level starts with no base object; the first one created below becomes the base.
		process(vCalendar, rootNode, null);
		return vCalendar;
	}
	
	/**
	 * Processes the currentNode and sets any of it's children on the specified object. If a 
	 * child of this currNode is another object, then we create that object and make sure to call 
	 * process on it.
	 */
	private void process(VAbstractObject object, SimpleNode currNode, VBaseObject baseObject) 
				throws ParseException, ChildNotSupportedException, UnsupportedObjectException
	{
		Vector childNodes = new Vector();
		currNode.getChildNodeList(childNodes);
		for (int x = 0; x < childNodes.size(); x++)
		{
			SimpleNode childNode = (SimpleNode)childNodes.elementAt(x);
			if (isChildObject(childNode.getName()))
			{
				// the child node is another object. We should create the 
				// object, add this object to the main object, and process this
				// child object with this same algorithm.
				VAbstractObject childObject = null;
				if (object instanceof VCalendar)
				{
					// reuse the event or todo that the VCalendar already
					// holds, if there is one.
					if (childNode.getName().equalsIgnoreCase("vevent"))
						childObject = ((com.peltetix.server.formats.icalendar.VCalendar)object).getEvent();
					else if (childNode.getName().equalsIgnoreCase("vtodo"))
						childObject = ((com.peltetix.server.formats.icalendar.VCalendar)object).getTodo();
				}
				if (childObject == null)
				{
					childObject = getObjectInstance(childNode.getName(), baseObject);
					// Only the first VBaseObject made at this level becomes the base; later
					// siblings and all deeper objects are created against that same base.
					if (childObject instanceof VBaseObject && baseObject == null)
						baseObject = (VBaseObject)childObject;
					object.addChild(childObject);
				}
				process(childObject, childNode, baseObject);
			}
			else
			{
				// the child node is not another object, therefore we should 
				// create the field, and set it on the supplied object.
				Field currentField = getField(childNode, object, decoder);
				// The result is ignored, so an unaccepted field is dropped without error.
				if (object.populateField(currentField) == false)
				{
					// fields the object does not accept are ignored.
				}
			}
		}
	}
	
	/**
	 * Converts a DOM node into a Field to be placed in an object.
	 */
	protected static Field getField(SimpleNode currentNode, VAbstractObject currentObject, 
				Decoder decoder) throws ParseException
	{
		// Attributes and child elements are merged into one parameter map. A child element with
		// the same name as an attribute replaces the attribute's value.
		Map newFieldParameters = currentNode.getAttributeMap();
		String newFieldName = currentNode.getName();
		String newFieldValue = currentNode.getValue();
		
		// the child nodes become additional parameters.
		Vector childNodes = new Vector();
		currentNode.getChildNodeList(childNodes);
		
		for (int x = 0; x < childNodes.size(); x++)
		{
			SimpleNode childNode = (SimpleNode)childNodes.elementAt(x);
			newFieldParameters.put(childNode.getName(), childNode.getValue());
		}
		
		// decode the parameter values; a value that cannot be decoded is kept as it is.
		FieldParameters fieldParameters = new FieldParameters();
		Iterator keyIter = newFieldParameters.keySet().iterator();
		while (keyIter.hasNext())
		{
			Object key = keyIter.next();
			String value = (String)newFieldParameters.get(key);
			// Parameters with a null value are left out of the field entirely.
			if (value != null)
			{
				// A value that fails to decode is kept in its raw form rather than failing the
				// whole field.
				try
				{ value = decoder.decode(value); }
				catch (DecodingException e)
				{}
				fieldParameters.put(key, value);
			}
		}
		
		FieldValue fieldValue = getFieldValue(newFieldName, newFieldValue, fieldParameters,
				currentObject);
		Field newField = VField.getInstance(newFieldName, fieldValue);
		return newField;
	}
	
	/**
	 * Returns a String representing the given FieldValue that is suitable to be written 
	 * out to the xml stream. Time values are written as UTC date-time strings.
	 */
	public String getFieldValueString(FieldValue value) throws UnsupportedObjectException,
				EncodingException
	{
		String retValue = "";
		// An empty value of any type returns an empty string and never reaches the type checks or
		// the exception.
		if (value.hasValue())
		{
			if (value instanceof DateValue)
			{
				DateValue dateValue = (DateValue)value;
				// Dates are always written in GMT, whatever the calendar's own zone. For example,
				// 09:30 in a +01:00 zone is written as T083000Z.
				SimpleDateFormat dateFormatter = 
							new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
				dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
				Calendar tempDateValue = new GregorianCalendar();
				tempDateValue.setTime(dateValue.getValue().getTime());
				retValue = dateFormatter.format(tempDateValue.getTime());
			}
			else if (value instanceof StringValue)
			{
				StringValue stringValue = (StringValue)value;
				retValue = encoder.encode(stringValue.getValue());
			}
			else if (value instanceof RecurrenceValue)
				retValue = getRecurrenceValueString((RecurrenceValue)value);
			else if (value instanceof TriggerValue)
			{
				Calendar retDate = ((TriggerValue)value).getDate();
				// Trigger dates use the same GMT pattern as ordinary dates.
				SimpleDateFormat dateFormatter = 
					new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
				dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
				retValue = dateFormatter.format(retDate.getTime());
			}
			else
			{
				// Any other value type with content throws here, including types not listed above.
				throw new UnsupportedObjectException("Could not handle object of type: " +
						value.getClass().getName());
			}
		}
		return retValue;
	}

	/**
	 * Encodes a parameter value before it is added to the xCal stream.
	 * @param inValue The string to encode before it is added to the xCal stream.
	 * @param encoder The encoder to apply to the string.
	 * @return The encoded string value that can be added to the xCal stream.
	 * @exception EncodingException Thrown if we are unable to encode the specified string.
	 */
	public static String cleanParameterString(String inValue, Encoder encoder) throws EncodingException
	{
		return encoder.encode(inValue);
	}
}
