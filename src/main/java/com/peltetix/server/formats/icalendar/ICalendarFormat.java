package com.peltetix.server.formats.icalendar;

import com.reusable.logging.Logger;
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
import com.peltetix.server.formats.types.DateValue;
import com.peltetix.server.formats.types.NetShowValue;
import com.peltetix.server.formats.types.RecurrenceValue;
import com.peltetix.server.formats.types.StringValue;
import com.peltetix.server.formats.types.TriggerValue;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.Vector;

/**
 * The 'root' class for formatting and parsing ICalendar data.
 * Lines are separated by END_OF_LINE; lines starting with a space
 * are unfolded into the previous line while parsing.<p/>
 *
 * Clients can extend this class to extend the format. The
 * getField method can be overwritten to accept and instantiaute
 * classes that are not supported by default from this class.
 * The formatting/parsing methods will work generically, and
 * the getObjectInstance method can be overwritten to create
 * new objects that are not currently supported. Other
 * recommendations are to keep the base-object members variable
 * "package protected" so the subclasses can access the member
 * variables.
 *
 * @see VCalendar
 * @see VEvent
 * @see VToDo
 *
 */
public class ICalendarFormat extends AbstractFormat implements ObjectFormatter {

    /**
     * Encoded end-of-lines. This should be chosen so it cannot be
     * included in the content.
     */
    public static final String END_OF_LINE = "\n";

    /**
     * Primary constructor. Initializes with the specified encoder/decoder.
     *
     * @param inEncoder the non-null encoder to use
     * @param inDecoder the non-null decoder to use
     */
    public ICalendarFormat(Encoder inEncoder, Decoder inDecoder) {
        super(inEncoder, inDecoder);
    }

    // buffer of characters representing the string being parsed
    private StringBuffer inputString = null;

    // logging facility
    private static final Logger logger = Logger.getLogger(ICalendarFormat.class.getName());

    // outputs UTC, but can override using this flag
    private boolean outputLocalDates = false;

    /**
     * Outputs the string for an object name. This value could contain
     * characters that are encoded by MIME encoding.
     *
     * @param objectName a plain text representation of the name of
     * the non-null object this is starting, even though it may not be
     * printed that way.
     * @param appendTo the object to output the formatted value to.
     */
    @Override
    protected void startObject(String objectName,
                               StringBuffer appendTo) {

        // Object names are upper-cased on output, so "vevent" is written as "BEGIN:VEVENT". The
        // parser compares names ignoring case, so either spelling reads back.
        appendTo.append("BEGIN:" + objectName.toUpperCase() + END_OF_LINE);
    }

    /**
     * Outputs the cooresponding value for the end of the object's
     * value in question.
     *
     * @param objectName a string representing the name of the object
     * this is ending.
     */
    @Override
    protected void endObject(String objectName,
                             StringBuffer appendTo) {
        // This mirrors startObject. process() matches the END name against getObjectName()
        // ignoring case, so the upper-casing here does not break a round trip.
        appendTo.append("END:" + objectName.toUpperCase() + END_OF_LINE);
    }

