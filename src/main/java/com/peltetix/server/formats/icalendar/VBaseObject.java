/*
 * Holds the properties of a calendar component beyond the shared ones, together with its alarms,
 * and acts as its own base object. populateField extends the parent's name dispatch with
 * scheduling, recurrence and tracking names. exdate and rdate add to lists, and the other names
 * overwrite single values. addChild accepts only alarms. getCopy makes a clone and then replaces
 * every property and list through populateCopy, and the two compare overloads give a null-aware
 * equality test for single values and for unordered lists.
 */
package com.peltetix.server.formats.icalendar;

import com.reusable.logging.Logger;
import com.peltetix.server.formats.ChildNotSupportedException;
import com.peltetix.server.formats.Field;
import com.peltetix.server.formats.FieldValue;
import com.peltetix.server.formats.VObject;
import com.peltetix.server.formats.types.RecurrenceValue;

import java.text.ParseException;
import java.util.Vector;

/**
 * Implementing Cloneable lets getCopy use Object.clone without a CloneNotSupportedException.
 */
public abstract class VBaseObject extends VAbstractObject implements Cloneable
{
    private static final Logger logger = Logger.getLogger(VBaseObject.class.getName());
    protected FieldValue classification;
    protected FieldValue geographic;
    protected FieldValue location;
    protected FieldValue priority;
    protected FieldValue resources;
    protected FieldValue status;
    protected FieldValue contact;
    protected FieldValue organizer;
    protected FieldValue recurrenceID;
    protected FieldValue relatedTo;
    protected FieldValue url;
    protected FieldValue uid;
    protected FieldValue categories;
    /**
     * Each exdate field adds one entry here, just as each rdate field adds one to includedDates,
     * so repeated fields accumulate instead of overwriting.
     */
    protected Vector excludedDates;
    protected FieldValue excludeRule;
    protected Vector includedDates;
    protected FieldValue recurrenceRule;
    protected FieldValue dateStamp;
    protected FieldValue created;
    protected FieldValue lastModified;
    protected FieldValue sequence;
    protected FieldValue requestStatus;
    protected FieldValue mileage;
    protected FieldValue billingInformation;
    protected FieldValue companies;
    /**
     * VAlarm children, added through addChild or addAlarm.
     */
    protected Vector alarmList;

    public VBaseObject()
    {
        // There is no parent base object: this object answers getBaseObject with itself, so the
        // inherited baseObject field stays null.
        super(null);

        classification = null;
        geographic = null;
        location = null;
        priority = null;
        resources = null;
        status = null;
        contact = null;
        organizer = null;
        recurrenceID = null;
        relatedTo = null;
        url = null;
        uid = null;
        categories = null;
        excludedDates = new Vector();
        excludeRule = null;
        includedDates = new Vector();
        recurrenceRule = null;
        dateStamp = null;
        created = null;
        lastModified = null;
        sequence = null;
        requestStatus = null;
        mileage = null;
        billingInformation = null;
        companies = null;
        alarmList = new Vector();
    }

    /**
     * A child whose name is valarm in any case is stored as an alarm and must be a VAlarm for the
     * cast to succeed. Any other name falls through to the parent, which throws
     * ChildNotSupportedException.
     */
    public void addChild(VObject child) throws ChildNotSupportedException
    {
        if (child.getObjectName().equalsIgnoreCase("valarm"))
        {
            alarmList.add((VAlarm)child);
        }

        else
        {
            super.addChild(child);
        }
    }

