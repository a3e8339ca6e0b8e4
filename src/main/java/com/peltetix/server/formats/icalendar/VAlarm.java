/*
 * Represents an alarm component. On top of the shared properties it keeps action, repeat and
 * trigger, parses those three names after the shared ones, and writes its properties in a fixed
 * order.
 */
package com.peltetix.server.formats.icalendar;

import com.reusable.logging.Logger;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.ObjectFormatter;
import com.peltetix.server.formats.UnsupportedObjectException;
import com.peltetix.server.formats.encoders.EncodingException;

import java.text.ParseException;
import java.util.Vector;

public class VAlarm extends VAbstractObject
{
    private FieldValue action = null;
    private FieldValue repeat = null;
    private FieldValue trigger = null;
    private static final Logger logger = Logger.getLogger(VAlarm.class.getName());

    /**
     * The given base object is stored by the parent class, and populateCopy copies it along with
     * this alarm.
     */
    public VAlarm(VBaseObject baseObject)
    {
        super(baseObject);
    }

    public String getObjectName()
    {
        // VBaseObject.addChild matches this name, ignoring case, to accept the object as an alarm.
        return("valarm");
    }

    protected void formatInternal(ObjectFormatter objectFormatter,StringBuffer appendTo) throws UnsupportedObjectException,EncodingException
    {
        // The order is action, description, trigger, duration, repeat, summary, then one attach
        // entry per attachment in list order; format appends the experimental fields after these.
        objectFormatter.format("action",getAction(),appendTo);
        objectFormatter.format("description",getDescription(),appendTo);
        objectFormatter.format("trigger",getTrigger(),appendTo);
        objectFormatter.format("duration",getDuration(),appendTo);
        objectFormatter.format("repeat",getRepeat(),appendTo);
        objectFormatter.format("summary",getSummary(),appendTo);

        if (getAttachments()!=null)
        {
            Vector attachments = getAttachments();

            for (int x=0;x<attachments.size();x++)
            {
                FieldValue currAttachment = (FieldValue)attachments.elementAt(x);
                
                objectFormatter.format("attach",currAttachment,appendTo);
            }
        }
    }

    public boolean populateField(Field field) throws ParseException
    {
        // The parent handles shared names such as description or duration first. This method only
        // tests the alarm names, and false means neither level knows the name.
        if (super.populateField(field))
        {
            return(true);
        }
        
        if (field.getName().equalsIgnoreCase("action"))
        {
            setAction(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("repeat"))
        {
            setRepeat(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("trigger"))
        {
            setTrigger(field.getValue());
        }

        else
        {
            return(false);
        }

        return(true);       
    }

    public FieldValue getAction()
    {
        return(action);
    }

    public void setAction(FieldValue inAction)
    {
        action = inAction;
    }

    public FieldValue getRepeat()
    {
        return(repeat);
    }

    public void setRepeat(FieldValue inRepeat)
    {
        repeat = inRepeat;
    }

    public FieldValue getTrigger()
    {
        return(trigger);
    }

    public void setTrigger(FieldValue inTrigger)
    {
        trigger = inTrigger;
    }    
}
