package com.peltetix.server.formats.vcard;

import com.reusable.logging.Logger;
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
import com.peltetix.server.formats.types.DateValue;
import com.peltetix.server.formats.vcard.types.AddressValue;
import com.peltetix.server.formats.vcard.types.EmailValue;

import java.text.ParseException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.StringTokenizer;
import java.util.Vector;

public class VCardFormat extends AbstractFormat implements ObjectFormatter {

	public static final String END_OF_LINE = "\n";
	private static Map typeAttributeNames = new HashMap();
	private StringBuffer inputString = null;
	private static final Logger logger = Logger.getLogger(VCardFormat.class.getName());

	// By default, do not output dates as local time.
	private boolean outputLocalDates = false;

	// If this attribute is set to true, then we use equals
	// for line folding (e.g. force a line to wrap by adding
	// an '=' at the end of the line).  If it is false then
	// we use a space at the beginning of a line for line folding.
	private boolean useEqualsForLineFolding = true;

	// Indicates whether we should output known type names as TYPE parameters
	// instead of bare attributes.  (e.g. ADR;TYPE=HOME: instead of ADR;HOME:)
	private boolean outputTypeAttributes = false;

	// by default add the encoding attribute.  It can be shut off.
	private boolean addEncodingAttribute = true;


	/**
	 * Create a new instance with the supplied encoder and decoder
	 */
	public VCardFormat(Encoder inEncoder, Decoder inDecoder) {
		super(inEncoder, inDecoder);

		// initialize our list of type attributes that we support
		if (typeAttributeNames.size() == 0) {
			initializeTypeAttributeNames();
		}
	}


	/**
	 * Create a new instance with the supplied encoder and decoder
	 */
	public VCardFormat(Encoder inEncoder, Decoder inDecoder, boolean inUseEqualsForLineFolding, boolean inOutputTypeAttributes, boolean inAddEncodingAttribute) {
		super(inEncoder, inDecoder);

		// initialize our list of type attributes that we support
		if (typeAttributeNames.size() == 0) {
			initializeTypeAttributeNames();
		}

		// save the settings for which format the vCards are built with
		useEqualsForLineFolding = inUseEqualsForLineFolding;
		outputTypeAttributes = inOutputTypeAttributes;
		addEncodingAttribute = inAddEncodingAttribute;
	}

	/**
	// Handle the beginning portion of a record
	*/
	protected void startObject(String objectName, StringBuffer appendTo) {
		appendTo.append("BEGIN:" + objectName.toUpperCase() + END_OF_LINE);
	}


	/**
	// Handle the end portion of this record
	*/
	protected void endObject(String objectName, StringBuffer appendTo) {
		appendTo.append("END:" + objectName.toUpperCase() + END_OF_LINE);
	}


