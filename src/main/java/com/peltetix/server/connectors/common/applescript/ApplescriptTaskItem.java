package com.peltetix.server.connectors.common.applescript;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.formats.encoders.Decoder;
import com.peltetix.server.formats.encoders.Encoder;
import com.peltetix.server.formats.icalendar.VCalendar;
import com.peltetix.server.formats.icalendar.VToDo;
import com.peltetix.server.formats.icalendar.VToDoFieldProxy;
import com.peltetix.server.formats.icalendar.XCalFormat;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Vector;

public class ApplescriptTaskItem extends ApplescriptBaseItem
{
    private static final Logger logger = Logger.getLogger(
        ApplescriptTaskItem.class.getName()
    );
    private VToDo currentTodo = null;
    private VCalendar vcalendar = null;
    private Vector timeZoneList = new Vector();
    private Vector alarmList = new Vector();
    private VToDoFieldProxy fieldProxy = null;
    private Encoder encoder = null;
    private Decoder decoder = null;

    public ApplescriptTaskItem(Encoder encoder, Decoder decoder)
    {
        super(StoredItemType.tasks);
        currentTodo = new VToDo();
        vcalendar  = new VCalendar();
        this.encoder = encoder;
        this.decoder = decoder;

        try
        {
            vcalendar.addChild(currentTodo);
        }
        catch (Exception e)
        {
            logger.error(e);
        }
        fieldProxy = new VToDoFieldProxy(currentTodo,
            new XCalFormat(encoder, decoder)
        );
    }

    public ApplescriptTaskItem(VCalendar inCalendar, Encoder encoder, Decoder decoder)
    {
        super(StoredItemType.tasks);
        this.encoder = encoder;
        this.decoder = decoder;
        vcalendar = inCalendar;
        currentTodo = inCalendar.getTodo();
        fieldProxy = new VToDoFieldProxy(currentTodo,
            new XCalFormat(encoder, decoder)
        );
    }

    public VCalendar getVCalendar()
    {
        return vcalendar;
    }

    public void setVCalendar(VCalendar inCalendar)
    {
        vcalendar = inCalendar;
        currentTodo = vcalendar.getTodo();
        fieldProxy = new VToDoFieldProxy(currentTodo,
            new XCalFormat(encoder, decoder)
        );
    }

    public void setUID(String inValue)
    {
        fieldProxy.setUID(inValue);
    }

    public String getUID()
    {
        return fieldProxy.getUID();
    }

    public void setLastModifiedDate(Calendar inDate)
    {
        fieldProxy.setDateStamp((GregorianCalendar)inDate);
    }

    public Calendar getLastModifiedDate()
    {
        return fieldProxy.getDateStamp();
    }

    public VToDoFieldProxy getFieldProxy()
    {
        return fieldProxy;
    }

    public void serialize(StringBuffer inBuffer, boolean inReminders)
    {
        // restore reads these fields in this exact order, so adding or moving one here needs the
        // same change there.
        addValue(inBuffer, "uid", fieldProxy.getUID());
        addValue(inBuffer, "categories", fieldProxy.getCategoriesString(";"));
        addValue(inBuffer, "summary", fieldProxy.getSummary());
        addValue(inBuffer, "due", fieldProxy.getDueDate());
        addValue(inBuffer, "priority", fieldProxy.getPriority());
        addValue(inBuffer, "rrule", fieldProxy.getRecurrenceString());
        // Boxed so addValue writes it as true or false.
        addValue(inBuffer, "completed", new Boolean(fieldProxy.getCompleted()));
        addValue(inBuffer, "description", fieldProxy.getDescription());
    }

    public void restore(StringBuffer bufferToDeserialize, boolean inReminders)
    {
        fieldProxy.setUID(removeStringValue(bufferToDeserialize, "uid"));
        String categoryString = removeStringValue(bufferToDeserialize, "categories");
        fieldProxy.setCategoriesString(categoryString, ";");
        fieldProxy.setSummary(removeStringValue(bufferToDeserialize, "summary"));
        fieldProxy.setDueDate(removeCalendarValue(bufferToDeserialize, "due"));
        fieldProxy.setPriority(removeStringValue(bufferToDeserialize, "priority"));
        // The recurrence rule is read past but not applied.
        removeStringValue(bufferToDeserialize, "rrule");
        // A missing or unrecognized value counts as not completed.
        fieldProxy.setCompleted(removeBooleanValue(bufferToDeserialize, "completed", false));
        fieldProxy.setDescription(removeStringValue(bufferToDeserialize, "description"));
    }
}
