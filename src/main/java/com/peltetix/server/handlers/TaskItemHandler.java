package com.peltetix.server.handlers;

import com.reusable.logging.Logger;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.common.CRC;
import com.peltetix.model.XCTask;
import com.peltetix.model.XCWebTask;
import com.peltetix.server.ServerSession;
import com.peltetix.server.formats.encoders.NotEncodedEncoder;
import com.peltetix.server.formats.icalendar.VCalendar;
import com.peltetix.server.formats.icalendar.VToDo;
import com.peltetix.server.formats.icalendar.VToDoFieldProxy;
import com.peltetix.server.formats.icalendar.XCalFormat;
import com.peltetix.server.web.XCWebItem;

import java.text.ParseException;
import java.util.Vector;

/**
 * Handles task items: an "iCalendar" node whose first "vcalendar" child holds a "vtodo". Tasks are
 * parsed with the xCal format and then viewed through a VToDoFieldProxy.
 */
public class TaskItemHandler extends AbstractTransferredItemHandler {

	private static final Logger logger = Logger.getLogger(TaskItemHandler.class.getName());

	private NotEncodedEncoder notEncodedEncoder = new NotEncodedEncoder();

	/**
	 * One not-encoded encoder instance is passed for both encoder roles of the xCal format.
	 */
	private XCalFormat xcalFormat = new XCalFormat(notEncodedEncoder, notEncodedEncoder);

	/**
	 * Can this handler handle this node? This is called whenever a node is received that needs to be parsed.
	 *
	 * @param itemNode This is the SAX XML node
	 *
	 * @return Indicates whether this handler can process
	 */
	public boolean canHandle(SimpleNode itemNode) {

		if ((itemNode != null) && itemNode.getName().equals("iCalendar")) {

			Vector childNodeList = new Vector();

			if (itemNode.getChildNodeListByName("vcalendar", childNodeList)) {

				// Only the first "vcalendar" child is checked for a "vtodo"; later vcalendar
				// children are never looked at.
				SimpleNode vCalendarNode = (SimpleNode) childNodeList.elementAt(0);

				if (vCalendarNode.getChildNodeListByName("vtodo", childNodeList)) {

					return true;
				}
			}
		}

		return false;
	}

	/**
	 * A two character code which should indicate the type of item this handler supports.
	 *
	 * @return The unique type code for items this handler will process
	 */
	protected String getModuleTypeCode() {

		return ServerSession.MODULE_TYPE_CODE_TASKS;
	}

	/**
	 * The textual name of the item type handled by this handler
	 *
	 * @return A name for the item type
	 */
	public String getItemTypeName() {

		return "Task";
	}

	protected XCTransferredItem getItemInstance() {

		return new XCTask();
	}

	/**
	 * Return a new instance of the transferred item this handler processes
	 *
	 * @return A sub-class of XCTransferredItem
	 */
	public XCTransferredItem getTransferredItemInstance() {

		return getItemInstance();
	}

	/**
	 * Return a new instance of the web item this handler processes
	 *
	 * @return A sub-class of AbstractWebItem
	 */
	public XCWebItem getWebItemInstance() {

		return new XCWebTask();
	}

	/**
	 * Parses the XML so that it can be stored into the transferred item
	 *
	 * @param xcTransferredItem The object whose fields need to be updated
	 * @param itemNode The node which has details necessary to populate the transferred item
	 *
	 * @throws ParserException Occurs when there are any XML parsing errors
	 * @throws XCException Occurs when the item is missing properties
	 */
	public void populateItemFromXml(XCTransferredItem xcTransferredItem, SimpleNode itemNode)
		throws ParserException, XCException {

	 	VCalendar vcalendar = new VCalendar();

		try {
			vcalendar = xcalFormat.process(vcalendar, itemNode);

			VToDoFieldProxy fieldProxy = new VToDoFieldProxy(vcalendar.getTodo(), xcalFormat);

			// calculate the CRC value
			String itemCRCString = fieldProxy.getCRCString();

			// The CRC covers only the string the field proxy builds, not the raw XML, so two nodes
			// that yield the same proxy string get the same CRC.
			xcTransferredItem.setItemCrc(new Long(CRC.quick(itemCRCString)));

		} catch (ParseException e) {

			throw new ParserException("Could not process the given task node.", e);
		}
	}

	public boolean isDuplicate(SimpleNode currentItemNode, SimpleNode storedItemNode)
		throws ParserException {

		try {
			VCalendar currentVCalendar = new VCalendar();
			currentVCalendar = xcalFormat.process(currentVCalendar, currentItemNode);

			VCalendar storedVCalendar = new VCalendar();
			storedVCalendar = xcalFormat.process(storedVCalendar, storedItemNode);

			// A duplicate here means the two parsed calendars are equal by VCalendar.equals, not
			// that the XML text is identical.
			return storedVCalendar.equals(currentVCalendar);

		} catch (Exception e) {

			// Every failure, including runtime exceptions, reaches the caller as a
			// ParserException.
			throw new ParserException("An error occurred while comparing the two calendar items.");
		}
	}

	public void populateWebItemFromXml(XCTransferredItem xcTransferredItem, XCWebItem xcWebItem, SimpleNode itemNode)
	throws ParserException, XCException {

		VCalendar vcalendar = new VCalendar();

		// The web item first takes the transferred item's fields; the task fields below are
		// applied on top of them.
		populateWebItemFromTransferredItem(xcWebItem, xcTransferredItem);

		try {
			vcalendar = xcalFormat.process(vcalendar, itemNode);

			XCWebTask taskItem = (XCWebTask) xcWebItem;

			if (vcalendar.getTodo() != null ) {

				VToDo vtodo = vcalendar.getTodo();

				VToDoFieldProxy fieldProxy = new VToDoFieldProxy(vtodo, xcalFormat);

				taskItem.setSubject(getTruncatedField(fieldProxy.getSummary(), 60));
				taskItem.setDueDate(fieldProxy.getDueDate());
				taskItem.setStartDate(fieldProxy.getStartDate());
				taskItem.setCompletedDate(fieldProxy.getCompletedDate());

				String priorityString = fieldProxy.getPriority();
				Long priorityValue = null;

				// A missing or empty priority is stored as null, not 0. A non-numeric value throws
				// NumberFormatException, which the ParseException handler below does not catch.
				if ( (priorityString != null) && (priorityString.length() > 0) ) {

					priorityValue = new Long(priorityString);
				}

				taskItem.setPriority(priorityValue);

				String statusValue = null;

				if(fieldProxy.getStatus() != null ) {

					statusValue = fieldProxy.getStatus().getDisplayName();
				}

				taskItem.setStatus(statusValue);

				Integer tempPercentCompleted = fieldProxy.getPercentCompleted();
				Long percentCompletedValue = new Long(0);

				if(taskItem.getCompletedDate() != null) {

					percentCompletedValue = new Long(100);

				} else if(tempPercentCompleted != null) {

					percentCompletedValue = new Long(tempPercentCompleted.longValue());
				}

				taskItem.setPercentComplete(percentCompletedValue);
			}

		} catch ( ParseException e ) {

			throw new ParserException("Could not process the given contact node.", e);
		}
	}
}