	/**
	// Handle the formatting of this field
	*/
	public void format(String fieldName, FieldValue fieldValue, StringBuffer appendTo, boolean includeIfNull) throws UnsupportedObjectException, EncodingException {

		StringBuffer currentFieldString = new StringBuffer();
		boolean encodeLine = true;

		// An EmailValue whose getEncode() is false gets neither the QUOTED-PRINTABLE parameter nor
		// line folding.
		if ((fieldValue instanceof EmailValue) && !((EmailValue)fieldValue).getEncode()) encodeLine = false;

		// If the user does not want us to include a line if the value is empty,
		// then we can just return now.
		if (!includeIfNull && (fieldValue == null || !fieldValue.hasValue())) return;

		// get the parameters for the field
		Map fieldParameters = (fieldValue != null) ? fieldValue.getParameters() : new HashMap();

		// Append the name
		currentFieldString.append(fieldName.toUpperCase());

		// if we have decided to include the encoding attribute, then do so.  Otherwise leave it out.
		if (addEncodingAttribute && encodeLine && (fieldParameters.get("quoted-printable") == null) && (fieldParameters.get("QUOTED-PRINTABLE") == null)) {
			// Left out when the map already holds the key in all lower or all upper case, so it is
			// not written twice.
			currentFieldString.append(";" + "QUOTED-PRINTABLE"); // Add the quoted-prinable parameters
		}


		// add the parameters to the string.  We save it so that we can use it with the LABEL
		// field which is used in address fields.
		StringBuffer attributeString = new StringBuffer();
		if (fieldParameters.size() > 0) {
			// build the string of attributes
			Set keys = fieldParameters.keySet();
			Iterator keyIter = keys.iterator();

			// Add the semicolon-separated attributes
			while (keyIter.hasNext()) {
				attributeString.append(";");
				String currKey = (String)keyIter.next();
				// Every parameter value must be a non-null String. An empty string marks a bare
				// attribute such as HOME.
				String currValue = (String)fieldParameters.get(currKey);

				// if the user has specified that we output types as TYPE parameters, then
				// do so.  Only known type names without a value are converted.
				if ( outputTypeAttributes && (currValue.length() == 0) && typeAttributeNames.get(currKey) != null ) {
					// The lookup is case-sensitive against lower-case keys, so {home=""} becomes
					// ;TYPE=HOME while {HOME=""} stays ;HOME.
					currValue = currKey.toUpperCase();
					currKey = "type";
				}
				attributeString.append(currKey.toUpperCase());

				// add the equals if we have some value
				if (currValue.length() > 0) {
					// Values whose length the encoder changes come back wrapped in double quotes.
					attributeString.append("=" + encodeParameterValue(currValue));
				}
			}
			currentFieldString.append(attributeString.toString());
		}

		// Append the value
		currentFieldString.append(":" + ((fieldValue != null) ? getFieldValueString(fieldValue, fieldName) : "") + END_OF_LINE);


		// Add the LABEL field for addresses
		if (fieldValue instanceof AddressValue) {
			// The LABEL line repeats the field's parameters, adds CHARSET, and carries
			// QUOTED-PRINTABLE whenever addEncodingAttribute is set, since its parts are joined
			// with =0A.
			AddressValue addressValue = (AddressValue)fieldValue;

			// add the LABEL element so the address formats properly
			if (addEncodingAttribute) {
				currentFieldString.append(("LABEL" + attributeString + ";CHARSET=\"UTF-8\";" + "QUOTED-PRINTABLE" + ":"));
			}
			else {
				currentFieldString.append(("LABEL" + attributeString + ";CHARSET=\"UTF-8\":"));
			}


			// Parts are laid out as street=0Acity, state code=0Acountry. Street A, city B, state
			// C, code D and country E give "A=0AB, C D=0AE". A PO box is followed by a space, and
			// a non-null PO box, even an empty one, puts =0A before the street.
			if ((addressValue.getPoBox() != null) && (addressValue.getPoBox().length() > 0)) {
				currentFieldString.append(encoder.encode(addressValue.getPoBox()) + " ");
			}
			if (addressValue.getStreet1() != null) {
				if (addressValue.getPoBox() != null) currentFieldString.append("=0A");
				currentFieldString.append(encoder.encode(addressValue.getStreet1()));
			}
			if (addressValue.getStreet2() != null) {
				if ((addressValue.getPoBox() != null) || (addressValue.getStreet1() != null)) currentFieldString.append("=0A");
				currentFieldString.append(encoder.encode(addressValue.getStreet2()));
			}
			if (addressValue.getCity() != null) {
				if ((addressValue.getPoBox() != null) || (addressValue.getStreet1() != null) || (addressValue.getStreet2() != null)) {
					currentFieldString.append("=0A");
				}
				currentFieldString.append(encoder.encode(addressValue.getCity()));
			}

			if (addressValue.getState() != null) {
				if (addressValue.getCity() != null) {
					currentFieldString.append(", ");
				}
				else if ((addressValue.getPoBox() != null) || (addressValue.getStreet1() != null) || (addressValue.getStreet2() != null)) {
					currentFieldString.append("=0A");
				}

				currentFieldString.append(encoder.encode(addressValue.getState()));
			}

			if (addressValue.getPostalCode() != null) {
				if ((addressValue.getCity() != null) || (addressValue.getState() != null)) {
					currentFieldString.append(" ");
				}
				else if ((addressValue.getPoBox() != null) || (addressValue.getStreet1() != null) || (addressValue.getStreet2() != null)) {
					currentFieldString.append("=0A");
				}

				currentFieldString.append(encoder.encode(addressValue.getPostalCode()));
			}

			if (addressValue.getCountry() != null) {
				if ((addressValue.getPoBox() != null) || (addressValue.getStreet1() != null) || (addressValue.getStreet2() != null) ||
					(addressValue.getCity() != null) || (addressValue.getState() != null) || (addressValue.getPostalCode() != null)) {
					currentFieldString.append("=0A");
				}
				currentFieldString.append(encoder.encode(addressValue.getCountry()));
			}
			currentFieldString.append(END_OF_LINE);
		}

		// Folding covers the value line and any LABEL line together.
		if (encodeLine) {
			// handle the line folding
			handleLineFolding(currentFieldString, useEqualsForLineFolding);
		}

		appendTo.append(currentFieldString.toString());
	}


