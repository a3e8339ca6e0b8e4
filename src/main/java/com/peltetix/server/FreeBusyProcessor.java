package com.peltetix.server;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.event.AbstractEvent;
import com.reusable.event.Event;
import com.reusable.event.EventException;
import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.model.XCCalendarEvent;
import com.peltetix.model.XCUser;
import com.peltetix.server.freebusy.FreeBusyType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.TimeZone;
import java.util.Vector;

public class FreeBusyProcessor extends AbstractEvent implements Event
{
	private XCUser currUser = null;
	private ServerProperties serverProperties = null;
	private static final Logger logger = Logger.getLogger(FreeBusyProcessor.class.getName());

	//public constants
	public static final int RECURRENCE_TYPE_DAILY = 0;
	public static final int RECURRENCE_TYPE_WEEKLY = 1;
	public static final int RECURRENCE_TYPE_MONTHLY = 2;
	public static final int RECURRENCE_TYPE_NTH_MONTH = 3;
	public static final int RECURRENCE_TYPE_YEARLY = 5;
	public static final int RECURRENCE_TYPE_NTH_YEAR = 6;

	/**
	 * The days are single bits so they can be OR-ed together; for example, Monday, Wednesday and
	 * Friday give 2 + 8 + 32 = 42.
	 */
	public static final int RECURRENCE_DAY_SUNDAY = 1;
	public static final int RECURRENCE_DAY_MONDAY = 2;
	public static final int RECURRENCE_DAY_TUESDAY = 4;
	public static final int RECURRENCE_DAY_WEDNESDAY = 8;
	public static final int RECURRENCE_DAY_THURSDAY = 16;
	public static final int RECURRENCE_DAY_FRIDAY = 32;
	public static final int RECURRENCE_DAY_SATURDAY = 64;

	public static final String icalDateFormat = "yyyyMMdd'T'HHmmss'Z'";

	/**
	 * Creates a free busy event for the specified user.
	 *
	 * @param inUser the user to create the event for.
	 * @param inProperties the server properties to use.
	 */
	public FreeBusyProcessor(XCUser inUser, ServerProperties inProperties)
	{
		super(AbstractEvent.PRIORITY_HIGH);
		currUser = inUser;
		this.serverProperties = inProperties;
	}

	/**
	 * Gets a description of the event.
	 *
	 * @return A short description of the current event.
	 */
	public String getDescription()
	{
		return("Processed the free/busy information for user: " + currUser.getUsername());
	}//end getDescription

	/**
	 * Process the event after it has been received.
	 *
	 * @exception EventException If there was an error performing the event.
	 */
	protected void processEvent() throws EventException
	{
		try
		{
			// Both XCException and DBException are rewrapped as EventException with the cause
			// attached.
			updateUserFreeBusyInformation(XCDatabaseManager.getConnection());
		}
		catch (XCException e)
		{
			logger.error(e);
			throw new EventException("An unexpected error occurred while processing the free/busy info for user: " + currUser.getUsername(), e);
		}
		catch (DBException e)
		{
			logger.error(e);
			throw new EventException("A database error occurred while processing the FreeBusy event.", e);
		}

	}//end processEvent