    /**
     * Formats a field given the name and value attached to the field. This
     * method takes care of seeing what should and should not be output. <p/>
     *
     * Note the end of line characters '\n' must be encoded. This is a speical
     * characters that the parser uses internally.
     *
     * @param fieldName the name of the field to output
     */
    public void format(String fieldName,
                       FieldValue fieldValue,
                       StringBuffer appendTo,
                       boolean includeIfNull) throws UnsupportedObjectException, EncodingException {

        // maybe nothing to add to the string.
        if((!includeIfNull) && ((fieldValue == null) || (!fieldValue.hasValue()))) {
            // Nothing is appended when empty values are not wanted and the value is null or has no
            // value.
            return;
        }
        if(fieldValue == null) {
            // With includeIfNull set, a null value still produces a bare property line such as
            // "DTSTART:" followed by END_OF_LINE.
            appendTo.append(fieldName.toUpperCase() + ":" + END_OF_LINE);
            return;
        }

        // The hard-coded entries below are put into the map returned by getParameters(), and any
        // existing entries under the same keys are replaced.
        Map                     fieldParameters = fieldValue.getParameters();

        appendTo.append(fieldName.toUpperCase());

        // formatting parameters
        StringBuffer            parameterString = new StringBuffer();

        // hard-coded values for some field types
        if((fieldValue instanceof TriggerValue) && (((TriggerValue)fieldValue).hasDurationValue())) {
            // A duration trigger gets RELATED and VALUE=DURATION before the parameter loop, so
            // they are written out with the other parameters.
            fieldParameters.put("RELATED",
                                ((TriggerValue)fieldValue).getRelatedProperty());
            fieldParameters.put("VALUE", "DURATION");

        } else if(fieldValue instanceof AttendeeValue) {
            // Attendee details are added as parameters. An entry whose value is null is dropped by
            // the loop below.
            fieldParameters.put("RSVP",  ((AttendeeValue)fieldValue).getRole());
            fieldParameters.put("ROLE", ((AttendeeValue)fieldValue).getRole());
            fieldParameters.put("CN",  ((AttendeeValue)fieldValue).getDisplayName());
        }

        // Parameters appear in the map's iteration order. Keys are upper-cased and values go
        // through encodeParameterValue, which quotes them when encoding changes their length.
        if(fieldParameters.size() > 0) {
            Set                 keys = fieldParameters.keySet();
            Iterator            keyIter = keys.iterator();
            while(keyIter.hasNext()) {
                String          currKey = (String)keyIter.next();
                String          currValue = (String)fieldParameters.get(currKey);
                // A null parameter value is skipped entirely, so no "KEY=" with an empty value is
                // written.
                if(currValue == null) {
                    continue;
                }
                parameterString.append(";");

                parameterString.append(currKey.toUpperCase() + "=" + encodeParameterValue(currValue));
            }
        }

        // hard-coded value for the day only date/times
        if(fieldValue instanceof DateValue) {
            DateValue           dateValue = (DateValue)fieldValue;
            // A date without a time gets ";VALUE=DATE" unless some parameter already wrote
            // "VALUE=". The check is a plain substring search over the whole parameter text.
            if(!dateValue.getHasTime() && (parameterString.indexOf("VALUE=") == -1) ) {
                parameterString.append(";VALUE=DATE");
            }
        }

        if(parameterString.length() > 0) {
            appendTo.append(parameterString);
        }

        // notice this is formatted as [field name]:[field value]CRLF
        // where CRLF is '\n'
        appendTo.append(":" + getFieldValueString(fieldValue,
                                                  fieldName) + END_OF_LINE);
    }

    /**
     * Sets override for outputting GMT dates.
     */
    public void setOutputLocalDates(boolean inValue) {
        // This only affects dates that carry a time. true writes local time as "yyyyMMdd'T'HHmmss"
        // with no zone. false writes GMT with a trailing 'Z'.
        outputLocalDates = inValue;
    }

    /**
     * Parses the specified source into the given calendar. Root VEVENT and
     * VTODO objects are merged into the calendar's existing event or to-do.
     *
     * @param vCalendar the calendar to populate.
     * @param source the non-null source to parse. It is consumed while parsing.
     * @return the populated calendar.
     */
    public VCalendar parse(VCalendar vCalendar,
                           StringBuffer source) throws NullPointerException,
                                                       ParseException,
                                                       UnsupportedObjectException,
                                                       ChildNotSupportedException,
                                                       DecodingException {

        // reset() runs before the null check, so state is cleared even when the call then throws.
        reset();

        if(source == null) {
            throw new NullPointerException("The specified source string cannot be null");
        }

        // The caller's buffer is shared with getNextLine, which deletes from its front. After
        // parsing, source holds only what was left unread.
        inputString = source;

        String                  currentLine = null;
        boolean                 done = false;
        VBaseObject             baseObject = null;
        // The loop stops on empty input or after one VCALENDAR block. Any text after END:VCALENDAR
        // stays in source.
        while((inputString.length() > 0) && (!done)) {

            currentLine = getNextLine();
            if(currentLine.toLowerCase().startsWith("begin:")) {

                String          objectName = currentLine.substring("begin:".length());
                objectName = objectName.trim();

                // The calendar is processed with a null base object, so process() adopts the first
                // VBaseObject child it meets as the base.
                if(objectName.equalsIgnoreCase("vcalendar")) {

                    process((VAbstractObject)vCalendar, null);
                    done = true;

                } else if(objectName.equalsIgnoreCase("vevent")) {

                    // An existing event is reused. Several root VEVENT blocks therefore update one
                    // event rather than adding new ones.
                    VEvent          vevent = (VEvent)vCalendar.getEvent();

                    if(vevent == null) {
                        vevent = new VEvent();
                        vCalendar.addChild(vevent);
                    }

                    baseObject = vevent;
                    process((VAbstractObject)vevent, baseObject);

                } else if(objectName.equalsIgnoreCase("vtodo")) {
                    
                    // As with VEVENT, every root VTODO block merges into the single existing
                    // to-do.
                    VToDo           vtodo = vCalendar.getTodo();

                    if(vtodo == null) {
                        vtodo = new VToDo();
                        vCalendar.addChild(vtodo);
                    }
                    
                    baseObject = vtodo;
                    process((VAbstractObject)vtodo, baseObject);


                } else {
                    throw new UnsupportedObjectException("Could not handle root element: " + objectName);
                }

            } else {
                // Lines outside any BEGIN block, blank lines included, are logged and dropped
                // rather than rejected.
                logger.error("Did not process the line: " + currentLine);
            }
        }

        return vCalendar;
    }