	/**
	// Read the string input and parse it into the specified object
	*/
	public void parse(VCard vCard, StringBuffer source) throws NullPointerException, ParseException, UnsupportedObjectException, ChildNotSupportedException, DecodingException {

		// Reset any instance data
		reset();

		// reset() has already run when these checks throw.
		if (source == null) {
			throw new NullPointerException("The specified source string cannot be null");
		}

		if (vCard == null) {
			throw new NullPointerException("The specified vcard cannot be null.");
		}

		// keep the source as an instance variable so that
		// we can operate on it
		inputString = source;

		// process the object
		boolean done = false;
		while ((inputString.length() > 0) && !done) {

			// get the next line to process
			String currentLine = getNextLine();

			// look for the begin line of the root object
			if (currentLine.toLowerCase().startsWith("begin:")) {
				String objectName = currentLine.substring("begin:".length());
				objectName = objectName.trim();

				// Only the first VCARD is processed, and anything after its END line stays in
				// inputString. Lines before the BEGIN are logged and skipped. Input with no BEGIN
				// line returns without populating the card.
				if (objectName.equalsIgnoreCase("vcard")) {

					// call the generic process() call
					process(vCard);
					done = true;
				}
				else {
					// if we could not recognize this root element, then throw an exception...
					throw new UnsupportedObjectException("Could not handle root element: " + objectName);
				}
			}
			else {
				// this line was not formatted as expected
				// for the top level object, so we log it.
				logger.error("Did not process the line: " + currentLine);
			}
		}
	}


	/**
	// Process the contents of this current object.  This method will be
	// called after a top level BEGIN line is found (e.g. a BEGIN:VCARD) line.
	// This method will continue processing and populating the supplied object
	// until the corresponding END line is found.  Nested BEGIN lines are
	// processed recursively and added as children.
	*/
	private void process(VObject object) throws ParseException, ChildNotSupportedException, UnsupportedObjectException, DecodingException {

		String currentLine = null;
		boolean done = false;

		// keep processing input until we have reached the end of this object
		while (!done) {

			// There is no end-of-input test here. Once the input runs out, getNextLine returns ""
			// and getField throws a ParseException for it, so a missing END line ends in that
			// exception.
			currentLine = getNextLine();

			// check to see if we have come to the end of this object
			if (currentLine.toLowerCase().startsWith("end:")) {
				// The name after END: is compared as it stands, without trimming, against the
				// object's name.
				String objectName = currentLine.substring("end:".length());

				if (objectName.equalsIgnoreCase(object.getObjectName())) {
					done = true;	// set the flag to end the processing
				}
				else {
					// trying to end something that does not properly match
					logger.debug("End line: " + currentLine + " current object: " + object.getObjectName() + " found object: " + objectName);
					throw new ParseException("Encountered an 'end:" + objectName + " without a begin: line.", 0);
				}
			}
			else if (currentLine.toLowerCase().startsWith("begin:")) {

				String objectName = currentLine.substring("begin:".length());
				VObject childObject = getObjectInstance(objectName);

				// Recursively process this object
				process(childObject);
				// A child is added to its parent only after its own END line has been read.
				object.addChild(childObject);
			}
			else {

				// get the field parsed out of the current line.
				Field currentField = getField(currentLine);

				// populate the object with each field
				if (!object.populateField(currentField)) {
					logger.debug("Could not populate field: " + currentField.getName());
				}
			}
		}
	}