	/**
	* Updates the free/busy information for the user that was specified in the constructor.  This
	* method accesses the database and actually generates the file that clients will see when
	* accessing free/busy information on the server.
	* <BR><BR>
	* This method takes a temporary free/busy file and writes it to disk in a file named
	* username.vfb that is located in the free/busy target directory of the server properties.
	*
	* @param dbConnection			The database connection to use to retrieve the free/busy
	*								information for the specified user.
	* @exception DBException		If an error occurs related to the database.
	* @exception XCException		If an 'unexpected' exception occurs while processing.
	*/
	protected void updateUserFreeBusyInformation(IDBConnection dbConnection) throws DBException, XCException
	{
		File destinationDirectory = null;

		//NOTE: This is the output directory for free/busy information.
		destinationDirectory = new File(serverProperties.getFreeBusyTargetDirectory());
		if (!destinationDirectory.exists() || !destinationDirectory.isDirectory())
		{
			// mkdir creates only the last path element, so the parent must already exist. A plain
			// file at this path also ends here.
			if (!(destinationDirectory.mkdir()))
			{
				throw new XCServerException("Could not create the free busy directory: " + destinationDirectory.getPath());
			}
		}
		//gets all of the free/busy events (from 3 months in the past to 3 months in
		//the future) that are in the database for the current user.
		Vector freeBusyEvents = null;
		try
		{
			freeBusyEvents = getFreeBusyEvents(dbConnection);
		}
		catch (Exception e)
		{
			// Every failure while reading events, database errors included, surfaces as
			// XCServerException.
			throw new XCServerException("Could not retrieve the free/busy events for the logged in user.", e);
		}

		//prepare for writing to a file
		SimpleDateFormat dateFormatter = new SimpleDateFormat(icalDateFormat);
		File freeBusyFile = new File(getFreeBusyFilePath(currUser.getUsername(), serverProperties));
		logger.info("Writing to free busy file: " + freeBusyFile.getPath());
		PrintWriter fileOutputWriter = null;

		//now write the free/busy files to a temporary location
		File tempFreeBusyFile = null;
		boolean tempFilePresent = false;
		try
		{
			// The temporary file is created beside the target, so the rename below stays within
			// one directory.
			tempFreeBusyFile = File.createTempFile("XCFB", null, destinationDirectory);
			tempFilePresent = true;
			fileOutputWriter = new PrintWriter(new FileOutputStream(tempFreeBusyFile));
			fileOutputWriter.println("BEGIN:VCALENDAR");
			fileOutputWriter.println("PRODID:-//Sample Org//Sample Connect MIMEDIR//EN");
			fileOutputWriter.println("VERSION:2.0");
			fileOutputWriter.println("METHOD:PUBLISH");
			fileOutputWriter.println("BEGIN:VFREEBUSY");
			fileOutputWriter.println("ORGANIZER:" + currUser.getUsername());
			// The calendar and formatter are both set to GMT to match the literal Z in the output
			// pattern.
			Calendar tempCalendar = GregorianCalendar.getInstance(TimeZone.getTimeZone("GMT"));
			dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
			fileOutputWriter.println("DTSTAMP:" + dateFormatter.format(tempCalendar.getTime()));
			// Calendar.add clamps the day of the month. For example, 31 May minus 3 months gives
			// 28 Feb (non-leap year), and adding 6 to that gives 28 Aug, not 31 Aug.
			tempCalendar.add(Calendar.MONTH, -3);
			fileOutputWriter.println("DTSTART:" + dateFormatter.format(tempCalendar.getTime()));
			Calendar startDate = tempCalendar;
			tempCalendar = new GregorianCalendar();
			tempCalendar.setTime(startDate.getTime());
			// The end is taken from the shifted start, so DTEND is now plus 3 months. For example,
			// a run on 15 May writes DTSTART 15 Feb and DTEND 15 Aug.
			tempCalendar.add(Calendar.MONTH, 6);
			fileOutputWriter.println("DTEND:" + dateFormatter.format(tempCalendar.getTime()));
			Calendar endDate = tempCalendar;

			for (int x = 0; x < freeBusyEvents.size(); x++)
			{
				XCCalendarEvent tempEvent = (XCCalendarEvent)freeBusyEvents.elementAt(x);
				// Both bounds are exclusive, so an instance starting exactly at DTSTART or DTEND
				// is not written.
				if ((tempEvent.getStartDate().after(startDate)) && (tempEvent.getStartDate().before(endDate)))
				{
					String startDateString = dateFormatter.format(tempEvent.getStartDate().getTime());
					String endDateString = dateFormatter.format(tempEvent.getEndDate().getTime());
					FreeBusyType tempFreeBusyType = null;
					// A null type id falls back to BUSY, so untyped events still block time.
					if (tempEvent.getXCFreeBusyTypeID() != null)
					{
						tempFreeBusyType = FreeBusyType.getTypeByID(tempEvent.getXCFreeBusyTypeID());
					}
					else
					{
						logger.debug("Free/Busy type was null... setting to BUSY");
						tempFreeBusyType = FreeBusyType.getTypeByName("BUSY");
					}
					// Each line has the form FREEBUSY;FBTYPE=name:start/end, with both dates in
					// the GMT pattern above.
					fileOutputWriter.println("FREEBUSY;FBTYPE=" + tempFreeBusyType.getName() + ":" + startDateString + "/" + endDateString);
				}
			}
			fileOutputWriter.println("END:VFREEBUSY");
			fileOutputWriter.println("END:VCALENDAR");
			//this does a flush as well
			fileOutputWriter.close();
			// Nulling the writer keeps the finally block from closing it a second time.
			fileOutputWriter = null;

			//if the free busy file for the current user exists then we delete it
			if (freeBusyFile.exists())
			{
				// The old file is removed first because renameTo can fail when the target exists.
				// Between the delete and the rename, no file is present under the final name.
				freeBusyFile.delete();
			}
			//we've flushed the contents of the temporary free busy file to disk so the last thing
			//we do is move it to the new free busy file
			boolean result = tempFreeBusyFile.renameTo(freeBusyFile);
			if (result == false)
			{
				throw new XCException("Unable to rename free busy file: " + tempFreeBusyFile.getPath() + " to file: " + freeBusyFile.getPath());
			}
			else
			{
				// Clearing both values tells the finally block that the temporary file has become
				// the real file and must not be deleted.
				tempFreeBusyFile = null;
				tempFilePresent = false;
			}
		}
		catch (IOException e)
		{
			throw new XCServerException("Could not create free/busy file: " + (tempFreeBusyFile != null ? tempFreeBusyFile.getPath() : freeBusyFile.getPath()));
		}
		finally
		{
			if (fileOutputWriter != null)
			{
				fileOutputWriter.close();
			}
			if (tempFreeBusyFile != null)
			{
				// The temporary file is deleted only while it still exists under its temporary
				// name, meaning the rename did not happen. A failed delete is only logged.
				if (tempFilePresent)
				{
					//NOTE: this is all we can do... we soak the exception
					logger.error("A free/busy error occurred... deleting the temporary file...");
					if (!(tempFreeBusyFile.delete()))
					{
						logger.error("Could not delete temporary file: " + tempFreeBusyFile.getPath());
					}
				}
			}
		}

	}//end updateUserFreeBusyInformation

