package com.peltetix.server.connectors.common.applescript;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.icalendar.VCalendar;
import com.peltetix.server.formats.icalendar.VEvent;
import com.peltetix.server.formats.icalendar.VEventFieldProxy;
import com.peltetix.server.formats.icalendar.XCalFormat;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

/**
 * Provides an implementation of the SynchableItem for Applescript based calendar item storage.
 */
public abstract class ApplescriptCalendarItem extends ApplescriptBaseItem {

    /**
     * Used for generating logging information.
     */
    private static final Logger logger = Logger.getLogger(ApplescriptCalendarItem.class.getName());

    /**
     * The calendar event item.
     */
    private VEvent currentEvent = null;

    /**
     * The VCalendar object.
     */
    private VCalendar vcalendar = null;

    /**
     * An object representing the method by which the various event fields can be read or manipulated.
     */
    private VEventFieldProxy fieldProxy = null;

    /**
     * The xml encoder.
     */
    private Encoder encoder = null;

    /**
     * The xml decoder.
     */
    private Decoder decoder = null;

    /**
     * Constructor for the ApplescriptCalendarItem class.
     * @param encoder The xml encoder.
     * @param decoder The xml decoder.
     */
    public ApplescriptCalendarItem(Encoder encoder, Decoder decoder) {
        // A new empty event is created and wrapped in a new VCalendar, and fieldProxy edits that
        // event.
        super(StoredItemType.calendar);

        this.decoder = decoder;
        this.encoder = encoder;

        currentEvent = new VEvent();
        vcalendar = new VCalendar(currentEvent, new Vector(), new Vector());

        try {
            // If attaching the event fails, the error is only logged. The item is still built and
            // the proxy still targets currentEvent.
            vcalendar.addChild(currentEvent);
        } catch (Exception e) {
            logger.error(e);
        }

        // The proxy must be created after currentEvent is assigned, because it is bound to that
        // event.
        fieldProxy = new VEventFieldProxy(currentEvent, new XCalFormat(encoder, decoder));
    }

    /**
     * Constructor for the ApplescriptCalendarItem.
     *
     * @param inCalendar The calendar object.
     * @param encoder The encoder.
     * @param decoder The decoder.
     */
    public ApplescriptCalendarItem(final VCalendar inCalendar, Encoder encoder,
            Decoder decoder) {
        super(StoredItemType.calendar);

        this.encoder = encoder;
        this.decoder = decoder;

        this.vcalendar = inCalendar;
        // inCalendar must not be null. The event it returns becomes the one that all field reads
        // and writes go through.
        this.currentEvent = inCalendar.getEvent();

        fieldProxy = new VEventFieldProxy(currentEvent, new XCalFormat(encoder, decoder));
    }

    /**
     * Retrieve the vcalendar object representing this event.
     *
     * @return the VCalendar object representing this event
     */
    public VCalendar getVCalendar() {
        return vcalendar;
    }

    /**
     * Initialize the object from a VCalendar object.
     *
     * @param inCalendar The representation of a vCalendar object.
     */
    public void setVCalendar(final VCalendar inCalendar) {
        vcalendar = inCalendar;
        currentEvent = inCalendar.getEvent();

        // The proxy is rebuilt so that later reads and writes reach the new calendar's event and
        // not the previous one. It keeps the encoder and decoder from construction.
        fieldProxy = new VEventFieldProxy(currentEvent, new XCalFormat(encoder,
                decoder));
    }

    /**
     * Sets the uid of this item.
     *
     * @param inValue The value containing the uid of the item.
     */
    public void setUID(final String inValue) {
        fieldProxy.setUID(inValue);
    }

    /**
     * Gets the uid of this item.
     *
     * @return value containing the uid of the item.
     */
    public String getUID() {
        return fieldProxy.getUID();
    }

    /**
     * Sets the last modified date of this item.
     *
     * @param inDate The last modified date.
     *
     * @see com.peltetix.server.connectors.common.applescript.ApplescriptBaseItem#setLastModifiedDate(java.util.Calendar)
     */
    public void setLastModifiedDate(final Calendar inDate) {
        // inDate must be a GregorianCalendar; any other Calendar subclass throws a
        // ClassCastException.
        fieldProxy.setDateStamp((GregorianCalendar) inDate);
    }