    /**
     * Processes the parsing and updating of the specified object based on the
     * input string. 
     *
     * @param object the non-null object to parse.
     */
    private void process(VAbstractObject object,
                         VBaseObject baseObject) throws ParseException,
                                                        ChildNotSupportedException,
                                                        UnsupportedObjectException,
                                                        DecodingException {
        String                  currentLine = null;
        boolean                 done = false;
        // There is no end-of-input check here. Once the buffer is empty, getNextLine returns "",
        // and getField throws ParseException because there is no colon. A missing END line
        // therefore fails rather than looping.
        while(!done) {

            currentLine = getNextLine();

            if(currentLine.toLowerCase().startsWith("end:")) {

                String          objectName = currentLine.substring("end:".length());
                // The name is not trimmed here, unlike the BEGIN handling in parse(). "END:VEVENT
                // " with a trailing space does not match and throws.
                if(objectName.equalsIgnoreCase(object.getObjectName())) {
                    done = true;

                } else {
                    // Any END whose name differs from the open object is rejected, so blocks must
                    // nest strictly.
                    throw new ParseException("Encountered an 'end:" + objectName +
                                             " without a begin: line.", 0);
                }

            } else if(currentLine.toLowerCase().startsWith("begin:")) {

                String          objectName = currentLine.substring("begin:".length());
                VAbstractObject childObject = getObjectInstance(objectName, baseObject);

                // The first VBaseObject met while no base is set becomes the base for it, for its
                // descendants, and for later siblings in this loop.
                if((childObject instanceof VBaseObject) && (baseObject == null)) {
                    baseObject = (VBaseObject)childObject;
                }

                // recursive call onward we go...
                process((VAbstractObject)childObject, baseObject);

                // A parent that refuses this child type throws ChildNotSupportedException, which
                // aborts the whole parse.
                object.addChild((VAbstractObject)childObject);

            } else {
                Field currentField = getField(currentLine, object);
                // Fields the object does not handle are logged and skipped, not treated as errors.
                if(!object.populateField(currentField)) {
                    logger.error("Could not set the field: \n" + currentField.getName());
                }
            }
        }
    }

    /**
     * Gets a new field object populated with the information from a
     * properly formatted line.
     *
     * @throws ParseException if the line is not properly formatted.
     * @param currentLine a line from the icalendar source
     * for which we should get the field.
     * @return the Field instance based on the data.
     */
    protected Field getField(String currentLine,
                             VAbstractObject currentObject) throws ParseException, DecodingException {

        FieldParameters         newFieldParameters = new FieldParameters();
        String                  newFieldName = null;
        String                  newFieldValue = null;

        int                     colonIndex = 0;

        // the first unescaped ':' outside of quotes separates name and value
        colonIndex = findIndex(currentLine, ':');
        if(colonIndex == -1) {
            throw new ParseException("The specified line: [" +
                                     currentLine +
                                     "] has no value attached to it.", 0);
        }

        String                  tempName = currentLine.substring(0, colonIndex);
        // The value keeps any further colons, so "MAILTO:x" stays intact.
        newFieldValue = currentLine.substring(colonIndex + 1);

        // dissect the parameters now
        Vector<String>          tokenList = new Vector<String>();
        int                     currentIndex = 0;
        // Parameters are split on ';' outside quotes. Empty tokens, as from ";;", are dropped.
        while((currentIndex = findIndex(tempName, ';')) > -1) {

            String              currentToken = tempName.substring(0, currentIndex);
            if(currentToken.length() > 0) {
                tokenList.add(currentToken);
            }

            tempName = tempName.substring(currentIndex + 1);
        }

        // add the very last element into the list
        if(tempName.length() > 0) {
            tokenList.add(tempName);
        }

        // okay the master list of tokens should be created. now make use
        // of the values that are found in the list.
        if(tokenList.size() > 0) {

            // the first item in the list is the actual name
            newFieldName = tokenList.remove(0);

            // traverse remaining tokens and isolate the parameter names and values
            for(int x = 0; x < tokenList.size(); x ++) {
                String          currentToken = tokenList.elementAt(x);

                // get the name and value of this parameter
                int             equalsIndex = currentToken.indexOf("=");
                // A parameter with no '=' rejects the whole line.
                if(equalsIndex == -1) {
                    throw new ParseException("The parameter: " + currentToken + " is invalid for line: " + currentLine, 0);
                }

                String          paramName = currentToken.substring(0, equalsIndex);
                String          paramValue = currentToken.substring(equalsIndex + 1);

                // remove any quotes around the value if they exist
                if(paramValue.startsWith("\"") &&
                   paramValue.endsWith("\"") && (paramValue.length() > 1)) {
                    paramValue = paramValue.substring(1, paramValue.length() - 1);
                }
                // Parameter names are stored exactly as written. Values are decoded after
                // unquoting.
                newFieldParameters.put(paramName, decoder.decode(paramValue));
            }

            // set the value to that of this field
            newFieldValue = decoder.decode(newFieldValue);

            FieldValue fieldValue = getFieldValue(newFieldName, newFieldValue,
                                                  newFieldParameters, currentObject);
            Field newField = VField.getInstance(newFieldName, fieldValue);

            return newField;
        }

        // there is a problem with the format
        throw new ParseException("The line: " + currentLine + " is not properly formatted.", 0);
    }