	/**
	 * Calculates the absolute path to the file that will contain the free/busy information.
	 *
	 * @param username the username of the user that the file belongs to.
	 * @param properties the serverProperties object to use to retrieve the server free busy target
	 * directory.
	 *
	 * @return The absolute path to the file that will hold the free busy information for the
	 * specified user.
	 */
	public static String getFreeBusyFilePath(String username, ServerProperties properties)
	{
		String filename = "";
		//clean the filename of invalid characters
		if (username.indexOf("@") != -1)
		{
			String serverName = username.substring(username.indexOf("@")+1);
			username = username.substring(0, username.indexOf("@"));
			//get the server name without the periods in the name
			username += "_" + serverName.replace('.','_');
		}
		filename = username + ".vfb";

		// Only the file name is lowercased; the directory is used as configured.
		return(properties.getFreeBusyTargetDirectory() + "/" + filename.toLowerCase());
	}//end getFreeBusyFilePath

	/**
	 * Creates a vector of XCCalendarEvent objects of all of the events for which free/busy
	 * information applies.
	 *
	 * @param dbConnection   The database connection to use to get the calendar items.
	 *
	 * @return A list of objects for which free/busy information applies.
	 */
	protected Vector getFreeBusyEvents(IDBConnection dbConnection) throws XCException, DBException
	{
		Vector results = null;
		XCCalendarEvent queryEvent = new XCCalendarEvent();
		String queryString = "Select * from xc_calendar_event where deleted_flag = 0 ";

		SimpleDateFormat dateFormatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		dateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));

		//we make our comparisons from 3 months in the past to 3 months in the future
		GregorianCalendar tempCalendar = new GregorianCalendar();
		tempCalendar.add(Calendar.MONTH, -3);
		GregorianCalendar cutOffDate = new GregorianCalendar();
		cutOffDate.setTime(tempCalendar.getTime());
		cutOffDate.add(Calendar.MONTH, 6);

		String freeBusyTypeString = "";
		//exclude the items that are marked as free
		try
		{
			FreeBusyType freeBusyType = FreeBusyType.getTypeByName("FREE");
			// If the FREE type cannot be found, this filter stays empty and events marked free are
			// selected as well.
			freeBusyTypeString = " AND (XC_FREE_BUSY_TYPE_ID IS NULL OR XC_FREE_BUSY_TYPE_ID <> " + freeBusyType.getXCFreeBusyTypeID() + ")";
		}
		catch (Exception e)
		{
			logger.error(e);
		}

		// Single quotes in the id are doubled so the value stays inside its SQL string literal.
		queryString += freeBusyTypeString + " AND xc_user_id = '" + String.valueOf(currUser.getXCUserID()).replace("'", "''");
		queryString += "' AND ( ";
		//1. An event that starts within the free busy range.
		queryString += "(start_date >= '" + dateFormatter.format(tempCalendar.getTime()) + "'";
		tempCalendar.add(Calendar.MONTH, 6);
		queryString += " AND start_date <= '" + dateFormatter.format(cutOffDate.getTime()) + "')";
		//2. A recurring event that starts before the free busy range end date and whose recurring
		//end date is at or after the free busy range end date.
		queryString += " OR ";
		// At this point tempCalendar equals cutOffDate, the range end (now plus 3 months).
		queryString += "(start_date <= '" + dateFormatter.format(tempCalendar.getTime()) + "'";
		queryString += " AND recurring_end_date >= '" + dateFormatter.format(cutOffDate.getTime()) + "')";
		//3. A recurring event that starts before the free busy range start date and has no
		//recurring end date, or whose recurring end date lies within the free busy range.
		tempCalendar.add(Calendar.MONTH, -6);
		queryString += " OR ";
		queryString += "(start_date <= '" + dateFormatter.format(tempCalendar.getTime()) + "'";
		queryString += " AND (recurring_end_date is NULL OR ";
		queryString += "(recurring_end_date >= '" + dateFormatter.format(tempCalendar.getTime()) + "'";
		queryString += " AND recurring_end_date <= '" + dateFormatter.format(cutOffDate.getTime()) + "') ) )";
		queryString += ") ";

		Vector calendarEvents = dbConnection.executeQuery(queryString, queryEvent);
		logger.debug("Found: " + calendarEvents.size() + " for free/busy");
		//expand the recurring events
		expandRecurringEvents(calendarEvents, serverProperties, tempCalendar, cutOffDate, dbConnection);
		return(calendarEvents);
	}//end getFreeBusyEvents

	/**
	 * Expands the list of events specified so that any recurring events are represented by multiple
	 * instances
	 * of XCCalendarEvent objects.
	 *
	 * @param calendarEvents A list of calendar events to expand.
	 * @param serverProperties The server properties object to use to get the directory for the item 
	 * XML.
	 * @param startRangeDate The starting date (as a Calendar
	 * instance) of the free busy information to generate.
	 * @param cutOffDate The ending date (as a Calendar instance) of the free busy information to 
	 * generate.
	 * @param dbConnection 	The database connection that is being used for the free busy generation.
	 *
	 * @exception XCException If an error occurs while expanding the events.
	 */
	protected static void expandRecurringEvents(Vector calendarEvents, ServerProperties serverProperties,
		Calendar startRangeDate, Calendar cutOffDate, IDBConnection dbConnection) throws XCException
	{
		try
		{
			//just used for debugging
			SimpleDateFormat debugDateFormatter = new SimpleDateFormat("HH:mm:ss z");
			XCCalendarEvent currEvent = null;
			Vector tempEventsList = new Vector();
			//go through the list and create new events for all of the recurring items
			while (calendarEvents.size() > 0)
			{
				// The input list is drained from the head. If a non-XCException failure occurs,
				// the caller is left with a partly emptied list.
				currEvent = (XCCalendarEvent)calendarEvents.remove(0);
				Vector recurrenceList = new Vector();
				try
				{
					//get the recurrence list for the current event
					if ((currEvent.getRecurring() > 0L) && (currEvent.getRepopulateRequest() == null))
					{
						SimpleNode itemNode = getItemXmlNode(currEvent, serverProperties);
						Vector nodeList = new Vector();
						SimpleNode tempNode = null;
						itemNode.getChildNodeListByName("vcalendar", nodeList);
						if (nodeList.size() > 0)
						{
							boolean validEventData = false;
							tempNode = (SimpleNode)nodeList.elementAt(0);
							tempNode.getChildNodeListByName("vevent", nodeList);
							if (nodeList.size() > 0)
							{
								validEventData = true;
								tempNode = (SimpleNode)nodeList.elementAt(0);
								// A vevent without an rrule contributes no instances, only any
								// exdate removals on an empty list.
								if (tempNode.getChildNodeListByName("rrule", nodeList))
								{
									SimpleNode rruleNode = (SimpleNode)nodeList.elementAt(0);
									RecurrenceRule rrule = RecurrenceRule.parseRecurrenceRuleString(rruleNode.getValue());
									recurrenceList.addAll(expandRecurringEvent(rrule, currEvent, startRangeDate, cutOffDate));
								}
								// Exclusions are applied after the rule expansion because they
								// remove entries from the instances it produced.
								tempNode.getChildNodeListByName("exdate", nodeList);
								for (int x = 0; x < nodeList.size(); x++)
								{
									SimpleNode exceptionNode = (SimpleNode)nodeList.elementAt(x);
									processException(exceptionNode, recurrenceList);
								}
							}
							// A vcalendar without a vevent adds no instances, so the event is
							// dropped from the output and only logged.
							if (!validEventData)
							{
								logger.debug("The event with ID: " + currEvent.getXCCalendarEventID() + " and xml: \n" + itemNode.getXmlString());
							}
						}
						else
						{
							//there is no vcalendar data so the event is kept as it is
							recurrenceList.add(currEvent);
						}
						//add the recurring instances to the seperate events list
						tempEventsList.addAll(recurrenceList);
					}
					else
					{
						//not really a recurring event so we add it to the separate events list
						tempEventsList.add(currEvent);
					}
				}
				catch (XCException e)
				{
					// The event is dropped from this run's output. The stored repopulate request
					// makes later runs keep it unexpanded until it is cleared.
					logger.error("Could not retrieve item xml for item: " + currEvent.getGuid() + " asking for it to be repopulated.", e);
					//request that the item be repopulated so that next time it can be
					//correctly processed
					currEvent.setRepopulateRequest(new GregorianCalendar());
					dbConnection.executeUpdate(currEvent);
				}
			}
			//now we reset the events list
			calendarEvents.clear();
			calendarEvents.addAll(tempEventsList);
			logger.debug("Found: " + calendarEvents.size() + " event instances...");
		}
		catch (Exception e)
		{
			logger.debug(e);
			throw new XCException("An exception occurred while expanding the recurring event list.", e);
		}
	}//end expandRecurringEvents

	/**
	 * Generates a list of events from a recurring event and its recurrence rule.  A
	 * recurring event is one that occurs multiple times.
	 *
	 * @param recurrenceRule The recurrence rule for the event
	 * @param originalEvent The event to expand
	 * @param startWindowDate The first date from which database items will be returned, effective
	 * for free/busy
	 * @param cutOffDate the last date from which database items will be returned, effective for
	 * free/busy
	 *
	 * @return A vector of XCCalendarEvent objects that duplicate the original event but have
	 * different calendars for start/end dates.
	 */
	public static Vector expandRecurringEvent(RecurrenceRule recurrenceRule, XCCalendarEvent originalEvent, Calendar startWindowDate, Calendar cutOffDate) throws NullPointerException
	{
		Vector occurrences = null;

		SimpleDateFormat debugDateFormatter = new SimpleDateFormat("EEEE : MMMMM dd, yyyy : hh:mm z");
		try
		{
			// The rule is evaluated from the event start read as GMT.
			GregorianCalendar startDate = new GregorianCalendar(TimeZone.getTimeZone("GMT"));
			startDate.setTime(originalEvent.getStartDate().getTime());
			occurrences = recurrenceRule.getOccurrenceList( startDate,
																	startWindowDate, cutOffDate);
		}
		catch (NullPointerException e)
		{
			logger.error(e.getMessage(), e);
			throw e;
		}

		//we now have a list of occurrences which are all Calendar objects, we must take these and create XCCalendarEvent objects out of them
		Vector retList = new Vector();
		Calendar currentDate = null;
		XCCalendarEvent newEvent;
		//calculate the number of milliseconds between the start and the end of the original event
		long diffTime = originalEvent.getEndDate().getTime().getTime() - originalEvent.getStartDate().getTime().getTime();
		for (int x = 0; x < occurrences.size(); x++)
		{
			try
			{
				currentDate = (Calendar)occurrences.elementAt(x);
				// Only the start date, end date and free/busy type are copied to each instance.
				newEvent = new XCCalendarEvent();

				//convert the type of the start date
				GregorianCalendar tempDate = new GregorianCalendar();
				tempDate.setTime(currentDate.getTime());

				newEvent.setStartDate(tempDate);
				tempDate = newEvent.getEndDate();

				//set the end date to be offset based on the original event
				long time = currentDate.getTime().getTime();
				tempDate = new GregorianCalendar();
				Date endDate = new Date(time + diffTime);
				tempDate.setTime(endDate);
				newEvent.setEndDate(tempDate);

				newEvent.setXCFreeBusyTypeID(originalEvent.getXCFreeBusyTypeID());
				retList.add(newEvent);
			}
			catch (NullPointerException e)
			{
				logger.error("A null pointer exception occurred: " + e.getMessage(), e);
				throw e;
			}
		}
		return(retList);
	}//end expandRecurringEvent

	/**
	 * Gets the item xml for the specified XCCalendarEvent object and uses it to generate a
	 * SimpleNode object tree.
	 *
	 * @param item The calendar event object for which to get the item xml.
	 * @param serverProperties The ServerProperties that specify which directory the item xml is
	 * stored in.
	 *
	 * @exception XCException If there is 'unexpected' errors.
	 * @return SimpleNode the root node of the xml tree.
	 */
	protected static SimpleNode getItemXmlNode(XCCalendarEvent item, ServerProperties serverProperties) throws XCException
	{
		try
		{
			StringBuffer itemXml = new StringBuffer();
			TransactionHandler.getItemXml(item, serverProperties, itemXml);
			DomParser parser = new DomParser();
			SimpleNode retNode = parser.parseXmlString(itemXml.toString());
			Vector list = new Vector();
			return(retNode);
		}
		catch (ParserException e)
		{
			logger.debug(e);
			throw new XCException("Could not parse the item for guid: " + item.getGuid(), e);
		}
	}//end getItemXmlNode


	/**
	 * Removes an exception from a list of recurring events.  An exception is an occurrence that
	 * does not fall onto the recurrence rule pattern.
	 *
	 * @param exceptionNode The EXDATE node to remove events from the list.
	 * @param eventList A list of XCCalendarEvent objects to remove the specified exception from.
	 *
	 * @exception ParserException If the EXDATE node has no value.
	 * @exception XCException If an error occurs while processing the exception.
	 */
	protected static void processException(SimpleNode exceptionNode, Vector eventList) throws ParserException, XCException
	{
		//we take the originalDate string because no matter what the time is, we want to know the
		//day for which the event is an exception for.
		String originalDateString = exceptionNode.getValue();
		String tempValue = "";
		XCCalendarEvent exceptionEvent = null;

		if ((originalDateString == null) || (originalDateString.length() == 0))
		{
			throw new ParserException("No origdate tag was included in the exception.");
		}
		else
		{
			GregorianCalendar originalDate = TransactionHandler.getCalendarFromIcalDate(originalDateString);
			boolean found = false;
			for (int x=0; !found && (x < eventList.size()); x++)
			{
				XCCalendarEvent currEvent = (XCCalendarEvent)eventList.elementAt(x);
				GregorianCalendar currDate = currEvent.getStartDate();
				// Days are compared by day of year and year in each calendar's own zone, and the
				// time of day is ignored. Only the first matching instance is removed.
				if ((originalDate.get(Calendar.DAY_OF_YEAR) == currDate.get(Calendar.DAY_OF_YEAR))
					&& (originalDate.get(Calendar.YEAR) == currDate.get(Calendar.YEAR))
					)
				{
					found = true;
					eventList.remove(x);
					logger.debug("Successfully deleted event with original date: " + originalDateString);
				}
			}
			if (!found)
			{
				// An exclusion with no matching instance is logged and otherwise ignored.
				logger.error("Could not find the event with original date: " + originalDateString + " to replace or delete");
			}

		}
	}//end processException

	/**
	 * Updates a recurring series of Calendar objects with a new Calendar event that replaces one
	 * that was in the series.
	 *
	 * @param modifiedInstanceNode The x-peltetix-modifiedinstance SimpleNode object from which to
	 * get the data to modify the specified event list.
	 * @param eventList The recurring list that was calculated to be in the series.
	 *
	 * @exception ParserException If a parser exception occurs.
	 * @exception XCException If an error occurs while reading the dates.
	 */
	public static void processModifiedInstance(SimpleNode modifiedInstanceNode, Vector eventList) throws ParserException, XCException
	{
		GregorianCalendar originalDate = null;
		int instance = -1;
		String instanceString = modifiedInstanceNode.getElementValue("instance");
		String originalStartDateString = modifiedInstanceNode.getElementValue("dtstart");
		// An instance number, when present, takes precedence over dtstart. A non-numeric value
		// throws NumberFormatException.
		if (instanceString.length() > 0)
		{
			instance = Integer.parseInt(instanceString);
			//move the instance to be off of the range 0 - size()-1
			instance--;
		}
		else if (originalStartDateString.length() > 0)
		{
			originalDate = TransactionHandler.getCalendarFromIcalDate(originalStartDateString);
		}
		Vector nodeList = new Vector();
		if (!modifiedInstanceNode.getChildNodeListByName("vevent", nodeList))
		{
			logger.error("No vevent tag was present in the x-peltetix-modifiedinstance element.");
			return;
		}
		SimpleNode veventNode = (SimpleNode)nodeList.elementAt(0);
		String newDateStartString = veventNode.getElementValue("dtstart");
		String newDateEndString = veventNode.getElementValue("dtend");
		// A modified instance without both new dates leaves the list unchanged.
		if (newDateStartString.equals("") || newDateEndString.equals(""))
		{
			logger.debug("The dtstart or dtend element of the x-peltetix-modifiedinstance element was not specified.");
			return;
		}
		GregorianCalendar newDateStart = TransactionHandler.getCalendarFromIcalDate(newDateStartString);
		GregorianCalendar newDateEnd = TransactionHandler.getCalendarFromIcalDate(newDateEndString);

		//now because we have all of the required efields, we can start processing the modified
		//instance (find the original and replace its dates with the new dates).
		XCCalendarEvent eventToModify = null;
		if (instance > -1)
		{
			// An instance number beyond the list size makes elementAt throw.
			eventToModify = (XCCalendarEvent)eventList.elementAt(instance);
			eventToModify.setStartDate(newDateStart);
			eventToModify.setEndDate(newDateEnd);
		}
		else if (originalDate != null)
		{
			for (int x=0; (eventToModify == null) && (x < eventList.size()); x++)
			{
				XCCalendarEvent currEvent = (XCCalendarEvent)eventList.elementAt(x);
				GregorianCalendar currDate = currEvent.getStartDate();
				// The first instance on the same day and year as the original dtstart is the one
				// replaced.
				if ((originalDate.get(Calendar.DAY_OF_YEAR) == currDate.get(Calendar.DAY_OF_YEAR))
					&& (originalDate.get(Calendar.YEAR) == currDate.get(Calendar.YEAR))
					)
				{
					//replace the current item with the new date information
					eventToModify = currEvent;
				}
			}
		}	 
		if (eventToModify == null)
		{
			logger.error("Could not find the event with original date: " + originalStartDateString + " or instance: " + instance + " to modify.");
		}
		else
		{
			eventToModify.setStartDate(newDateStart);
			eventToModify.setEndDate(newDateEnd);
		}

	}
}