	/**
	// Handle the parsing of a raw field entry.  This converts a raw field entry
	// into a new field.
	*/
	protected Field getField(String currentLine) throws ParseException, DecodingException {

		FieldParameters newFieldParameters = new FieldParameters();
		String newFieldName = null;
		String newFieldValue = null;

		// find the first colon since that separates the parameters/name from the value
		int colonIndex = findIndex(currentLine, ':');

		// if we did not find a colon, then just use the whole string as the
		// parameters/name
		if (colonIndex == -1) colonIndex = currentLine.length();

		// break out the parameters/name from the value
		String tempName = currentLine.substring(0, colonIndex);
		// With no colon the value stays null. Otherwise the whole value text is decoded once here,
		// before the parameters are looked at.
		if (colonIndex != currentLine.length()) {
			newFieldValue = currentLine.substring(colonIndex + 1);
			newFieldValue = getDecoder().decode(newFieldValue);
		}


		// split the name and parameters at the unquoted semicolons
		Vector tokenList = new Vector();

		int currentIndex = 0;

		// Example: "TEL;TYPE=HOME,VOICE:123" splits into the tokens "TEL" and "TYPE=HOME,VOICE".
		// The name is always the first token, and an empty trailing token, as in "N;", is dropped.
		while ((currentIndex = findIndex(tempName, ';')) > -1) {
			String currentToken = tempName.substring(0, currentIndex);
			tokenList.add(currentToken);
			tempName = tempName.substring(currentIndex + 1);
		}

		if (tempName.length() > 0) tokenList.add(tempName);

		// Process basically a key/value pairing...
		if (tokenList.size() > 0) {
			newFieldName = (String)tokenList.remove(0);

			for (int x = 0; x < tokenList.size(); x++) {

				String currentToken = (String)tokenList.elementAt(x);

				// find the equals sign
				int equalsIndex = currentToken.indexOf("=");
				boolean hasValue = true;

				// if there is not an equals sign, then we just used the whole string.
				if (equalsIndex == -1) {
					equalsIndex = currentToken.length();
					hasValue = false;
				}

				// parse out the name value
				String paramName = currentToken.substring(0, equalsIndex);
				String paramValue = null;

				// only parse out the value if there was an equals sign
				if (hasValue) {
					paramValue = currentToken.substring(equalsIndex + 1);
				}
				else {
					paramValue = "";
				}

				// Check for the charset, quoted-printable and encoding tokens.  If we hit one, then skip it.
				if (paramName.equalsIgnoreCase("charset")) {
				}
				else if (paramName.equalsIgnoreCase("quoted-printable")) {
				}
				else if (paramValue.equalsIgnoreCase("quoted-printable")) {
				}
				else if (paramName.equalsIgnoreCase("encoding")) {
				}

				// check if the value is quoted.  If it is, then remove the quotes.
				else {
					// Requires a length above 1 so that a lone '"' is kept as it is.
					if (paramValue.startsWith("\"") && paramValue.endsWith("\"") && (paramValue.length() > 1)) {
						paramValue = paramValue.substring(1, paramValue.length() - 1);
					}

					// Check to see if this is a type parameter.  If it is, then split out all of
					// the tokens into individual elements (comma separated).
					if (paramName.equalsIgnoreCase("type") && (paramValue.indexOf(",") != -1)) {
						// TYPE values become parameter names with an empty value, e.g.
						// TYPE=HOME,VOICE gives {HOME="", VOICE=""}. Unlike other parameter
						// values, they are not run through the decoder.
						StringTokenizer tokenizer = new StringTokenizer(paramValue, ",");
						while (tokenizer.hasMoreTokens()) {
							newFieldParameters.put(tokenizer.nextToken(), "");
						}
					}
					// a single type value is stored as a parameter name without a value
					else if ((paramName != null) && paramName.equalsIgnoreCase("type")) {
						newFieldParameters.put(paramValue, "");
					}
					else {
						// decode the parameter's value
						newFieldParameters.put(paramName, decoder.decode(paramValue));
					}
				}
			}

			// names starting with a period get the leading period stripped off.
			if (newFieldName.startsWith(".")) {
				// ".X" becomes "X".
				newFieldName = newFieldName.substring(1);
			}

			// build the appropriate field value for this field
			FieldValue fieldValue = getFieldValue(newFieldName, newFieldValue, newFieldParameters);

			// build the new field and return it
			Field newField = VField.getInstance(newFieldName, fieldValue);

			// allow any sort of filtering of the field
			filterField(newField);

			return newField;
		}
		else {
			// A line with no name token, such as an empty one, ends here.
			throw new ParseException("The line: " + currentLine + " is not properly formatted.", 0);
		}
	}