    /**
     * Variant of the underlying getFieldValueString(). In this case, the
     * field name is never specified. null is sent instead.
     */
    public String getFieldValueString(FieldValue fieldValue) throws UnsupportedObjectException,
                                                                    EncodingException {
        return getFieldValueString(fieldValue, null);
    }
    
    /**
     * Provides the string of an object for this format.
     *
     * @param value a non-null field value object representing the field
     * value to get the string of.
     * @param fieldName the name of the field this is being used for. The
     * field name comes into play when the field names are paramter driven,
     * such as DTSTART and DTEND.
     * @return the value of the object formatted for this specific format.
     */
    protected String getFieldValueString(FieldValue value,
                                         String fieldName) throws UnsupportedObjectException,
                                                                  EncodingException {

        // A value with no content yields "" for any type, including types the branches below would
        // reject.
        String                  retValue = "";

        if(value.hasValue()) {
            if(value instanceof DateValue) {

                DateValue   dateValue = (DateValue)value;
                if(dateValue.getHasTime()) {
                    SimpleDateFormat dateFormatter = null;

                    if(outputLocalDates) {
                        Calendar currDate = dateValue.getValue();
                        // A new formatter is built on each call, so no shared state is involved.
                        // This one uses the JVM's default time zone.
                        dateFormatter = new SimpleDateFormat("yyyyMMdd'T'HHmmss");
                        retValue = dateFormatter.format(currDate.getTime());

                    } else {
                        Calendar currDate = dateValue.getValue();
                        dateFormatter = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'");
                        dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
                        retValue = dateFormatter.format(currDate.getTime());
                    }

                } else {
                    // Date-only values go through the shared icalDateFormatter, and the lock keeps
                    // concurrent callers from using it at the same time.
                    synchronized(icalDateFormatter) {
                        retValue = icalDateFormatter.format(dateValue.getValue().getTime());
                    }
                }

            } else if(value instanceof StringValue) {

                StringValue     stringValue = (StringValue)value;
                retValue = encoder.encode(stringValue.getValue());

            } else if(value instanceof RecurrenceValue) {

                retValue = getRecurrenceValueString((RecurrenceValue)value);

            } else if(value instanceof TriggerValue) {

                // Trigger durations are written as returned, without passing through the encoder.
                retValue = ((TriggerValue)value).getDuration();

            } else if(value instanceof NetShowValue) {

                NetShowValue    tempValue = (NetShowValue)value;

                // A NetShow value without a URL, or an attendee without an email, yields "" even
                // though hasValue() was true.
                if(tempValue.getUrl() != null) {
                    retValue = encoder.encode(tempValue.getUrl());
                }

            } else if(value instanceof AttendeeValue) {

                AttendeeValue   tempValue = (AttendeeValue)value;

                if(tempValue.getEmailAddress() != null) {
                    // The "MAILTO:" prefix is added outside the encoder, so it is never altered by
                    // encoding.
                    retValue = "MAILTO:" + encoder.encode(tempValue.getEmailAddress());
                }

            } else {
                // Any other FieldValue type is rejected rather than written as "".
                throw new UnsupportedObjectException("Could not handle object of type: " + value.getClass().getName());
            }
        }

        return retValue;
    }

