package com.peltetix.server.connectors.filemaker;

import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.encoders.NotEncodedEncoder;
import com.peltetix.server.formats.icalendar.ICalendarFormat;
import com.peltetix.server.formats.icalendar.VCalendar;
import com.peltetix.server.formats.icalendar.VEvent;
import com.peltetix.server.formats.icalendar.VEventFieldProxy;

/**
 * This class represents the base item which represents a calendar or task item.
 * 
 *
 **/
public class FileMakerCalendarItem extends FileMakerBaseItem {

    // The VCalendar object for this item
    private VCalendar vcalendar = null;
    
    // The event field proxy 
    private VEventFieldProxy fieldProxy = null;
    
    // The vevent for this item
    private VEvent vevent = null;
    
    // The encoder / decoder for this item
    private Encoder encoder = new NotEncodedEncoder();
    /**
     * The cast requires NotEncodedEncoder to also implement Decoder, so one object serves both
     * roles in every ICalendarFormat this item builds.
     */
    private Decoder decoder = (Decoder) encoder;
    
    /**
     * Construct a new FileMakerCalendarItem
     */
    public FileMakerCalendarItem() {
        super( StoredItemType.calendar );

        vcalendar = new VCalendar();
        vevent = new VEvent();
        // The event is attached so that getVCalendar and getFieldProxy refer to the same data. If
        // addChild throws, the proxy still edits the event, but the event is not part of the
        // calendar.
        try { vcalendar.addChild( vevent ); } 
        catch( Exception e ) {}
        fieldProxy = new VEventFieldProxy( vevent, new ICalendarFormat( encoder, decoder ) );
    }
    
    
    /**
     * Accessor method for the VCalendar object.  This method returns the VCalendar
     * associated with this item.
     *
     * @return The VCalendar object associated with this item
     */
    public VCalendar getVCalendar() {
	return( vcalendar );
    }
    
    /**
     * Set the VCalendar object.  This method will reset the underlying VEvent for this
     * item, meaning that any call to getFieldProxy can return a different object between 
     * successive calls.
     *
     * @param inVCalendar The VCalendar object to set
     */
    public void setVCalendar( VCalendar inVCalendar ) {
	vcalendar = inVCalendar;
    
	// A null argument throws here after vcalendar has already been replaced. A proxy obtained
	// earlier keeps pointing at the old event.
	vevent = inVCalendar.getEvent();
	// Create and set the field proxy to the event
	ICalendarFormat icalFormat = new ICalendarFormat( encoder, decoder );
	fieldProxy = new VEventFieldProxy( vevent, icalFormat );
    }
    
    public VEventFieldProxy getFieldProxy() {
	return( fieldProxy );
    }
    
}
