/*
 * Keeps the properties shared by the calendar components here (attachments, description, comment,
 * summary, start, duration and "x-" fields) and handles their parsing, output and copying.
 * populateField stores one field by its name and returns false for names it does not know, so a
 * subclass override can then test its own names. format runs the subclass's formatInternal and
 * then appends the experimental fields. populateCopy uses the two copyValue overloads to fill
 * another instance with copies of these values and of the linked base object.
 */
package com.peltetix.server.formats.icalendar;

import com.peltetix.server.formats.ChildNotSupportedException;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.FormattableObject;
import com.peltetix.server.formats.ObjectFormatter;
import com.peltetix.server.formats.UnsupportedObjectException;
import com.peltetix.server.formats.VObject;
import com.peltetix.server.formats.encoders.EncodingException;

import java.text.ParseException;
import java.util.Vector;

public abstract class VAbstractObject implements VObject,FormattableObject
{    
    protected Vector attachments;
    protected FieldValue description;
    protected FieldValue comment;
    protected FieldValue summary;
    protected FieldValue dateStart;    
    protected FieldValue duration;
    /**
     * Fields whose names start with "x-"; a name added again through addExperimentalField updates
     * the stored entry instead of adding a second one.
     */
    protected Vector experimentalFields;

    /**
     * Link to the owning base component; VBaseObject passes null here and answers getBaseObject
     * with itself instead.
     */
    protected VBaseObject baseObject;
    
    public VAbstractObject(VBaseObject inBaseObject)
    {
        attachments = new Vector();
        description = null;
        comment = null;
        summary = null;
        dateStart = null;
        duration = null;
        experimentalFields = new Vector();
        baseObject = null;

        baseObject = inBaseObject;
    }
			
    public void format(ObjectFormatter objectFormatter,StringBuffer appendTo) throws UnsupportedObjectException,EncodingException
    {
	// Subclass properties are written first, then the experimental fields in the order they were
	// stored.
	formatInternal(objectFormatter,appendTo);
	
	for (int x=0;x<experimentalFields.size();x++)
	{
	    Field currField = (Field)experimentalFields.elementAt(x);
	    
	    objectFormatter.format(currField,appendTo);
	}
    }
    
    /**
     * Names match ignoring case. Single-valued names overwrite any earlier value, while each
     * attach field adds another entry. The true or false result tells a subclass override whether
     * it still has to test its own names.
     */
    public boolean populateField(Field field) throws ParseException
    {
	if (field.getName().equalsIgnoreCase("description"))
	{
	    description = field.getValue();
	}
	
	else if (field.getName().equalsIgnoreCase("attach"))
        {
	    addAttachment(field.getValue());
        }
	
        else if (field.getName().equalsIgnoreCase("comment"))
        {
	    comment = field.getValue();
        }
	
        else if (field.getName().equalsIgnoreCase("summary"))
        {
	    setSummary(field.getValue());
        }
	
	else if (field.getName().equalsIgnoreCase("dtstart"))
        {
	    setDateStart(field.getValue());
        }
	
	else if (field.getName().equalsIgnoreCase("duration"))
        {
	    setDuration(field.getValue());
	}
	
	else if (field.getName().toLowerCase().startsWith("x-"))
	{
	    // Any name with an "x-" prefix, such as X-FOO or x-foo, lands here.
	    addExperimentalField(field);
	}
	
	else
	{
	    return false;
	}
	
	return true;
    }
    
    public Vector getAttachments()
    {
	return(attachments);
    }


    /**
     * A non-null vector is kept by reference, so later changes by the caller show here; null
     * empties the current list instead of storing null.
     */
    public void setAttachments(Vector inValue)
    {
	if (inValue!=null)
	{
	    attachments = inValue;
	}

	else
	{
	    attachments.clear();
	}
    }

    public void addAttachment(FieldValue attachment)
    {
	attachments.add(attachment);
    }
    
