package com.peltetix.server.formats.icalendar;

import com.peltetix.server.formats.ChildNotSupportedException;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.ObjectFormatter;
import com.peltetix.server.formats.UnsupportedObjectException;
import com.peltetix.server.formats.VObject;
import com.peltetix.server.formats.encoders.EncodingException;

import java.text.ParseException;

/**
 * Wraps a single VEVENT together with its own DTSTART inside an X-PELTETIX-MODIFIED-INSTANCE
 * block.
 */
public class ModifiedInstance extends VAbstractObject {

    /**
     * This is package-visible and null until a VEVENT child is added or setEvent is called.
     */
    VEvent                      modifiedEvent;

    public ModifiedInstance(VBaseObject baseObject) {
        super(baseObject);
    }

    /**
     * Necessary in order to add the VEvent for this class.
     */
    public void addChild(VObject child) throws ChildNotSupportedException {
        // Only VEVENT children are accepted, and a second one replaces the first. The cast assumes
        // that anything named VEVENT is a VEvent.
        if(child.getObjectName().equalsIgnoreCase("VEVENT")) {
            modifiedEvent = (VEvent)child;
        } else {
            throw new ChildNotSupportedException(getObjectName() +
                                                 " objects do not support " +
                                                 "children of type: " +
                                                 child.getObjectName());
        }
    }

    /**
     * Gets the name of this object - generally a constant.
     *
     * @return the object name
     */
    public String getObjectName() {
        return "X-PELTETIX-MODIFIED-INSTANCE";
    }

    /**
     * Sets the specified value for a field on this object. Returns true
     * if this particular object was properly. When this returns false,
     * the method provides no programmatic way to handle the method. This
     * method is only a convenience. Services that use this format
     * will need to know the specifics of each object and should set them
     * individually. This provides a problem in that once a new object
     * has been defined, that object cannot be parsed into. As long as services
     * know this, then extending classes could add functionality for specific
     * cases.
     *
     * @param field the non-null field to update
     * @return true if the field was handled.
     */
    public boolean populateField(Field field) throws ParseException {

        // DTSTART is the only field handled here. Every other name returns false, and the parser
        // logs and drops it.
        if(field.getName().equalsIgnoreCase("dtstart")) {
            setDateStart(field.getValue());
            return true;
        }

        return false;
    }

    /**
     * Converts the object to a string so it can be included in a MIME
     * message. All labels will be returned in uppercase. This method
     * should not close out the object. The reason for this is to not confuse
     * the calendar component with its subcomponents. If an implementation needs
     * to include a closed out version of the component, the implementation should
     * override the format() method.<p />
     *
     * Be warned of two things:<p />
     *
     * -the subclass should tokenize the output in a configurable way. The literal 
     * strings should be constants and the server implementation may want to override them.<p />
     *
     * -the subclass may need to reformat the output string to include sections of
     * information formatted properly.
     *
     * @param appendTo format of the string will go directly onto the end of the
     * string without the preceding or suffixing CRLF being inserted.
     */
    protected void formatInternal(ObjectFormatter objectFormatter,
                                  StringBuffer appendTo) throws UnsupportedObjectException,
                                                                EncodingException {

        // DTSTART is written before the nested event, so it appears ahead of the event's BEGIN
        // line.
        objectFormatter.format("dtstart", getDateStart(), appendTo);
        objectFormatter.format(modifiedEvent, appendTo);
    }

    public VEvent getEvent() {
        return modifiedEvent;
    }

    public void setEvent(VEvent inEvent) {
        modifiedEvent = inEvent;
    }
}