    public Calendar getFieldValueDate(FieldValue dateValue) {
        // This also returns null for a null argument.
        if(! (dateValue instanceof DateValue) ) {
            return null;
        }

        return ((DateValue)dateValue).getValue();
    }

    /**
     * Gets the next line from the list and changes the state of the string
     * being tokenized.
     *
     * @return the next unfolded line, without its '\n' character
     */
    private String getNextLine() {
        // notice content could be on multiple lines, but will be grouped together
        // in the end...
        StringBuffer            nextLine = new StringBuffer();

        // no problems with text
        int                     index = inputString.toString().indexOf("\n");
        // Only "\n" ends a line. The trailing '\r' is stripped below, so CRLF input also works.
        if(index > -1) {
            nextLine.append(inputString.substring(0, index));
        } else {
            // no '\n' in the last line. this might happen
            nextLine.append(inputString);
        }
        // remove any trailing '\r' character
        if(nextLine.toString().endsWith("\r")) {
            nextLine.delete(nextLine.length() - 1, nextLine.length());
        }
        // This removes the line and its "\n". Without a "\n", the rest of the buffer is consumed.
        // On an empty buffer the result is "".
        inputString.delete(0, (index > -1) ? index + ICalendarFormat.END_OF_LINE.length() : inputString.length());

        // while the next line starts with ' ', keep going
        while(inputString.toString().startsWith(" ")) {
            // remove the leading ' '
            inputString.delete(0, 1);

            // put the next string after the ' '
            index = inputString.toString().indexOf("\n");
            if(index > -1) {
                nextLine.append(inputString.substring(0, index));
            } else {
                // no '\n' in the last line. this might happen
                nextLine.append(inputString);
            }
            // '\r' is stripped after each piece so it is never spliced into the middle of the
            // unfolded line.
            if(nextLine.toString().endsWith("\r")) {
                nextLine.delete(nextLine.length() - 1, nextLine.length());
            }
            inputString.delete(0, (index > -1) ? index + ICalendarFormat.END_OF_LINE.length() : inputString.length());
        }
        // remove any trailing '\r' character
        if(nextLine.toString().endsWith("\r")) {
            nextLine.delete(nextLine.length() - 1, nextLine.length());
        }
        return nextLine.toString();
    }

    /**
     * Tries to find the index (in chars starting at 0) representing the first
     * incidence of the character specified.
     *
     * @param inString the string to find the index of the character in.
     * @param toFind the character to find within the string.
     * @return the index of the specified character, or -1 if not
     * found.
     */
    public int findIndex(String inString, char toFind) {
        // This returns the first toFind outside quotes. The character after a backslash is
        // ignored, and '"' toggles quoting. For example, findIndex("B=\"x;y\";C", ';') returns 7.
        // An unclosed quote hides every later match and gives -1.
        boolean                 skipNextCharacter = false;
        boolean                 inQuotes = false;
        for(int x = 0; x < inString.length(); x ++) {

            char                currCharacter = inString.charAt(x);

            if(skipNextCharacter) {
                skipNextCharacter = false;

            } else if(currCharacter == '\\') {
                // A backslash also escapes a quote, so \" does not open or close a quoted span.
                skipNextCharacter = true;

            } else if(currCharacter == '"') {

                if(inQuotes) {
                    inQuotes = false;
                } else {
                    inQuotes = true;
                }

            } else if((currCharacter == toFind) && (!inQuotes)) {
                return x;
            }
        }

        return -1;
    }

    /**
     * Encodes the given string. If the new length is different than the old length,
     * the value is surrounded in quotes.
     *
     * @param inValue the string to format as a parameter.
     * @return the string, surronded in quotes, if neccessary.<p/>
     *
     * Note: the reason the length is checked is so the caller does not need
     * to keep track of whether or not the string will be a different length
     * than what the caller formatted before passing the string. This isn't
     * an exact science, but it is close.
     */
    public String encodeParameterValue(String inValue) throws EncodingException {
        String                  encodedVersion = getEncoder().encode(inValue);

        // The value is quoted only when encoding changed its length. When the lengths match, the
        // unencoded inValue is returned, not encodedVersion.
        if(encodedVersion.length() != inValue.length()) {
            return "\"" + encodedVersion + "\"";
        }

        return inValue;
    }
}