    /**
     * Retrieves the last modified date of this item.
     *
     * @return The item's last modified date.
     */
    public Calendar getLastModifiedDate() {
        return fieldProxy.getDateStamp();
    }

    /**
     * Retrieves a reference to the FieldProxy object for this item.
     *
     * @return A reference to the EventFieldProxy for this item.
     */
    public VEventFieldProxy getFieldProxy() {
        return fieldProxy;
    }

    /**
     * Serializes this item as a set of type-value pairs into a buffer.
     *
     * @param inBuffer The inBuffer containing the type-value pairs.
     * @param inSyncAlarms Whether alarms should be synced with the event.
     */
    public void serialize(final StringBuffer inBuffer, final boolean inSyncAlarms) {
        Calendar tempCalendar = null;

        addValue(inBuffer, "uid", fieldProxy.getUID());

        GregorianCalendar startDate = fieldProxy.getStartDate();
        GregorianCalendar endDate = fieldProxy.getEndDate();

        long difference = 0;
        // The reminder is written as whole minutes before the start. For example, a 10:00 start
        // with a 09:45 reminder gives 900000 ms, which is 900 s and then 15 minutes. Division
        // truncates toward zero, and a reminder after the start gives a negative value. Without
        // alarm sync, a start or a reminder, "0" is written, and restore reads "0" as no reminder.
        if (inSyncAlarms && startDate != null) {
            tempCalendar = fieldProxy.getReminderTime();

            if (tempCalendar != null) {
                difference = (startDate.getTime().getTime() - tempCalendar.getTime().getTime()) / 1000;
                difference = difference / 60; // number of minutes
            }
        }

        addValue(inBuffer, "categories", fieldProxy.getCategoriesString(";"));
        addValue(inBuffer, "dtstart", startDate);
        addValue(inBuffer, "dtend", endDate);
        addValue(inBuffer, "summary", fieldProxy.getSummary());
        addValue(inBuffer, "description", fieldProxy.getDescription());
        addValue(inBuffer, "location", fieldProxy.getLocation());
        addValue(inBuffer, "rrule", fieldProxy.getRecurrenceString());
        // This is written as "true" or "false".
        addValue(inBuffer, "allday", new Boolean(fieldProxy.getIsAllDayEvent()));
        addValue(inBuffer, "reminder", Long.toString(difference));
    }

    /**
     * Restores this item from a set of type-value pairs.
     *
     * @param inBuffer The StringBuffer containing the type-value pairs.
     * @param inSyncAlarms Whether the caller wants alarms to be restored.
     */
    public void restore(final StringBuffer inBuffer, final boolean inSyncAlarms) {
        GregorianCalendar tempDate = null;
        GregorianCalendar tempCalendar = null;

        fieldProxy.setUID(removeStringValue(inBuffer, "uid"));

        String categories = removeStringValue(inBuffer, "categories");
        fieldProxy.setCategoriesString(categories, ";");

        fieldProxy.setStartDate(removeCalendarValue(inBuffer, "dtstart"));
        fieldProxy.setEndDate(removeCalendarValue(inBuffer, "dtend"));

        fieldProxy.setSummary(removeStringValue(inBuffer, "summary"));
        fieldProxy.setDescription(removeStringValue(inBuffer, "description"));
        fieldProxy.setLocation(removeStringValue(inBuffer, "location"));

        fieldProxy.setRecurrenceString(removeStringValue(inBuffer, "rrule"));
        // The all-day flag must be restored before the date shift below, which depends on it.
        fieldProxy.setIsAllDayEvent(removeBooleanValue(inBuffer, "allday", false));

        // The reminder is read here but applied only after the all-day shift, so it is measured
        // from the shifted start date.
        String reminderText = removeStringValue(inBuffer, "reminder");
        // all day events are shifted forward by the local time zone offset
        if (fieldProxy.getIsAllDayEvent() && fieldProxy.getStartDate() != null && fieldProxy.getEndDate() != null) {
            tempCalendar = fieldProxy.getStartDate();
            GregorianCalendar endDate = fieldProxy.getEndDate();

            TimeZone tz = TimeZone.getDefault();

            tempDate = tempCalendar;
            // Copies are shifted so the calendars held by the proxy are not changed in place.
            tempCalendar = new GregorianCalendar();
            tempCalendar.setTime(tempDate.getTime());

            long offset = com.peltetix.common.TimeZone.getOffset(tz, tempDate);

            // The cast keeps the offset only while it fits in an int, which is about 24.8 days of
            // milliseconds.
            tempCalendar.add(Calendar.MILLISECOND, (int) offset);

            tempDate = tempCalendar;

            tempCalendar = endDate;
            GregorianCalendar newTempCalendar = new GregorianCalendar();
            newTempCalendar.setTime(tempCalendar.getTime());

            // The offset is taken again at the end date, because it may differ from the one at the
            // start date.
            offset = com.peltetix.common.TimeZone.getOffset(tz, tempCalendar);

            newTempCalendar.add(Calendar.MILLISECOND, (int) offset);

            endDate = newTempCalendar;

            fieldProxy.setStartDate(tempDate);
            fieldProxy.setEndDate(endDate);
        }

        if (inSyncAlarms) {
            Calendar reminderTime = null;

            // A missing reminder or "0" leaves reminderTime null, and null is then passed to
            // setReminderTime.
            if (reminderText != null && reminderText.equals("0") == false) {
                try {
                    long difference = Long.parseLong(reminderText);

                    // A null start date or a non-numeric text throws here. The exception is caught
                    // and logged, and the reminder stays null.
                    Calendar startDate = fieldProxy.getStartDate();
                    reminderTime = new GregorianCalendar();
                    reminderTime.setTime(startDate.getTime());
                    // For example, "15" with a 10:00 start gives 09:45.
                    reminderTime.add(Calendar.MINUTE, -1 * (int) difference);
                } catch (Exception e) {
                    logger.error("An error occurred while converting the reminder time.", e);
                }
            }

            fieldProxy.setReminderTime(reminderTime);
        }
    }