    public boolean populateField(Field field) throws ParseException
    {
        // Parent names such as dtstart or x- fields are tested first. Only names the parent
        // rejects reach the tests below, and false is returned when none of them matches either.
        if (super.populateField(field))
        {
            return(true);
        }

        if (field.getName().equalsIgnoreCase("categories"))
        {
            setCategories(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("class"))
        {
            setClassification(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("geo"))
        {
            setGeographic(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("location"))
        {
            setLocation(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("priority"))
        {
            setPriority(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("resources"))
        {
            setResources(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("status"))
        {
            setStatus(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("contact"))
        {
            setContact(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("organizer"))
        {
            setOrganizer(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("recurrence-id"))
        {
            setRecurrenceID(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("related-to"))
        {
            setRelatedTo(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("url"))
        {
            setUrl(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("uid"))
        {
            setUid(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("exdate"))
        {
            // Two exdate fields give two list entries; the names handled in the other branches
            // replace the stored value.
            addExcludedDate(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("exrule"))
        {
            setExcludeRule(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("rdate"))
        {
            addIncludedDate(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("rrule"))
        {
            RecurrenceValue recurrenceValue = (RecurrenceValue)field.getValue();

            setRecurrenceRule(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("created"))
        {
            setCreated(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("dtstamp"))
        {
            setDateStamp(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("last-modified"))
        {
            setLastModified(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("sequence"))
        {
            setSequence(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("request-status"))
        {
            setRequestStatus(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("mileage"))
        {
            setMileage(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("billinginformation"))
        {
            setBillingInformation(field.getValue());
        }

        else if (field.getName().equalsIgnoreCase("companies"))
        {
            setCompanies(field.getValue());
        }
        
        else
        {
            return(false);
        }

        return(true);
    }

    public FieldValue getCategories()
    {
        return(categories);
    }

    public void setCategories(FieldValue inValue)
    {
        categories = inValue;
    }

    public FieldValue getClassification()
    {
        return(classification);
    }

    public void setClassification(FieldValue inValue)
    {
        classification = inValue;
    }

    public FieldValue getGeographic()
    {
        return(geographic);
    }

    public void setGeographic(FieldValue inValue)
    {
        geographic = inValue;
    }

    public FieldValue getLocation()
    {
        return(location);
    }

    public void setLocation(FieldValue inLocation)
    {
        location = inLocation;
    }

    public FieldValue getPriority()
    {
        return(priority);
    }

    public void setPriority(FieldValue inPriority)
    {
        priority = inPriority;
    }

    public FieldValue getResources()
    {
        return(resources);
    }

    public void setResources(FieldValue inResources)
    {
        resources = inResources;
    }

    public FieldValue getStatus()
    {
        return(status);
    }

    public void setStatus(FieldValue inStatus)
    {
        status = inStatus;
    }

    public void setContact(FieldValue inContact)
    {
        contact = inContact;
    }

    public FieldValue getContact()
    {
        return(contact);
    }

    public void setOrganizer(FieldValue inOrganizer)
    {
        organizer = inOrganizer;
    }

    public FieldValue getOrganizer()
    {
        return(organizer);
    }

    public void setRecurrenceID(FieldValue inRecurrenceID)
    {
        recurrenceID = inRecurrenceID;
    }

    public FieldValue getRecurrenceID()
    {
        return(recurrenceID);
    }

    public void setRelatedTo(FieldValue inRelatedTo)
    {
        relatedTo = inRelatedTo;
    }

    public FieldValue getRelatedTo()
    {
        return(relatedTo);
    }

    public void setUrl(FieldValue inUrl)
    {
        url = inUrl;
    }

    public FieldValue getUrl()
    {
        return(url);
    }

    public void setUid(FieldValue inUid)
    {
        uid = inUid;
    }

    public FieldValue getUid()
    {
        return(uid);
    }

    /**
     * Null empties the current list rather than storing null; a non-null vector is kept by
     * reference.
     */
    public void setExcludedDates(Vector inValue)
    {
        if (inValue!=null)
        {
            excludedDates = inValue;
        }

        else
        {
            excludedDates.clear();
        }
    }

    public Vector getExcludedDates()
    {
        return(excludedDates);
    }

    public void addExcludedDate(FieldValue excludedDate)
    {
        excludedDates.add(excludedDate);
    }

    public FieldValue getExcludeRule()
    {
        return(excludeRule);
    }

    public void setExcludeRule(FieldValue inExcludeRule)
    {
        excludeRule = inExcludeRule;
    }

    public Vector getIncludedDates()
    {
        return(includedDates);
    }

    /**
     * Follows the same null rule as setExcludedDates.
     */
    public void setIncludedDates(Vector inValue)
    {
        if (inValue!=null)
        {
            includedDates = inValue;
        }

        else
        {
            includedDates.clear();
        }
    }

    public void addIncludedDate(FieldValue includedDate)
    {
        includedDates.add(includedDate);
    }

    public FieldValue getRecurrenceRule()
    {
        return(recurrenceRule);
    }

    public void setRecurrenceRule(FieldValue inRecurrenceRule)
    {
        recurrenceRule = inRecurrenceRule;
    }

    public FieldValue getDateStamp()
    {
        return(dateStamp);
    }

    public void setDateStamp(FieldValue inValue)
    {
        dateStamp = inValue;
    }

    public FieldValue getCreated()
    {
        return(created);
    }

    public void setCreated(FieldValue inValue)
    {
        created = inValue;
    }

    public FieldValue getLastModified()
    {
        return(lastModified);
    }

    public void setLastModified(FieldValue inValue)
    {
        lastModified = inValue;
    }

    public FieldValue getSequence()
    {
        return(sequence);
    }

    public void setSequence(FieldValue inValue)
    {
        sequence = inValue;
    }

    public FieldValue getRequestStatus()
    {
        return(requestStatus);
    }

    public void setRequestStatus(FieldValue inValue)
    {
        requestStatus = inValue;
    }

    public FieldValue getDateEnd()
    {
        return(getDateStart());
    }

    public void setMileage(FieldValue inValue)
    {
        mileage = inValue;
    }

    public FieldValue getMileage()
    {
        return(mileage);
    }

    public void setBillingInformation(FieldValue inValue)
    {
        billingInformation = inValue;
    }

    public FieldValue getBillingInformation()
    {
        return(billingInformation);
    }

    public void setCompanies(FieldValue inValue)
    {
        companies = inValue;
    }

    public FieldValue getCompanies()
    {
        return(companies);
    }

    /**
     * Overrides the inherited link so that a base object is its own base, which is why the
     * constructor passes null upward.
     */
    public VBaseObject getBaseObject()
    {
        return(this);
    }

    /**
     * Fills the same list as addChild for valarm children, with no duplicate check.
     */
    public void addAlarm(VAlarm alarm)
    {
        alarmList.add(alarm);
    }

    public Vector getAlarmList()
    {
        return(alarmList);
    }

    public void setAlarmList(Vector inList)
    {
        // Stores the argument as given, null included, whereas the other list setters clear the
        // list on null.
        alarmList = inList;
    }

    /**
     * Two values are equal when both are null, or both are non-null and equals agrees. One null
     * and one set, or two unequal values, give false and a debug line, which names both classes
     * when both values exist.
     */
    protected boolean compare(FieldValue value1,FieldValue value2)
    {
        if (((value1==null)&&(value2==null))||((value1!=null)&&(value2!=null)&&(value1.equals(value2))))
        {
            return(true);
        }

        else
        {
            if ((value1!=null)&&(value2!=null))
            {
                logger.debug("value1: " + value1.getClass().getName() + " does not equals value2: " + value2.getClass().getName());
            }

            else
            {
                logger.debug("The values don't match");
            }

            return(false);
        }
    }

    /**
     * Lists match when both are null, or when they have the same size and each element of list1
     * equals some element of list2 by compare(FieldValue), in any order. [A, B] against [B, A]
     * matches, while [A, B] against [A, C] fails at B. Elements must be FieldValue instances for
     * the casts.
     */
    protected boolean compare(Vector list1,Vector list2)
    {
        if ((list1==null)&&(list2==null))
        {
            return(true);
        }

        // The size test is reached only when both lists are non-null: the both-null case returned
        // above, and the first two terms catch a single null.
        if (((list1==null)&&(list2!=null))||((list2==null)&&(list1!=null)) || (list1.size()!=list2.size()))
        {
            logger.debug("The lists don't match");
            return(false);
        }

        else
        {
            for (int x=0;x<list1.size();x++)
            {
                boolean found = false;
                FieldValue value1 = (FieldValue)list1.elementAt(x);

                // The search stops at the first equal element of list2.
                for (int y=0;!(found)&&(y<list2.size());y++)
                {
                    FieldValue value2 = (FieldValue)list2.elementAt(y);

                    if (compare(value1,value2))
                    {
                        found = true;
                    }

                }

                if (!(found))
                {
                    logger.debug("The lists don't match");
                    return(false);
                }
            }

            return(true);
        }
    }

    /**
     * Object.clone copies field references only, and populateCopy then swaps each one for its
     * copyValue result. The clone is typed VBaseObject, so the VBaseObject overload of
     * populateCopy runs, and that overload calls the parent's version first.
     */
    public Object getCopy()
    {
        try
        {
            VBaseObject baseObject = (VBaseObject)this.clone();

            populateCopy(baseObject);

            return(baseObject);
        }

        catch (Exception e)
        {
            // copying failed; fall back to the base object field
        }

        return(baseObject);
    }

    /**
     * Overloads rather than overrides the parent method. It runs the shared copy first, which
     * leaves the copy's base object null because this object's field is null. It then copies every
     * property declared here, including the three lists.
     */
    protected void populateCopy(VBaseObject inObject)
    {
        super.populateCopy(inObject);

        inObject.billingInformation = copyValue(billingInformation);
        inObject.categories = copyValue(categories);
        inObject.classification = copyValue(classification);
        inObject.companies = copyValue(companies);
        inObject.contact = copyValue(contact);
        inObject.created = copyValue(created);
        inObject.dateStamp = copyValue(dateStamp);
        inObject.excludeRule = copyValue(excludeRule);
        inObject.geographic = copyValue(geographic);
        inObject.lastModified = copyValue(lastModified);
        inObject.location = copyValue(location);
        inObject.mileage = copyValue(mileage);
        inObject.organizer = copyValue(organizer);
        inObject.priority = copyValue(priority);
        inObject.recurrenceID = copyValue(recurrenceID);
        inObject.recurrenceRule = copyValue(recurrenceRule);
        inObject.relatedTo = copyValue(relatedTo);
        inObject.requestStatus = copyValue(requestStatus);
        inObject.resources = copyValue(resources);
        inObject.sequence = copyValue(sequence);
        inObject.status = copyValue(status);
        inObject.uid = copyValue(uid);
        inObject.url = copyValue(url);
        // Alarm elements go through copyValue(Vector): Field and FieldValue elements are copied,
        // and other objects are kept as the same reference.
        inObject.alarmList  = copyValue(alarmList);
        inObject.excludedDates  = copyValue(excludedDates);
        inObject.includedDates  = copyValue(includedDates);
    }

}
