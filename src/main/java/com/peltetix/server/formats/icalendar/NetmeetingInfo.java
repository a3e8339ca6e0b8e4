package com.peltetix.server.formats.icalendar;

import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.ObjectFormatter;
import com.peltetix.server.formats.UnsupportedObjectException;
import com.peltetix.server.formats.encoders.EncodingException;

import java.text.ParseException;

/**
 * Holds the properties of an x-peltetix-netmeeting block, each kept as the FieldValue read from
 * input.
 */
public class NetmeetingInfo extends VAbstractObject {

    public NetmeetingInfo(VBaseObject baseObject) {
        super(baseObject);
    }

    private FieldValue          netShowUrl = null;
    private FieldValue          organizerUserID = null;
    private FieldValue          serverUrl = null;
    private FieldValue          documentPath = null;
    private FieldValue          autoStart = null;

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
        // Names match ignoring case. The five names handled here return true, and anything else is
        // passed to the superclass.
        if(field.getName().equalsIgnoreCase("userid")) {

            setOrganizerUserID(field.getValue());

        } else if(field.getName().equalsIgnoreCase("url")) {

            setServerUrl(field.getValue());

        } else if(field.getName().equalsIgnoreCase("x-peltetix-netshow")) {

            setNetShowUrl(field.getValue());

        } else if(field.getName().equalsIgnoreCase("x-peltetix-docurl")) {

            setDocumentPath(field.getValue());

        } else if(field.getName().equalsIgnoreCase("x-peltetix-autostart")) {

            setAutoStart(field.getValue());

        } else {
            // The superclass result is returned unchanged, so false means no class handled the
            // field.
            if(super.populateField(field)) {
                return true;
            } else {
                return false;
            }
        }

        return true;
    }

    protected void formatInternal(ObjectFormatter objectFormatter,
                                  StringBuffer appendTo) throws UnsupportedObjectException,
                                                                EncodingException {

        // Output follows this fixed order, not the order in which fields were read.
        objectFormatter.format("userid", getOrganizerUserID(), appendTo);
        objectFormatter.format("url", getServerUrl(), appendTo);
        objectFormatter.format("x-peltetix-docurl", getDocumentPath(), appendTo);
        objectFormatter.format("x-peltetix-netshow", getNetShowUrl(), appendTo);
        objectFormatter.format("x-peltetix-autostart", getAutoStart(), appendTo);
    }

    public void setNetShowUrl(FieldValue inValue) {
        netShowUrl = inValue;
    }

    public FieldValue getNetShowUrl() {
        return netShowUrl;
    }

    public void setOrganizerUserID(FieldValue inValue) {
        organizerUserID = inValue;
    }

    public FieldValue getOrganizerUserID() {
        return organizerUserID;
    }

    public void setServerUrl(FieldValue inValue) {
        serverUrl = inValue;
    }

    public FieldValue getServerUrl() {
        return serverUrl;
    }

    public void setDocumentPath(FieldValue inValue) {
        documentPath = inValue;
    }

    public FieldValue getDocumentPath() {
        return documentPath;
    }

    public void setAutoStart(FieldValue inValue) {
        autoStart = inValue;
    }

    public FieldValue getAutoStart() {
        return autoStart;
    }

    public String getObjectName() {
        // The lower-case name is upper-cased by startObject and compared ignoring case by the
        // parser, so it round-trips.
        return "x-peltetix-netmeeting";
    }
}