    /**
     * Adds a value to the inBuffer.
     *
     * @param inBuffer The buffer to contain the values.
     * @param inFieldName The field name for the value.
     * @param inValue The value to add.
     */
    protected void addValue(final StringBuffer inBuffer, final String inFieldName,
            final Object inValue) {
        // The name is upper-cased, so "dtstart" becomes "DTSTART:". A null value, or a type other
        // than String, Boolean or GregorianCalendar, leaves the value empty before the newline.
        inBuffer.append(inFieldName.toUpperCase() + ":");

        if (inValue != null) {
            String fieldValue = null;

            if (inValue instanceof String) {
                fieldValue = inValue.toString();
                inBuffer.append(fieldValue);
            } else if (inValue instanceof Boolean) {
                fieldValue = inValue.toString();
                inBuffer.append(fieldValue);
            } else if (inValue instanceof GregorianCalendar) {
                GregorianCalendar tempCalendar = (GregorianCalendar) inValue;

                // All-day start and end dates are shifted back by the local offset, which reverses
                // the forward shift done in restore.
                if (fieldProxy.getIsAllDayEvent()
                        && (inFieldName.equalsIgnoreCase("dtstart") || inFieldName.equalsIgnoreCase("dtend"))) {
                    // The shift is made on a copy so the calendar passed in is left unchanged.
                    GregorianCalendar newTempCalendar = new GregorianCalendar();
                    newTempCalendar.setTime(tempCalendar.getTime());

                    TimeZone tz = TimeZone.getDefault();
                    long offset = com.peltetix.common.TimeZone.getOffset(tz, tempCalendar);

                    newTempCalendar.add(Calendar.MILLISECOND, (int) (-1 * offset));

                    // An hour of 23 or 1 after the shift is moved to midnight, which absorbs a
                    // one-hour offset mismatch. For example, 23:00 becomes 00:00 of the next day,
                    // and 01:00 becomes 00:00.
                    if (newTempCalendar.get(Calendar.HOUR_OF_DAY) == 23) {
                        newTempCalendar.add(Calendar.HOUR_OF_DAY, 1);
                    } else if (newTempCalendar.get(Calendar.HOUR_OF_DAY) == 1) {
                        newTempCalendar.add(Calendar.HOUR_OF_DAY, -1);
                    }

                    tempCalendar = newTempCalendar;
                }

                fieldValue = ApplescriptRepository.dateFormat.format(tempCalendar.getTime());
                inBuffer.append(fieldValue);
            }
        }

        inBuffer.append("\n");
    }

}