    public FieldValue getDescription()
    {
	return(description);
    }

    
    public void setDescription(FieldValue inDescription)
    {
	description = inDescription;
    }
    
    public FieldValue getComment()
    {
	return(comment);
    }

    
    public void setComment(FieldValue inValue)
    {
	comment = inValue;
    }
    
    public FieldValue getSummary()
    {
	return(summary);
    }

    
    public void setSummary(FieldValue inSummary)
    {
	summary = inSummary;
    }
    
    public void setDateStart(FieldValue inDateStart)
    {
	dateStart = inDateStart;
    }
    
    public FieldValue getDateStart()
    {
	return(dateStart);
    }
    
    public void setDuration(FieldValue inDuration)
    {
	duration = inDuration;
    }
    
    public FieldValue getDuration()
    {
	return(duration);
    }
    
    public Vector getExperimentalFields()
    {
	return(experimentalFields);
    }

    public void setExperimentalFields(Vector inValue)
    {
	if (inValue!=null)
	{
	    experimentalFields = inValue;
	}

	else
	{
	    experimentalFields.clear();
	}
    }

    /**
     * Every stored field whose name matches ignoring case takes the new value. Adding x-foo=b over
     * a stored X-FOO=a leaves one X-FOO entry with value b. The new field is appended only when
     * nothing matched.
     */
    public void addExperimentalField(Field experimentalField)
    {
	boolean found = false;
	
	for (int x=0;x<experimentalFields.size();x++)
	{
	    Field currField = (Field)experimentalFields.elementAt(x);
	    
	    if (currField.getName().equalsIgnoreCase(experimentalField.getName()))
	    {
		//just replace the field value		
		currField.setValue(experimentalField.getValue());
		
		found = true;
	    }
	}
	
	if (!found)
	{
	    experimentalFields.add(experimentalField);
	}
    }
    
    public void addChild(VObject child) throws ChildNotSupportedException
    {
        // Components of this kind accept no children, so every call throws, with both object names
        // in the message.
        throw(new ChildNotSupportedException("This: " + getObjectName() + " object does not support children of type: " + child.getObjectName()));
    }

    public VBaseObject getBaseObject()
    {        
        return(baseObject);
    }

    protected abstract void formatInternal(ObjectFormatter objectFormatter,StringBuffer appendTo) throws UnsupportedObjectException,EncodingException;

    protected void populateCopy(VAbstractObject inObject)
    {
        inObject.comment = copyValue(comment);
        inObject.dateStart = copyValue(dateStart);
        inObject.description = copyValue(description);
        inObject.duration = copyValue(duration);
        inObject.summary = copyValue(summary);

        // The base object is copied through its own getCopy; with no base object the copy has none
        // either.
        if (baseObject!=null)
        {
            inObject.baseObject = (VBaseObject)baseObject.getCopy();
        }

        else
        {
            inObject.baseObject = null;
        }

        inObject.attachments = copyValue(attachments);
        inObject.experimentalFields = copyValue(experimentalFields);
    }

    protected FieldValue copyValue(FieldValue inValue)
    {
        if (inValue==null)
        {
            return(null);
        }

        return(inValue.getCopy());
    }

    /**
     * Null gives null. Otherwise a new vector of the same length is built: Field and FieldValue
     * elements are replaced by their getCopy result, and any other element is added as the same
     * reference.
     */
    protected Vector copyValue(Vector inValue)
    {
        if (inValue==null)
        {
            return(null);
        }

        Vector retVector = new Vector();
        for (int x=0;x<inValue.size();x++)
        {
            Object currObject = inValue.elementAt(x);

            if (currObject instanceof Field)
            {
                Field currField = (Field)currObject;

                retVector.add(currField.getCopy());
            }

            else if (currObject instanceof FieldValue)
            {
                FieldValue currFieldValue = (FieldValue)currObject;

                retVector.add(currFieldValue.getCopy());
            }

            else
            {
                retVector.add(currObject);
            }
        }

        return(retVector);
    }
}
