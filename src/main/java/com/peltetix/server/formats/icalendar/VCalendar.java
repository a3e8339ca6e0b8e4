/*
 * Holds a calendar container: version and product-ID fields, a list of time zones, and one event
 * and one to-do child. Parsing passes simple fields to populateField and nested components to
 * addChild. formatInternal writes them back through the given formatter in a fixed order: prodid,
 * version, each time zone, the event, then the to-do. The item accessors return the date stamp or
 * UID only when exactly one of event and to-do is set, and equality looks only at those two
 * children.
 */
package com.peltetix.server.formats.icalendar;

import com.peltetix.server.formats.ChildNotSupportedException;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.ObjectFormatter;
import com.peltetix.server.formats.UnsupportedObjectException;
import com.peltetix.server.formats.VObject;
import com.peltetix.server.formats.encoders.EncodingException;
import com.peltetix.server.formats.types.StringValue;

import java.text.ParseException;
import java.util.Vector;

/**
 *  This class wraps a CALENDAR component, providing appropriate logic for
 *  communicating with an instance of a calendar. A calendar may consist of
 *  sub-elements, such as an Event, To-do, etc..
 */
public class VCalendar extends VAbstractObject {

	/**
	 * Each of event and vtodo holds a single child: a later vevent or vtodo from addChild replaces
	 * the earlier one rather than adding to it.
	 */
	VEvent event = null;
    VToDo vtodo = null;
    /**
     * The first constructor replaces this list with the caller's vector, which may be null;
     * formatInternal skips the loop in that case.
     */
    Vector timeZoneList = new Vector();

    /**
     * Both stay null until populateField sees a matching name; version is filled with a default
     * only when the object is formatted.
     */
    FieldValue version = null;
    FieldValue productID = null;

    /**
     * The alarm list is attached only when an event is given; with a null event the alarms are
     * dropped and no to-do is set.
     */
    public VCalendar(VEvent event, Vector timeZoneList, Vector alarmList){
        super(null);
        this.event = event;
        this.timeZoneList = timeZoneList;
        if(this.event != null){
            this.event.setAlarmList(alarmList);
        }
    }

    public VCalendar() {
        super(null);
	}

    /** Returns the item's date stamp */
    public FieldValue getItemDateStamp(){
        // Exactly one child must be present: a calendar holding both an event and a to-do, or
        // neither, yields null.
        if(this.event == null && this.vtodo != null){
            return this.vtodo.getDateStamp();
        }else if(this.event != null && this.vtodo == null){
            return this.event.getDateStamp();
        }else{
            return null;
        }
    }
    
    /** Returns the item's UID */
    public FieldValue getItemUid(){
        // Same rule as getItemDateStamp: null unless exactly one of event and to-do is set.
        if(this.event == null && this.vtodo != null){
            return this.vtodo.getUid();
        }else if(this.event != null && this.vtodo == null){
            return this.event.getUid();
        }else{
            return null;
        }
    }

    /** Returns this object's type name ("vcalendar") */
	public String getObjectName() {
		return "vcalendar";
	}

    /** Assigns a parsed field extracted from an iCalendar-encoded stream. */
    public boolean populateField(Field inField) throws ParseException{

        // known simple elements
        if(inField.getName().equalsIgnoreCase("version")){
            version = inField.getValue();
        }else if(inField.getName().equalsIgnoreCase("prodid")){
            productID = inField.getValue();
        }else{
            // False tells the caller this field was not consumed here; names are matched ignoring
            // case, so "VERSION" and "version" both land above.
            return false;
        }

        return true;
    }
    /** Returns the VEvent contained with this object. */
    public VEvent getEvent(){
        return this.event;
    }
    /** Returns the VToDo contained with this object. */
    public VToDo getTodo(){
        return this.vtodo;
    }

    /** Formats the internals of this object for transmission. */
    protected void formatInternal(ObjectFormatter inFormatter, StringBuffer outOutput)
    	throws UnsupportedObjectException, EncodingException{

        // The default is stored in the field itself, so callers of later formats also see "2.0"
        // even though no version was parsed.
        if(version == null){
            StringValue tempValue = new StringValue();
            tempValue.setValue("2.0");
            version = tempValue;
        }

		// prodid is handed to the formatter even when it was never parsed and is still null.
		inFormatter.format("prodid", productID, outOutput);
        inFormatter.format("version", version, outOutput);

        if(this.timeZoneList != null){
            for(int i = 0; i < this.timeZoneList.size(); i++){
                // Every element must be a VTimeZone, or the cast throws ClassCastException.
                inFormatter.format((VTimeZone) this.timeZoneList.get(i), outOutput);
            }
        }
		if(this.event != null){
			inFormatter.format(this.event, outOutput);
		}
        if(this.vtodo != null){
           inFormatter.format(this.vtodo, outOutput);
        }
    }

    /** Adds a child component to this object. */
    public void addChild(VObject inChild) throws ChildNotSupportedException{

        // The child's object name picks the slot, ignoring case; time zones accumulate, while any
        // other name throws ChildNotSupportedException with both type names in the message.
        if(inChild.getObjectName().equalsIgnoreCase("vevent")){
            this.event = (VEvent) inChild;
        }else if(inChild.getObjectName().equalsIgnoreCase("vtimezone")){
            this.timeZoneList.add((VTimeZone) inChild);
        }else if(inChild.getObjectName().equalsIgnoreCase("vtodo")){
            this.vtodo = (VToDo) inChild;
        }else{
            throw new ChildNotSupportedException("This " + getObjectName() + " object does not support children of type: " + inChild.getObjectName());
        }
    }
    /**
     * Null or non-VCalendar arguments defer to the base equals. Otherwise each of event and to-do
     * must be null on both sides or equal by its own equals; version, product ID and time zones
     * are not compared.
     */
    public boolean equals(Object inObject) {
		if (inObject == null || !(inObject instanceof VCalendar))
			return super.equals(inObject);

		VCalendar inCalendar = (VCalendar) inObject;

		if (
			(this.getEvent() != null &&  inCalendar.getEvent() == null) ||
			(this.getEvent() == null && inCalendar.getEvent() != null) ||
			(this.getEvent() != null && inCalendar.getEvent() != null && !this.getEvent().equals(inCalendar.getEvent())) ||
			(this.getTodo() != null && inCalendar.getTodo() == null) ||
			(this.getTodo() == null && inCalendar.getTodo() != null) ||
			(this.getTodo() != null && inCalendar.getTodo() != null && !this.getTodo().equals(inCalendar.getTodo()))
		)
			return false;

		return true;
    }


}