	/**
	* Get the string value which should be output with the supplied field value.
	*/
	public String getFieldValueString(FieldValue value) throws UnsupportedObjectException, EncodingException {
		return getFieldValueString(value, null);
	}


	/**
	// Expects the supplied value to be a DateValue and extracts the Calendar object
	// from the DateValue field.  If the supplied object is not a DateValue object,
	// then it returns null.
	*/
	public Calendar getFieldValueDate(FieldValue dateValue) {
		// Also returns null for a null argument.
		if (!(dateValue instanceof DateValue)) return null;
		return ((DateValue)dateValue).getValue();
	}


	/**
	// Parse out the next vCard entry starting at the beginning of the string.  The
	// string is operated on as an instance variable.
	*/
	private String getNextLine() throws DecodingException {

		// Consumes the returned line, its "\n" and any continuation lines from inputString. On
		// empty input it returns "" and leaves inputString empty.
		StringBuffer nextLine = new StringBuffer();

		// find the end of the line
		int index = inputString.toString().indexOf(END_OF_LINE);

		// copy it into the currentLine variable if we found it
		if (index > -1) {
			nextLine.append(inputString.substring(0, index));
		}
		// or copy to the end of the string...
		else {
			nextLine.append(inputString);
		}

		// look for a trailing \r\n
		if (nextLine.toString().endsWith("\r")) {
			nextLine.delete(nextLine.length() - 1, nextLine.length());	// remove the \r
		}

		// remove the line from the string
		inputString.delete(0, (index > -1) ? index + END_OF_LINE.length() : inputString.length());

		// Look for the line to end with an equals sign.  This will occur
		// if we have a line being wrapped.  This should look for multiple occurances of
		// wrapped lines.
		while (nextLine.toString().trim().endsWith("=")) {

			// remove all of the equal signs so that we get the right data from the next
			// line.
			while (nextLine.toString().trim().endsWith("=")) {
				nextLine.delete(nextLine.length() - 1, nextLine.length());		// remove the equals sign
			}

			// get the rest of the line
			index = inputString.toString().indexOf(END_OF_LINE);

			// copy it into the currentLine variable
			if (index > -1) {
				nextLine.append(inputString.substring(0, index));
			}
			// or copy to the end of the string...
			else {
				nextLine.append(inputString);
			}

			// remove the line from the string
			inputString.delete(0, (index > -1) ? index + END_OF_LINE.length() : inputString.length());
		 }

		// Look for the beginning of the next line to start with a space.  This will occur
		// if we have a line being wrapped.  This should use a while loop to handle multiple
		// wrapped lines.
		while ( (inputString.length() > 0) && (inputString.charAt(0) == (char)0x20) ) {

			// remove the leading space from the beginning of the string
			inputString.delete(0, 1);

			// get the rest of the line
			index = inputString.toString().indexOf(END_OF_LINE);

			// copy it into the currentLine variable
			if (index > -1) {
				nextLine.append(inputString.substring(0, index));
			}
			// or copy to the end of the string...
			else {
				nextLine.append(inputString);
			}

			// remove the line from the string
			inputString.delete(0, (index > -1) ? index + END_OF_LINE.length() : inputString.length());
		}

		// remove the trailing \r
		if (nextLine.toString().endsWith("\r")) {
			nextLine = nextLine.deleteCharAt(nextLine.length() - 1);
		}
		return nextLine.toString();

	}


