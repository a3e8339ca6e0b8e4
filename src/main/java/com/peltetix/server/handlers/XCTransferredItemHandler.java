package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.model.XCUser;
import com.peltetix.server.ServerProperties;
import com.peltetix.server.ServerSession;
import com.peltetix.server.TransactionResponse;
import com.peltetix.server.web.XCWebItem;

import java.util.GregorianCalendar;

/**
 * Implemented once per item type. TransferredItemsHandler tries these handlers in a fixed order
 * and uses the first one whose canHandle accepts the node, so canHandle must reject other types'
 * nodes. The initialize parameters are ordered differently from XCRequestHandler: the database
 * connection comes before the server properties. When processRequestItem returns true for a
 * non-delete, the caller stores the item's XML and deletes the item if that fails. When it returns
 * false, the caller adds no result of its own. getItemInstance may receive a null server GUID when
 * none was sent and none was found for the local GUID.
 */
public interface XCTransferredItemHandler {

	/**
	 * Initialize the request handler
	 *
	 * @param response Contains all the output sent back to the client
	 * @param session Server session which is needed when processing the request
	 * @param dbConnection An open database connection
	 * @param serverProperties The current server properties
	 */
	public void initialize(TransactionResponse response, ServerSession session, IDBConnection dbConnection, ServerProperties serverProperties);

	/**
	 * Can this handler handle this node? This is called whenever a node is received that needs to be parsed.
	 *
	 * @param node This is the SAX XML node
	 *
	 * @return Indicates whether this handler can process
	 */
	public boolean canHandle(SimpleNode node);

	/**
	 * The textual name of the item type handled by this handler
	 *
	 * @return A name for the item type
	 */
	public String getItemTypeName();

	/**
	 * Return a new instance of the item this handler processes
	 *
	 * @param serverGuid Used to specify the server guid for the new item
	 * @param owner The owner for the item
	 *
	 * @return A sub-class of XCTransferredItem
	 *
	 * @throws DBException Thrown when there is a database error
	 */
	public XCTransferredItem getItemInstance(String serverGuid, XCUser owner)
		throws DBException;

	/**
	 * Return a new instance of the item this handler processes
	 *
	 * @return A sub-class of XCTransferredItem
	 */
	public XCTransferredItem getTransferredItemInstance();

	/**
	 * Return a new instance of the web item this handler processes
	 *
	 * @return A sub-class of AbstractWebItem
	 */
	public XCWebItem getWebItemInstance();

	/**
	 * This does the implementation specific processing of a specified request.
	 *
	 * @param currItem The item being processed
	 * @param localGuid The client's guid for the item
	 * @param deleteRequested Indicates whether the client asked for the item to be deleted
	 * @param owner The owner for the item
	 * @param itemNode Specify the part of the request
	 * @param modificationTime When the item was modified by the client
	 * @param privateFlag Indicates whether the item is private or not
	 * @param reconcileItem Indicates whether this item was reconciled or not
	 *
	 * @return Whether the item was processed successfully. In the case of a delete,
	 *         this may mean that there was no error but not necessarily that the
	 *         item was found.
	 *
	 * @throws XCException Thrown when the user does not have permission to access the Xecutor
	 * @throws DBException Thrown when there is a database error
	 */
	public boolean processRequestItem(
		XCTransferredItem currItem, String localGuid, boolean deleteRequested, XCUser owner,
		SimpleNode itemNode, GregorianCalendar modificationTime, boolean privateFlag, boolean reconcileItem)
		throws	XCException, DBException;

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
		throws ParserException, XCException;

	/**
	 * Parses the XML so that it can be stored in the Web item
	 *
	 * @param xcTransferredItem The object whose fields need to be updated
	 * @param xcWebItem The web item to be  updated
	 * @param itemNode The node which has details necessary to populate the web item from the transferred item
	 *
	 * @throws ParserException Occurs when there are any XML parsing errors
	 * @throws XCException Occurs when the item is missing properties
	 */
	public void populateWebItemFromXml(XCTransferredItem xcTransferredItem, XCWebItem xcWebItem, SimpleNode itemNode)
		throws ParserException, XCException;

	/**
	 * Removes the web item belonging to the given transferred item
	 *
	 * @param xcTransferredItem The transferred item whose web item should be removed
	 * @param dbConnection An open database connection
	 *
	 * @throws DBException Thrown when there is a database error
	 */
	public void deleteWebItem(XCTransferredItem xcTransferredItem, IDBConnection dbConnection)
		throws DBException;

	/**
	 * Stores the changes of the given web item
	 *
	 * @param xcWebItem The web item to be updated
	 * @param dbConnection An open database connection
	 *
	 * @throws DBException Thrown when there is a database error
	 */
	public void updateWebItem(XCWebItem xcWebItem, IDBConnection dbConnection)
		throws DBException;
}
