package com.peltetix.server.formats.vcard;

import com.reusable.logging.Logger;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.formats.ChildNotSupportedException;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldFilter;
import com.peltetix.server.formats.FieldParameters;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.FormattableObject;
import com.peltetix.server.formats.ObjectFormatter;
import com.peltetix.server.formats.UnsupportedObjectException;
import com.peltetix.server.formats.VObject;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.DecodingException;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.EncodingException;
import com.peltetix.server.formats.types.CategoriesValue;
import com.peltetix.server.formats.types.DateValue;
import com.peltetix.server.formats.types.StringValue;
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

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * Base for vCard formatters. It maps field names to value types, splits and joins the ';'
 * separated parts, and converts dates. Subclasses supply the object framing, the actual parsing
 * and the per-field output. The field filter and the time zone map are per-instance state held
 * across the steps of one call.
 */
public abstract class AbstractFormat implements ObjectFormatter

	{
	private final static Logger logger = Logger.getLogger(AbstractFormat.class.getName());
	
	public static final String icalDateTimeZuluFormat = "yyyyMMdd'T'HHmmss'Z'";
	
	public static final String icalDateFormat = "yyyyMMdd";
	
	public static final String icalDateTimeFormat = "yyyyMMdd'T'HHmmss";

	public static final String evolutionDateFormat = "yyyy-MM-dd";
	
	/**
	 * Formatters to handle the various date formats
	 */
	protected static DateFormat icalDateTimeZuluFormatter = new SimpleDateFormat(icalDateTimeZuluFormat);

	protected static DateFormat icalDateFormatter = new SimpleDateFormat(icalDateFormat);

	protected static DateFormat icalDateTimeFormatter = new SimpleDateFormat(icalDateTimeFormat);
	
	protected static DateFormat evolutionDateFormatter = new SimpleDateFormat(evolutionDateFormat);

	/**
	 * This flag is used when formatting to determine if the formatter should
	 * output dates in the local timezone or in UTC + the Z field
	 */
	private boolean outputLocalDates = false;

	/**
	 * The FieldFilter can be null, if it is non-null, then the Fields will be
	 * filtered before returning them to the client. This saves memory and time.
	 */
	private FieldFilter fieldFilter = null;

	/**
	 * Keeps track of all of the time zones that have been parsed as their
	 * instances are needed
	 */
	protected Map timeZoneMap = new HashMap();

	/**
	 * The VCard encoder for the formatter
	 */
	protected Encoder encoder = null;

	/**
	 * The VCard decoder for the formatter
	 */
	protected Decoder decoder = null;

	/**
	 * Creates an VCardFormatter with the given Encoder and Decoder.
	 * 
	 * @param inEncoder
	 *            The Encoder to use when encoding
	 * @param inDecoder
	 *            The Decoder to use when decoding
	 */
	protected AbstractFormat(Encoder inEncoder, Decoder inDecoder)
		{
		encoder = inEncoder;
		decoder = inDecoder;
		}

	/**
	 * Gets the Decoder for the Formatter
	 * 
	 * @return The Decoder
	 */
	public Decoder getDecoder()
		{
		return decoder;
		}

	/**
	 * Gets the Encoder for the Formatter
	 * 
	 * @return The Encoder
	 */
	public Encoder getEncoder()
		{
		return encoder;
		}

	/**
	 * Resets the Formatter state
	 */
	protected void reset()
		{
		// Cached time zones are kept only until the next reset.
		timeZoneMap.clear();
		}

	/**
	 * Filters out fields depending on whether or not they match on of the field
	 * names being filtered
	 * 
	 * @param inField
	 *            The Field to filter
	 */
	protected void filterField(Field inField)
		{
		// Without a filter, every field is kept.
		if (fieldFilter != null)
			{
			fieldFilter.filterField(inField);
			}
		}

	/**
	 * Sets the flag that determines whether or not date/times will be sent in
	 * the local timezones or in the default Zulu timezone
	 * 
	 * @param inValue
	 *            True to send the date/time values in the local timezones or
	 *            false to send them in the default Zulu timezone
	 */
	public void setOutputLocalDates(boolean inValue)
		{
		outputLocalDates = inValue;
		}

	/**
	 * Parses a vCard
	 * 
	 * @param icalString
	 *            The String that contains the vCard
	 * @return The VCard that was parsed
	 * @throws NullPointerException
	 *             Thrown if a NULL parameter is passed in or if an internal
	 *             exception is encountered
	 * @throws ParseException
	 *             Thrown if the vCard could not be parsed
	 * @throws UnsupportedObjectException
	 *             Thrown if an attempt is made to parse an unsupported object
	 * @throws ChildNotSupportedException
	 *             Thrown if an attempt is made to add an unsupported child
	 *             object
	 * @throws DecodingException
	 *             Thrown if an error occurs during decoding
	 */
	public VCard parse(String icalString)
		throws NullPointerException, ParseException, UnsupportedObjectException, ChildNotSupportedException, DecodingException
		{
		// The String overloads wrap the text in a StringBuffer. The overloads without a filter
		// leave fieldFilter as it is, which is null outside a filtered parse.
		return parse(new StringBuffer(icalString));
		}

	/**
	 * Parses a vCard
	 * 
	 * @param icalString
	 *            The StringBuffer that contains the vCard
	 * @return The VCard that was parsed
	 * @throws NullPointerException
	 *             Thrown if a NULL parameter is passed in or if an internal
	 *             exception is encountered
	 * @throws ParseException
	 *             Thrown if the vCard could not be parsed
	 * @throws UnsupportedObjectException
	 *             Thrown if an attempt is made to parse an unsupported object
	 * @throws ChildNotSupportedException
	 *             Thrown if an attempt is made to add an unsupported child
	 *             object
	 * @throws DecodingException
	 *             Thrown if an error occurs during decoding
	 */
	public VCard parse(StringBuffer icalString)
		throws NullPointerException, ParseException, UnsupportedObjectException, ChildNotSupportedException, DecodingException
		{
		VCard vcard = new VCard();
		parse(vcard, icalString);

		return vcard;
		}

	/**
	 * Parses a vCard
	 * 
	 * @param icalString
	 *            The String that contains the vCard
	 * @param fieldFilter
	 *            A list of fields that should be filtered out
	 * @return The VCard that was parsed
	 * @throws NullPointerException
	 *             Thrown if a NULL parameter is passed in or if an internal
	 *             exception is encountered
	 * @throws ParseException
	 *             Thrown if the vCard could not be parsed
	 * @throws UnsupportedObjectException
	 *             Thrown if an attempt is made to parse an unsupported object
	 * @throws ChildNotSupportedException
	 *             Thrown if an attempt is made to add an unsupported child
	 *             object
	 * @throws DecodingException
	 *             Thrown if an error occurs during decoding
	 */
	public VCard parse(String icalString, FieldFilter fieldFilter)
		throws NullPointerException, ParseException, UnsupportedObjectException, ChildNotSupportedException, DecodingException
		{
		return parse(new StringBuffer(icalString), fieldFilter);
		}

	/**
	 * Parses vCard data from the given String and stores it in the given vCard.
	 * 
	 * @param vcard
	 *            The VCard to store the parsed data in
	 * @param icalString
	 *            The String that contains vCard data
	 * @param fieldFilter
	 *            A list of fields that should be filtered out or NULL for no
	 *            filtering at all
	 * @throws NullPointerException
	 *             Thrown if a NULL parameter is passed in or if an internal
	 *             exception is encountered
	 * @throws ParseException
	 *             Thrown if the vCard could not be parsed
	 * @throws UnsupportedObjectException
	 *             Thrown if an attempt is made to parse an unsupported object
	 * @throws ChildNotSupportedException
	 *             Thrown if an attempt is made to add an unsupported child
	 *             object
	 * @throws DecodingException
	 *             Thrown if an error occurs during decoding
	 */
	public void parse(VCard vcard, String icalString, FieldFilter fieldFilter)
		throws NullPointerException, ParseException, UnsupportedObjectException, ChildNotSupportedException, DecodingException
		{
		parse(vcard, new StringBuffer(icalString), fieldFilter);
		}

	/**
	 * Parses vCard data from the given StringBuffer and stores it in the given
	 * vCard.
	 * 
	 * @param vcard
	 *            The VCard to store the parsed data in
	 * @param icalString
	 *            The StringBuffer that contains vCard data
	 * @param fieldFilter
	 *            A list of fields that should be filtered out or NULL for no
	 *            filtering at all
	 * @throws NullPointerException
	 *             Thrown if a NULL parameter is passed in or if an internal
	 *             exception is encountered
	 * @throws ParseException
	 *             Thrown if the vCard could not be parsed
	 * @throws UnsupportedObjectException
	 *             Thrown if an attempt is made to parse an unsupported object
	 * @throws ChildNotSupportedException
	 *             Thrown if an attempt is made to add an unsupported child
	 *             object
	 * @throws DecodingException
	 *             Thrown if an error occurs during decoding
	 */
	public void parse(VCard vcard, StringBuffer icalString, FieldFilter fieldFilter)
		throws NullPointerException, ParseException, UnsupportedObjectException, ChildNotSupportedException, DecodingException
		{
		// The filter is instance state only for the length of this call. It is cleared in finally,
		// so a later unfiltered parse, or one after a failure, never keeps it. Two parses running
		// at once on one instance would share it.
		this.fieldFilter = fieldFilter;

		try
			{
			parse(vcard, icalString);
			}
		finally
			{
			this.fieldFilter = null;
			}
		}

	/**
	 * Parses a vCard
	 * 
	 * @param icalString
	 *            The StringBuffer that contains the vCard
	 * @param fieldFilter
	 *            A list of fields that should be filtered out
	 * @return The VCard that was parsed
	 * @throws NullPointerException
	 *             Thrown if a NULL parameter is passed in or if an internal
	 *             exception is encountered
	 * @throws ParseException
	 *             Thrown if the vCard could not be parsed
	 * @throws UnsupportedObjectException
	 *             Thrown if an attempt is made to parse an unsupported object
	 * @throws ChildNotSupportedException
	 *             Thrown if an attempt is made to add an unsupported child
	 *             object
	 * @throws DecodingException
	 *             Thrown if an error occurs during decoding
	 */
	public VCard parse(StringBuffer icalString, FieldFilter fieldFilter)
		throws NullPointerException, ParseException, UnsupportedObjectException, ChildNotSupportedException, DecodingException
		{
		VCard vcard = new VCard();
		parse(vcard, icalString, fieldFilter);

		return vcard;
		}

	/**
	 * Parses a vCard
	 * 
	 * @param vcard
	 *            The VCard to store the parsed data in
	 * @param icalString
	 *            The StringBuffer that contains the vCard
	 * @throws ParseException
	 *             Thrown if the vCard could not be parsed
	 * @throws UnsupportedObjectException
	 *             Thrown if an attempt is made to parse an unsupported object
	 * @throws ChildNotSupportedException
	 *             Thrown if an attempt is made to add an unsupported child
	 *             object
	 * @throws DecodingException
	 *             Thrown if an error occurs during decoding
	 */
	public abstract void parse(VCard vcard, StringBuffer icalString)
		throws NullPointerException, ParseException, UnsupportedObjectException, ChildNotSupportedException, DecodingException;

	/**
	 * Formats an VCard object into a String
	 * 
	 * @param formattableObject
	 *            The object to format
	 * @return A String containing an VCard with the data from the given VCard
	 * @throws UnsupportedObjectException
	 *             Thrown if the given VCard could not be formatted
	 * @throws EncodingException
	 *             Thrown if an encoding exception is encountered during
	 *             formatting
	 */
	public String format(FormattableObject formattableObject)
		throws UnsupportedObjectException, EncodingException
		{
		StringBuffer retBuffer = new StringBuffer();
		format(formattableObject, retBuffer);
		return retBuffer.toString();
		}

	/**
	 * Formats an VCard object into a String buffer
	 * 
	 * @param formattableObject
	 *            The object to format
	 * @param retBuffer
	 *            The StringBuffer to use for formatting
	 * @throws UnsupportedObjectException
	 *             Thrown if the given VCard could not be formatted
	 * @throws EncodingException
	 *             Thrown if an encoding exception is encountered during
	 *             formatting
	 */
	public void format(FormattableObject formattableObject, StringBuffer retBuffer)
		throws UnsupportedObjectException, EncodingException
		{
		// A null object appends nothing, not even the start and end markers.
		if (formattableObject == null)
			{
			return;
			}

		// The object's own output sits between the start and end markers built from its object
		// name.
		startObject(formattableObject.getObjectName(), retBuffer);
		formattableObject.format(this, retBuffer);
		endObject(formattableObject.getObjectName(), retBuffer);
		}

	/**
	 * Formats a Field for the current formatter
	 * 
	 * @param field
	 *            The Field to format
	 * @param appendTo
	 *            The StringBuffer to append the formatted Field to
	 * @throws UnsupportedObjectException
	 *             Thrown if an Object for which an Formatter could not be
	 *             found, is encountered
	 * @throws EncodingException
	 *             Thrown if an error occurred during encoding
	 */
	public void format(Field field, StringBuffer appendTo)
		throws UnsupportedObjectException, EncodingException
		{
		format(field.getName(), field.getValue(), appendTo);
		}

	/**
	 * Formats a Field for the current formatter
	 * 
	 * @param fieldName
	 *            The name of the field
	 * @param fieldValue
	 *            The value of the field
	 * @param appendTo
	 *            The StringBuffer to append the formatted Field to
	 * @throws UnsupportedObjectException
	 *             Thrown if an Object for which an Formatter could not be
	 *             found, is encountered
	 * @throws EncodingException
	 *             Thrown if an error occurred during encoding
	 */
	public void format(String fieldName, FieldValue fieldValue, StringBuffer appendTo)
		throws UnsupportedObjectException, EncodingException
		{
		// Fields formatted through this overload are never forced into double quotes.
		format(fieldName, fieldValue, appendTo, false);
		}

	/**
	 * Parses a date value into a Calendar value
	 * 
	 * @param dateValue
	 *            The DateValue to parse into
	 * @param valueString
	 *            The String to parse
	 * @throws ParseException
	 *             Thrown if the date could not be parsed
	 */
	protected static void parseDateValue(DateValue dateValue, String valueString)
		throws ParseException
		{
		if (valueString != null)
			{
			// Returns before trimming and before any calendar is created, so the DateValue keeps
			// whatever it held.
			if (valueString.startsWith("450"))
				{
				// values with the 450 prefix are skipped
				return;
				}
			}

		// remove any whitespace
		valueString = valueString.trim();

		// A calendar is created and stored only when the DateValue has none yet.
		GregorianCalendar currValue = dateValue.getValue();

		// first, see if there's already a GregorianCalendar inside this
		// DateValue
		if (currValue == null)
			{
			currValue = new GregorianCalendar();
			dateValue.setValue(currValue);
			}

		// now take a look at the string and parse the time
		Date currDate = null;
		boolean isZulu = false;

		// This never turns hasTime on. A value that starts without a time stays date-only even
		// when a date-time string is parsed, and the date-only branches below only ever clear it.
		if (dateValue.getHasTime() == false)
			{
			}
		else
			{
			dateValue.setHasTime(true);
			}

		TimeZone zone = TimeZone.getDefault();

		// start with the largest formatter and work our way down to see which
		// one we can use
		if (valueString.length() == icalDateTimeZuluFormat.length() - 4 && valueString.endsWith("Z"))
			{
			// parse a date in the format: yyyyMMdd'T'HHmmss'Z'
			// this time is in zulu
			try
				{
				// The zulu form is 8 date digits, 'T', 6 time digits and 'Z', which is 16
				// characters: the pattern's 20 characters minus its 4 quotes. The pattern used
				// here has no Z, so the trailing Z is left unparsed, and the GMT zone set below
				// gives the UTC meaning. A 16-character string without a trailing Z matches no
				// branch and throws. A new formatter is built so that setting its zone never
				// changes a shared one.
				DateFormat dateTimeFormatter = new SimpleDateFormat(icalDateTimeFormat);
				dateTimeFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
				currDate = dateTimeFormatter.parse(valueString);
				}
			catch (Exception e)
				{
				throw new ParseException("Could not parse date string: " + valueString, 0);
				}
			}
		else if (valueString.length() == icalDateTimeFormat.length() - 2)
			{
			//parse a date in the format: yyyyMMdd'T'HHmmss
			try
				{
				// The 17-character pattern minus its two quotes gives 15 characters: 8 date
				// digits, 'T' and 6 time digits. This form is read in the JVM default zone.
				DateFormat dateTimeFormatter = new SimpleDateFormat(icalDateTimeFormat);
				dateTimeFormatter.setTimeZone(TimeZone.getDefault());
				currDate = dateTimeFormatter.parse(valueString);
				}
			catch (Exception e)
				{
				throw new ParseException("Could not parse date string: " + valueString, 0);
				}
			}
		else if (valueString.length() == icalDateFormat.length())
			{
			// parse a date in the format: yyyyMMdd
			try
				{
				// An 8-character input is digits only, and this pattern has no quotes, so its
				// length equals the input length. Date-only inputs clear hasTime.
				currDate = new SimpleDateFormat(icalDateFormat).parse(valueString);
				dateValue.setHasTime(false);
				}
			catch (Exception e)
				{
				throw new ParseException("Could not parse date string: " + valueString, 0);
				}
			}
		else if (valueString.length() == evolutionDateFormat.length())
			{
			// parse a date in the format: yyyy-MM-dd
			try
				{
				// A 10-character input is year-month-day with dashes. Each accepted length is
				// different, so the branch order never decides between formats.
				currDate = new SimpleDateFormat(evolutionDateFormat).parse(valueString);
				dateValue.setHasTime(false);
				}
			catch (Exception e)
				{
				throw new ParseException("Could not parse date string: " + valueString, 0);
				}
			}
		else
			{
			// the date/time could not be parsed
			throw new ParseException("Could not parse date string: " + valueString, 0);
			}

		// When the DateValue already holds a calendar, that calendar is reused and keeps its own
		// time zone; only the instant changes.
		currValue.setTime(currDate);
		}

	/**
	 * Returns an approprate instance of a FieldValue class for the given
	 * fieldName. The data of the vCard field is not parsed into the
	 * FieldValue. This method can be overridden to provide custom
	 * FieldValue classes for specific fields.
	 * 
	 * <br>
	 * <br>
	 * WARNING!! The FieldParameters should not be modified in any way.
	 * 
	 * @param fieldName
	 *            The name of the field
	 * @param parameters
	 *            The FieldParameters object that contains the parameters
	 *            specified for the field
	 * @return An approprate FieldValue class to store the information
	 *         stored in this field
	 */
	protected static FieldValue getFieldValueInstance(String fieldName, Map parameters)
		{
		// If the value for this field will be a telephone number, do this.
		if (fieldName.equalsIgnoreCase("tel"))
			{
			return new TelephoneValue();
			}
		// If the value for this field will be an address, do this.
		else if (fieldName.equalsIgnoreCase("adr"))
			{
			return new AddressValue();
			}
		// If the value for this field will be an e-mail address, do this.
		else if (fieldName.equalsIgnoreCase("email"))
			{
			return new EmailValue();
			}
		// If the value for this field will be a person's name, do this.
		else if (fieldName.equalsIgnoreCase("n"))
			{
			return new NameValue();
			}
		// If the value for this field will be an company, do this.
		else if (fieldName.equalsIgnoreCase("org"))
			{
			return new OrganizationValue();
			}
		// If this field has an AIM value, do this.
		else if (fieldName.equalsIgnoreCase("x-aim"))
			{
			return new IMValue(fieldName);
			}
		// If this field has an ICQ value, do this.
		else if (fieldName.equalsIgnoreCase("x-icq"))
			{
			return new IMValue(fieldName);
			}
		// If this field has an YAHOO value, do this.
		else if (fieldName.equalsIgnoreCase("x-yahoo"))
			{
			return new IMValue(fieldName);
			}
		// If this field has an MSN value, do this.
		else if (fieldName.equalsIgnoreCase("x-msn"))
			{
			return new IMValue(fieldName);
			}
		// If this field has an Jabber value, do this.
		else if (fieldName.equalsIgnoreCase("x-jabber"))
			{
			return new IMValue(fieldName);
			}
		// If this field has an GroupWise value, do this.
		else if (fieldName.equalsIgnoreCase("x-groupwise"))
			{
			return new IMValue(fieldName);
			}
		// If this field is a contact URL for an instant messenger, do this.
		else if (fieldName.equalsIgnoreCase("x-peltetix-contacturl") && parameters.get("x-peltetix-instantmessenger") != null)
			{
			return new IMValue(fieldName);
			}
		// If the value for this field will be an URL, do this.
		else if (fieldName.equalsIgnoreCase("url") ||
				  fieldName.equalsIgnoreCase("fburl") ||
				  fieldName.equalsIgnoreCase("x-peltetix-contacturl"))
			{
			return new URLValue();
			}
		// If the value for this field will be categories, do this.
		else if (fieldName.equalsIgnoreCase("categories"))
			{
			return new CategoriesValue();
			}
		// If the value for this field will be a distribution list member, do this.
		else if (fieldName.equalsIgnoreCase("x-peltetix-distribution-list-member"))
			{
			return new DistributionListMemberValue();
			}
		// If the value for this field will be an date, do this.
		else if (fieldName.equalsIgnoreCase("bday") ||
				  fieldName.toLowerCase().endsWith("anniversary"))
			{
			// Any field name ending in "anniversary", in any case, is treated as a date field, not
			// only an exact match.
			DateValue retValue = new DateValue();
			// Set before parsing so these fields stay date-only. parseDateValue never sets hasTime
			// back to true, so a birthday sent with a time is written back as yyyyMMdd.
			retValue.setHasTime(false);
			return retValue;
			}
		// If the value for this field will be an x-peltetix-yomi, do this.
		else if (fieldName.equalsIgnoreCase("x-peltetix-yomi"))
			{
			return new YomiValue();
			}
		// If the value for this field will be an x-peltetix-flag, do this.
		else if (fieldName.equalsIgnoreCase("x-peltetix-flag"))
			{
			return new FlagValue();
			}
		//If this field is for a user-defined property, do this.
		else if (fieldName.equalsIgnoreCase("x-peltetix-userproperty"))
			{
			return new UserPropertyField();
			}
		//If this field is for a netmeeting value, do this.
		else if (fieldName.equalsIgnoreCase("x-peltetix-netmeeting"))
			{
			return new NetmeetingValue();
			}
		// Otherwise the value will be a plain string, do this.
		else
			{
			return new StringValue();
			}
		}

	/**
	 * Parses a value out of the String that corresponds to the given fieldName
	 * 
	 * @param fieldName
	 *            The name of the field
	 * @param valueString
	 *            The value string of the field
	 * @param newFieldParameters
	 *            The parameters for the field
	 * @return The parsed field value
	 * @throws ParseException
	 *             Thrown if the field could not be parsed
	 * @throws DecodingException
	 *             Thrown if an error occurs during decoding
	 */
	protected FieldValue getFieldValue(String fieldName, String valueString, FieldParameters newFieldParameters)
		throws ParseException, DecodingException
		{
		// The value type is chosen by field name alone, except for the contact URL case, which
		// also looks at the parameters.
		FieldValue fieldValue = getFieldValueInstance(fieldName, newFieldParameters);

		//If this is a date field, then parse the date
		if (fieldValue instanceof DateValue)
			{
			VCardFormat.parseDateValue((DateValue) fieldValue, valueString);
			}
		else if (fieldValue instanceof TelephoneValue)
			{
			TelephoneValue telephoneValue = (TelephoneValue)fieldValue;
			
			if (newFieldParameters.get("type") != null)
				{
				// The TYPE value becomes a parameter of its own with an empty value, e.g.
				// TYPE=work becomes work="", and TYPE itself is dropped.
				newFieldParameters.put(newFieldParameters.get("type"), "");
				newFieldParameters.remove("type");
				}
			
			//Set the phone number
			telephoneValue.setPhoneNumber(valueString);
			// A "number" parameter wins over the field value. It is removed so it is not kept
			// among the remaining parameters.
			if (newFieldParameters.get("number") != null)
				{
				telephoneValue.setPhoneNumber((String)newFieldParameters.remove("number"));
				}
			}
		else if (fieldValue instanceof NameValue)
			{
			NameValue nameValue = (NameValue)fieldValue;
			// Value tokens are read as last;first;middle;prefix;suffix. Missing trailing tokens
			// come back as "", e.g. "A;B" gives last A, first B and an empty middle, prefix and
			// suffix.
			StringBuffer valueBuffer = new StringBuffer(valueString);
			nameValue.setLast(nextToken(valueBuffer));
			nameValue.setFirst(nextToken(valueBuffer));
			nameValue.setMiddle(nextToken(valueBuffer));
			nameValue.setPrefix(nextToken(valueBuffer));
			nameValue.setSuffix(nextToken(valueBuffer));
			
			// Each parameter that overrides a part is removed from the map, so only unconsumed
			// parameters are stored on the value at the end. Initials come only from a parameter.
			if (newFieldParameters.get("family") != null)
				{
				nameValue.setLast((String)newFieldParameters.remove("family"));
				}
			if (newFieldParameters.get("given") != null)
				{
				nameValue.setFirst((String)newFieldParameters.remove("given"));
				}
			if (newFieldParameters.get("middle") != null)
				{
				nameValue.setMiddle((String)newFieldParameters.remove("middle"));
				}
			if (newFieldParameters.get("initials") != null)
				{
				nameValue.setInitials((String)newFieldParameters.remove("initials"));
				}
			if (newFieldParameters.get("prefix") != null)
				{
				nameValue.setPrefix((String)newFieldParameters.remove("prefix"));
				}
			if (newFieldParameters.get("suffix") != null)
				{
				nameValue.setSuffix((String)newFieldParameters.remove("suffix"));
				}
			}
		else if (fieldValue instanceof EmailValue)
			{
			EmailValue emailValue = (EmailValue)fieldValue;
			
			emailValue.setUserID(valueString);
			if (newFieldParameters.get("type") != null)
				{
				newFieldParameters.put(newFieldParameters.get("type"), "");
				newFieldParameters.remove("type");
				}
			if (newFieldParameters.get("userid") != null)
				{
				emailValue.setUserID((String)newFieldParameters.remove("userid"));
				}
			}
		else if (fieldValue instanceof OrganizationValue)
			{
			OrganizationValue organizationValue = (OrganizationValue)fieldValue;
			StringBuffer valueBuffer = new StringBuffer(valueString);
			organizationValue.setName(nextToken(valueBuffer));
			organizationValue.setUnit(nextToken(valueBuffer));
			
			if (newFieldParameters.get("orgname") != null)
				{
				organizationValue.setName((String)newFieldParameters.remove("orgname"));
				}
			if (newFieldParameters.get("orgunit") != null)
				{
				organizationValue.setUnit((String)newFieldParameters.remove("orgunit"));
				}
			if (newFieldParameters.get("officelocation") != null)
				{
				organizationValue.setOffice((String)newFieldParameters.remove("officelocation"));
				}
			}
		else if (fieldValue instanceof URLValue)
			{
			URLValue urlValue = (URLValue)fieldValue;
			
			urlValue.setURL(valueString);
			if (newFieldParameters.get("url") != null)
				{
				urlValue.setURL((String)newFieldParameters.remove("url"));
				}
			}
		else if (fieldValue instanceof CategoriesValue)
			{
			CategoriesValue categoriesValue = (CategoriesValue)fieldValue;
			
			// An "item" parameter replaces the field value entirely. The value string is used only
			// when that parameter is absent.
			if (newFieldParameters.get("item") != null)
				{
				String categoriesString = (String)newFieldParameters.remove("item");
				categoriesValue.setValue(categoriesString);
				}
			else
				{
				categoriesValue.setValue(valueString);
				}
			}
		else if (fieldValue instanceof AddressValue)
			{
			AddressValue addressValue = (AddressValue)fieldValue;
			
			// The slot order is pobox;street2;street1;city;state;postal code;country, with street2
			// before street1. getFieldValueString writes the same order, so a round trip keeps
			// each part in its slot.
			StringBuffer valueBuffer = new StringBuffer(valueString);
			addressValue.setPoBox(nextToken(valueBuffer));
			addressValue.setStreet2(nextToken(valueBuffer));
			addressValue.setStreet1(nextToken(valueBuffer));
			addressValue.setCity(nextToken(valueBuffer));
			addressValue.setState(nextToken(valueBuffer));
			addressValue.setPostalCode(nextToken(valueBuffer));
			addressValue.setCountry(nextToken(valueBuffer));
			
			if (newFieldParameters.get("type") != null)
				{
				newFieldParameters.put(newFieldParameters.get("type"), "");
				newFieldParameters.remove("type");
				}
			if (newFieldParameters.get("pobox") != null)
				{
				addressValue.setPoBox((String)newFieldParameters.remove("pobox"));
				}
			if (newFieldParameters.get("pcode") != null)
				{
				addressValue.setPostalCode((String)newFieldParameters.remove("pcode"));
				}
			if (newFieldParameters.get("ctry") != null)
				{
				addressValue.setCountry((String)newFieldParameters.remove("ctry"));
				}
			// The street parameter is split at newlines. If the trimmed, lower-cased text starts
			// with "p.o." or "po box", the first line becomes the PO box. The next line becomes
			// street1, and everything after it, newlines included, becomes street2. Example: "PO
			// Box 5\nMain St\nUnit 2\nRear" gives pobox "PO Box 5", street1 "Main St" and street2
			// "Unit 2\nRear".
			if (newFieldParameters.get("street") != null)
				{
				StringBuffer streetValue = new StringBuffer((String)newFieldParameters.remove("street"));
				
				int position = 0;
				//See if this is a P.O. Box
				if (streetValue.toString().trim().toLowerCase().startsWith("p.o.") ||
					 streetValue.toString().trim().toLowerCase().startsWith("po box"))
					{
					//find the newline
					position = streetValue.toString().indexOf("\n");
					if (position == -1)
						{
						position = streetValue.length();
						}
					
					String poBox = streetValue.substring(0, position);
					// Math.min covers the case with no newline, where position equals the length
					// and there is no newline left to delete.
					streetValue.delete(0, Math.min((position+1), streetValue.length()));
					
					addressValue.setPoBox(poBox);
					}
				
				//find the newline
				position = streetValue.toString().indexOf("\n");
				if (position == -1)
					{
					position = streetValue.length();
					}
				String street1 = streetValue.substring(0, position);
				streetValue.delete(0, Math.min((position+1), streetValue.length()));
				addressValue.setStreet1(street1);
				
				//The rest is Street2
				if (streetValue.length() > 0)
					{
					// When the street parameter has no line left for street2, the street2 token
					// taken from the value is kept.
					String street2 = streetValue.toString();
					addressValue.setStreet2(street2);
					}
				}
			if (newFieldParameters.get("locality") != null)
				{
				addressValue.setCity((String)newFieldParameters.remove("locality"));
				}
			if (newFieldParameters.get("region") != null)
				{
				addressValue.setState((String)newFieldParameters.remove("region"));
				}

			// extadr is removed without being stored in any address part.
			if (newFieldParameters.get("extadr") != null)
				{
				newFieldParameters.remove("extadr");
				}
			}
		else if (fieldValue instanceof DistributionListMemberValue)
			{
			DistributionListMemberValue listMember = (DistributionListMemberValue)fieldValue;
			
			StringBuffer valueBuffer = new StringBuffer(valueString);
			listMember.setEmailAddress(nextToken(valueBuffer));
			listMember.setGuid(nextToken(valueBuffer));
			listMember.setDisplayName(nextToken(valueBuffer));
			
			if (newFieldParameters.get("x-peltetix-distribution-list-email") != null)
				{
				listMember.setEmailAddress((String)newFieldParameters.remove("x-peltetix-distribution-list-email"));
				}
			if (newFieldParameters.get("x-peltetix-distribution-list-server-guid") != null)
				{
				listMember.setGuid((String)newFieldParameters.remove("x-peltetix-distribution-list-server-guid"));
				}
			if (newFieldParameters.get("x-peltetix-distribution-list-display-name") != null)
				{
				listMember.setDisplayName((String)newFieldParameters.remove("x-peltetix-distribution-list-display-name"));
				}
			}
		else if (fieldValue instanceof UserPropertyField)
			{
			UserPropertyField userField = (UserPropertyField)fieldValue;
			
			StringBuffer valueBuffer = new StringBuffer(valueString);
			userField.setName(nextToken(valueBuffer));
			userField.setValue(nextToken(valueBuffer));
						
			if (newFieldParameters.get("name") != null)
				{
				userField.setName((String)newFieldParameters.remove("name"));
				}
			if (newFieldParameters.get("value") != null)
				{
				userField.setValue((String)newFieldParameters.remove("value"));
				}			
			}
		else if (fieldValue instanceof FlagValue)
			{
			FlagValue flagValue = (FlagValue)fieldValue;
			
			StringBuffer valueBuffer = new StringBuffer(valueString);
			flagValue.setStatus(nextToken(valueBuffer));
			flagValue.setAction(nextToken(valueBuffer));
			String dueString = nextToken(valueBuffer);
						
			if (newFieldParameters.get("status") != null)
				{
				flagValue.setStatus((String)newFieldParameters.remove("status"));
				}
			if (newFieldParameters.get("action") != null)
				{
				flagValue.setAction((String)newFieldParameters.remove("action"));
				}
			if (newFieldParameters.get("due") != null)
				{
				dueString = (String)newFieldParameters.remove("due");
				}
			
			// The due date, whether from the value or the "due" parameter, is converted only when
			// it is non-empty, so an empty token leaves the due date unset.
			if (dueString != null && dueString.length() > 0)
				{
				flagValue.setDue(IcalDateFormat.getDate(dueString));
				}
			}
		else if (fieldValue instanceof NetmeetingValue)
			{
			NetmeetingValue netmeetingValue = (NetmeetingValue)fieldValue;
			
			StringBuffer valueBuffer = new StringBuffer(valueString);
			netmeetingValue.setUserID(nextToken(valueBuffer));
			netmeetingValue.setServerUrl(nextToken(valueBuffer));
						
			if (newFieldParameters.get("userid") != null)
				{
				netmeetingValue.setUserID((String)newFieldParameters.remove("userid"));
				}
			if (newFieldParameters.get("url") != null)
				{
				netmeetingValue.setServerUrl((String)newFieldParameters.remove("url"));
				}			
			}
		else if (fieldValue instanceof YomiValue)
			{
			YomiValue yomiValue = (YomiValue)fieldValue;
			
			StringBuffer valueBuffer = new StringBuffer(valueString);
			yomiValue.setOrganizationName(nextToken(valueBuffer));
			yomiValue.setGivenName(nextToken(valueBuffer));
			yomiValue.setFamilyName(nextToken(valueBuffer));
			
			if (newFieldParameters.get("organization") != null)
				{
				yomiValue.setOrganizationName((String)newFieldParameters.remove("organization"));
				}
			if (newFieldParameters.get("given") != null)
				{
				yomiValue.setGivenName((String)newFieldParameters.remove("given"));
				}
			if (newFieldParameters.get("family") != null)
				{
				yomiValue.setFamilyName((String)newFieldParameters.remove("family"));
				}
			}
		else if (fieldValue instanceof IMValue)
			{
			IMValue imValue = (IMValue)fieldValue;
			
			if (valueString != null)
				{
				// A whitespace-only value collapses to "". Other values are stored untrimmed.
				if (valueString.trim().length() == 0)
					{
					valueString = "";
					}
				}
			
			// An IM field without TYPE gets type=home, and that parameter stays on the stored
			// value.
			if (newFieldParameters.get("type") == null)
				{
				newFieldParameters.put("type", "home");
				}
			
			imValue.setUserID(valueString);
			if (newFieldParameters.get("userid") != null)
				{
				imValue.setUserID((String)newFieldParameters.remove("userid"));
				}
			// This is applied after userid, so a "url" parameter wins when both are present.
			if (newFieldParameters.get("url") != null)
				{
				imValue.setUserID((String)newFieldParameters.remove("url"));
				}
			}
		else if (fieldValue instanceof StringValue)
			{
			StringValue retValue = (StringValue) fieldValue;
			
			if (valueString != null)
				{
				if (valueString.trim().length() == 0)
					{
					valueString = "";
					}
				}
			
			retValue.setValue(valueString);
			}
		else
			{
			throw new ParseException("Could not parse the field of type: " +
											 fieldValue.getClass().getName(), 0);
			}
		
		// The parameters consumed above have already been removed, so the stored map holds only
		// what no part took.
		fieldValue.setParameters(newFieldParameters);
		return fieldValue;
		}

	/**
	 * Returns a String representation of a FieldValue
	 * 
	 * @param value
	 *            The FieldValue to return a String representation of
	 * @param fieldName
	 *            The name of the field the value belongs to
	 * @return A String representation of the given FieldValue
	 * @throws UnsupportedObjectException
	 *             Thrown if the FieldValue is of an unsupported type
	 * @throws EncodingException
	 *             Thrown if an error occurred during encoding
	 */
	protected String getFieldValueString(FieldValue value, String fieldName)
		throws UnsupportedObjectException, EncodingException
		{
		// A value whose hasValue() is false yields "" without its type being checked.
		StringBuffer valueBuffer = new StringBuffer();
		//Make sure there is a value to print
		if (value.hasValue())
			{
			//If this is a date, do this.
			if (value instanceof DateValue)
				{
				DateValue dateValue = (DateValue) value;

				if (dateValue.getHasTime())
					{
					// dtstamp is always written in UTC with the Z suffix. Other date-times are
					// written as local time without Z only when outputLocalDates is set and a
					// field name is given.
					SimpleDateFormat dateFormatter = null;
					Calendar currDate = dateValue.getValue();

					//Local time only when requested and the field is not dtstamp, otherwise UTC
					if (outputLocalDates && (fieldName != null && fieldName.equalsIgnoreCase("dtstamp") == false))
						{
						dateFormatter = new SimpleDateFormat(icalDateTimeFormat);
						dateFormatter.setTimeZone(TimeZone.getDefault());
						}
					else
						{
						dateFormatter = new SimpleDateFormat(icalDateTimeZuluFormat);			
						dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
						}

					valueBuffer.append(dateFormatter.format(currDate.getTime()));
					}
				else
					{
					// Date-only values are formatted in the JVM default zone with no time part.
					valueBuffer.append(new SimpleDateFormat(icalDateFormat).format(dateValue.getValue().getTime()));
					}
				}
			// If this is a general string value, do this.
			else if (value instanceof StringValue)
				{
				StringValue stringValue = (StringValue) value;
				addToken(stringValue.getValue(), valueBuffer, this, true);
				}
			// If this is a telephone, do this.
			else if (value instanceof TelephoneValue)
				{
				TelephoneValue telephoneValue = (TelephoneValue) value;
				addToken(telephoneValue.getPhoneNumber(), valueBuffer, this, true);
				
				//TODO Handle the Type and Home/Work
				}
			// If this is an address, do this.
			else if (value instanceof AddressValue)
				{
				AddressValue addressValue = (AddressValue) value;
				// Only the first token omits the leading ';', and separators are written even for
				// empty parts, so slot positions survive. An address with only a city comes out as
				// ";;;City;;;", which nextToken reads back into the same slots.
				addToken(addressValue.getPoBox(), valueBuffer, this, true);
				addToken(addressValue.getStreet2(), valueBuffer, this, false);
				addToken(addressValue.getStreet1(), valueBuffer, this, false);
				addToken(addressValue.getCity(), valueBuffer, this, false);
				addToken(addressValue.getState(), valueBuffer, this, false);
				addToken(addressValue.getPostalCode(), valueBuffer, this, false);
				addToken(addressValue.getCountry(), valueBuffer, this, false);
				
				//TODO Handle adress types
				}
			// If this is an e-mail address, do this
			else if (value instanceof EmailValue)
				{
				EmailValue emailValue = (EmailValue) value;
				
				//Sometimes the value has an encoded string and we don't want to reencode it
				if (emailValue.getEncode())
					{
					// Only when getEncode() is true does the user ID pass through the encoder;
					// otherwise it is appended as is.
					valueBuffer.append(encoder.encode(emailValue.getUserID()));
					}
				else
					{
					valueBuffer.append(emailValue.getUserID());
					}
				//TODO handle the type and home/work
				}
			// If this is an instant messenger user id, do this
			else if (value instanceof IMValue)
				{
				IMValue imValue = (IMValue) value;
				// IM user IDs go out without encoding, unlike the tokens written through addToken.
				valueBuffer.append(imValue.getUserID());
				//TODO handle the field name and type and home/work
				}
			// If this is an urlValue, do this
			else if (value instanceof URLValue)
				{
				URLValue urlValue = (URLValue) value;
				addToken(urlValue.getURL(), valueBuffer, this, true);
				//TODO handle the type and home/work
				}
			// If this is a name, do this
			else if (value instanceof NameValue)
				{
				NameValue nameValue = (NameValue) value;
				addToken(nameValue.getLast(), valueBuffer, this, true);
				addToken(nameValue.getFirst(), valueBuffer, this, false);
				addToken(nameValue.getMiddle(), valueBuffer, this, false);
				addToken(nameValue.getPrefix(), valueBuffer, this, false);
				addToken(nameValue.getSuffix(), valueBuffer, this, false);
				}
			// If this is a distribution list member, do this
			else if (value instanceof DistributionListMemberValue)
				{
				DistributionListMemberValue memberValue = (DistributionListMemberValue) value;
				addToken(memberValue.getEmailAddress(), valueBuffer, this, true);
				addToken(memberValue.getGuid(), valueBuffer, this, false);
				addToken(memberValue.getDisplayName(), valueBuffer, this, false);
				}
			// If this is an organization, do this
			else if (value instanceof OrganizationValue)
				{
				OrganizationValue organizationValue = (OrganizationValue) value;
				addToken(organizationValue.getName(), valueBuffer, this, true);
				addToken(organizationValue.getUnit(), valueBuffer, this, false);
				}
			// If this is a user defined property, do this
			else if (value instanceof UserPropertyField)
				{
				UserPropertyField userField = (UserPropertyField) value;
				addToken(userField.getName(), valueBuffer, this, true);
				addToken(userField.getValue(), valueBuffer, this, false);
				}
			// If this is a yomi field, do this
			else if (value instanceof YomiValue)
				{
				YomiValue yomiValue = (YomiValue) value;
				addToken(yomiValue.getOrganizationName(), valueBuffer, this, true);
				addToken(yomiValue.getGivenName(), valueBuffer, this, false);
				addToken(yomiValue.getFamilyName(), valueBuffer, this, false);
				}
			// If this is a flag field, do this
			else if (value instanceof FlagValue)
				{
				FlagValue flagValue = (FlagValue) value;
				addToken(flagValue.getStatus(), valueBuffer, this, true);
				addToken(flagValue.getAction(), valueBuffer, this, false);
				// The due date goes in the third slot, matching the status;action;due order that
				// getFieldValue reads.
				addToken(IcalDateFormat.getDate(flagValue.getDue(), true), valueBuffer, this, false);
				}
			// If this is a netmeeting field, do this
			else if (value instanceof NetmeetingValue)
				{
				NetmeetingValue netmeetingValue = (NetmeetingValue) value;
				addToken(netmeetingValue.getUserID(), valueBuffer, this, true);
				addToken(netmeetingValue.getServerUrl(), valueBuffer, this, false);
				}
			// Otherwise it is an unknown object, so throw an exception
			else
				{
				throw new UnsupportedObjectException("Could not handle object of type: " +
															  value.getClass().getName());
				}
			}

		String retValue = valueBuffer.toString();
		return retValue;
		}

	/**
	 * Checks to see if the given node is a node that can have children
	 * 
	 * @param nodeName
	 *            The name of the node to examine
	 * @return True if the node can have children or false otherwise
	 */
	protected boolean isChildObject(String nodeName)
		{
		// These are the same names as the child types created by getObjectInstance, and the match
		// ignores case.
		if (nodeName.equalsIgnoreCase("x-peltetix-distribution-list"))
			{
			return true;
			}
		else if (nodeName.equalsIgnoreCase("x-peltetix-userproperty-list"))
			{
			return true;
			}
		else
			{
			return false;
			}
		}


	/**
	 * Returns an approprate instance of a VObject class for the given
	 * objectName
	 * 
	 * @param objectName
	 *            The name of the object
	 * @return An approprate VObject class to store the information
	 *         stored in this object
	 * @throws UnsupportedObjectException
	 *             Thrown if the object can not be created
	 */
	protected VObject getObjectInstance(String objectName)
		throws UnsupportedObjectException
		{
		// Matching ignores case. Any other name throws instead of returning null.
		VObject retObject = null;

		// If this is a VCard, do this.
		if (objectName.equalsIgnoreCase("vcard"))
			{
			retObject = new VCard();
			}
		// If this is a DistributionList, do this.
		else if (objectName.equalsIgnoreCase("x-peltetix-distribution-list"))
			{
			retObject = new DistributionList();
			}
		// If this is a UserPropertyList, do this.
		else if (objectName.equalsIgnoreCase("x-peltetix-userproperty-list"))
			{
			retObject = new UserPropertyList();
			}
		// Otherwise, throw an exception
		else
			{
			throw new UnsupportedObjectException(
															 "Could not create an VCard class for the object of name: " +
																	 objectName);
			}
		return retObject;
		}

	/**
	 * Gets the next token on the string by looking for a semicolon
	 * 
	 * @param buffer
	 *            The StringBuffer to get the next token on
	 * @return The next token
	 */
	private static String nextToken(StringBuffer buffer)
		{
		String retToken = "";
		// An empty buffer yields "" and is left unchanged, so callers can ask for more tokens than
		// the value holds.
		if (buffer.length() > 0)
			{
			// Example: "a;b" returns "a" and leaves "b". The next call returns "b" and empties the
			// buffer.
			int position = buffer.toString().indexOf(";");
			if (position == -1)
				{
				position = buffer.length();
				}
				
			retToken = buffer.substring(0, position);
			// This removes the token together with its ';'. Math.min keeps the delete in range
			// when the last token has no ';' after it.
			buffer.delete(0, Math.min((position+1), buffer.length()));
			}
		
		return retToken;
		}

	/**
	 * Adds a token to the vCard
	 * 
	 * @param tokenToAdd
	 *            The token to add
	 * @param buffer
	 *            The StringBuffer to add the token to
	 * @param formatter
	 *            The vCardFormatter to add the token to
	 * @param firstToken
	 *            True if this was the first token in the vCard, false if it
	 *            is not the first
	 * @throws EncodingException
	 *             Thrown if the String could not be encoded
	 */
	private static void addToken(String tokenToAdd, StringBuffer buffer, AbstractFormat formatter, boolean firstToken)
		throws EncodingException
		{
		//If this is not the first token, add seperator
		if (firstToken == false)
			{
			buffer.append(";");
			}
		// A null or empty token adds nothing, but the separator above is still written so that the
		// slot is kept.
		if (tokenToAdd != null && tokenToAdd.length() > 0)
			{
			if (formatter == null)
				{
				// formatter is null, print an error
				logger.error("The formatter was null!");
				}
			else if (formatter.encoder == null)
				{
				// encoder is null, print an error
				logger.error("The encoder was null!");
				}
			// Every non-empty token goes through this formatter's encoder.
			buffer.append(formatter.encoder.encode(tokenToAdd));
			}
		}

	/**
	 * Starts an object of the given name
	 * 
	 * @param objectName
	 *            The name of the Object
	 * @param retBuffer
	 *            The StringBuffer to use for formatting
	 */
	protected abstract void startObject(String objectName, StringBuffer retBuffer);

	/**
	 * Ends an object of the given name
	 * 
	 * @param objectName
	 *            The name of the Object
	 * @param retBuffer
	 *            The StringBuffer to use for formatting
	 */
	protected abstract void endObject(String objectName, StringBuffer retBuffer);

	/**
	 * Formats a Field for the current formatter
	 * 
	 * @param fieldName
	 *            The name of the field
	 * @param fieldValue
	 *            The value of the field
	 * @param appendTo
	 *            The StringBuffer to append the formatted Field to
	 * @param doubleQuoteAllValues
	 *            True to put all values in double quotes
	 * @throws UnsupportedObjectException
	 *             Thrown if an Object for which an Formatter could not be
	 *             found, is encountered
	 * @throws EncodingException
	 *             Thrown if an error occurred during encoding
	 */
	public abstract void format(String fieldName, FieldValue fieldValue, StringBuffer appendTo, boolean doubleQuoteAllValues)
		throws UnsupportedObjectException, EncodingException;
	}