	/**
	// Handle the line folding for lines of 75 or more characters.  Characters are
	// only counted after the first colon.  A line is broken before an '=' once more
	// than 70 characters are on it, or once more than 74 characters are on it.
	// If the supplied boolean flag is true, then the line is broken with a trailing
	// '=', otherwise the next line starts with a space.
	*/
	private static void handleLineFolding(StringBuffer lineString, boolean useEqualsForLineFolding) {

		// only fold the line if it is 75 or longer
		if (lineString.length() < 75) return;

		int charactersOnLine = 0;
		boolean colonFound = false;

		// add the line folding
		for (int x = 0; x < lineString.length(); x++) {

			char currChar = lineString.charAt(x);

			// Reset chars on this line if we hit a newline character.
			if ( (currChar == '\n') || (currChar == '\r')) {
				charactersOnLine = 0;
			}
			// check to see if there is a colon.  If there is, then we have past the attributes
			// and we should start counting the characters.
			else if (currChar == ':') {
				colonFound = true;
			}
			// if we have hit an '=' past 70 characters and we have already found the colon,
			// then add the line folding in the prepare for the next line.
			else if (colonFound && (currChar == '=') && (charactersOnLine > 70)) {
				// Should we use the '=' for line folding
				if (useEqualsForLineFolding) lineString.insert(x, "=" + END_OF_LINE);
				// If we aren't using '=' then use a space and end of line.
				else {
					// With space folding the count is reset here, and the inserted space is
					// counted as the first character of the new line.
					lineString.insert(x, END_OF_LINE + " ");
					charactersOnLine = 0;
				}
			}
			else {
				// count this character...
				charactersOnLine++;

				// We have already hit the beginning of the line contents, so we should
				// count the characters and determine if we need to do line continuation.
				if (colonFound && (charactersOnLine > 74)) {

					// Should we use the '=' for line folding
					if (useEqualsForLineFolding) lineString.insert(x, "=" + END_OF_LINE);
					// If we aren't using '=' then use a space and end of line.
					else {
						lineString.insert(x, END_OF_LINE + " ");
						charactersOnLine = 0;
					}
				}
			}
		}
	}


	/**
	// Parse out the supplied string, but look for the supplied character
	// (combined with an even number of quotes) not inside of quotations.
	*/
	public int findIndex(String inString, char toFind) {

		// flag to determine if we should skip the next character when processing
		boolean skipNextCharacter = false;

		// flag to determine if we are in quotes
		boolean inQuotes = false;

		// A backslash hides the next character, and each '"' toggles the quoted state, so an
		// unclosed quote hides the rest of the string. Example: in N;P="a:b":v the ':' returned is
		// at index 9.
		for (int x = 0; x < inString.length(); x++) {

			char currCharacter = inString.charAt(x);

			// deal with the escape of other characters (e.g. \;, \,, etc.)
			if (skipNextCharacter) {
				skipNextCharacter = false;
			}
			else if (currCharacter == '\\') {
				skipNextCharacter = true;
			}
			// check for odd and even pairs of quotes
			else if (currCharacter == '"') {
				if (inQuotes) inQuotes = false;
				else inQuotes = true;
			}
			// this is our character, and we are not inside of
			// quotes...  so return this index
			else if ( (currCharacter == toFind) && (inQuotes == false)) {
				return x;
			}
		}

		// did not find the index to return..
		return -1;
	}


	/**
	// Encode the parameter value and wrap it in double quotes if encoding changed it.
	*/
	public String encodeParameterValue(String inValue) throws EncodingException {
		String encodedVersion = getEncoder().encode(inValue);

		// Only have to do the quoting if we changed the string with encoding.  Otherwise
		// we just return the value and am done.
		if (encodedVersion.length() != inValue.length()) return "\"" + encodedVersion + "\"";
		else return inValue;
	}


	// initialize the list of type attributes that get converted
	private synchronized void initializeTypeAttributeNames() {

		Long tempValue = new Long(1);
		if (typeAttributeNames.size() == 0) {
			// Only the keys matter, since format tests get(...) != null and the Long is just a
			// marker. Keys are lower case and are matched case-sensitively.
			typeAttributeNames.put("voice", tempValue);
			typeAttributeNames.put("fax", tempValue);
			typeAttributeNames.put("home", tempValue);
			typeAttributeNames.put("work", tempValue);
			typeAttributeNames.put("other", tempValue);
			typeAttributeNames.put("mobile", tempValue);
			typeAttributeNames.put("pager", tempValue);
			typeAttributeNames.put("cell", tempValue);
			typeAttributeNames.put("home", tempValue);
			typeAttributeNames.put("x-evolution-assistant", tempValue);
		}
	}
}
