package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.dbconn.IDBConnection;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.server.ServerProperties;
import com.peltetix.server.ServerSession;
import com.peltetix.server.TransactionResponse;

/** 
 * An abstract implementation of the XCRequestHandler interface.  This class
 * implements most of the functions needed by the XCRequestHandler interface.
 */

public abstract class AbstractRequestHandler implements XCRequestHandler {

  //The database connection to use in querying/updating the server.
  protected IDBConnection dbConnection = null;

  //The response of the transaction
  protected TransactionResponse response = null;

  //The server's properties
  protected ServerProperties serverProperties = null;

  //The current authenticated session
  protected ServerSession session = null;

  //Constants for the different types of results that a handler
  //can specify
  public static final String RESULT_TYPE_SUCCESS = "Success";
  /**
   * Subclasses pick one of these strings to describe the outcome of a request item. Each constant
   * is public, so changing its text changes what every handler reports.
   */
  public static final String RESULT_TYPE_PERMISSION_DENIED = "PermissionDenied";
  public static final String RESULT_TYPE_DATA_ERROR = "DataError";
  public static final String RESULT_TYPE_NONEXISTENT_ENTITY = "NonexistentEntity";
  public static final String RESULT_TYPE_ENTITY_ALREADY_EXISTS = "EntityAlreadyExists";
  public static final String RESULT_TYPE_SERVER_ERROR = "ServerError";
  public static final String RESULT_TYPE_NO_DATA_PRESENT = "NoDataPresent";

  /**
   * Initialize this request handler with the data that it needs
   * to carry out its work.
   *
   * @param transactionResponse The response of the current transaction
   * @param currSession The session of the current transaction
   * @param properties  The current server properties
   * @param connection  The current database connection
   */
  public void initialize(TransactionResponse transactionResponse,
                         ServerSession currSession,
                         ServerProperties properties,
                         IDBConnection connection) {
    // All four fields stay null until this is called, so it must run before canHandle or
    // processRequestItem uses them.
    this.response = transactionResponse;
    // The connection is supplied by the caller and only held here. This class never opens or
    // closes it.
    this.dbConnection = connection;
    this.serverProperties = properties;
    // Only references are stored. The handler works on the caller's response and session objects,
    // so changes made while handling a request are visible to the caller.
    this.session = currSession;
  }

  /** 
   * Checks to see if this request handler can process the passed
   * in requestItem.  May require valid user credentials or a particular
   * user role to determine whether or not a request can be handled.
   *
   * @param requestItem	The item to be handled
   * @return Indication of whether or not this handler can process the requestItem.
   */
  public abstract boolean canHandle(SimpleNode requestItem);

  /**
   * Process the item (or child) being passed in.
   *
   * @param requestItem	The item to handle.
   * @throws XCException  If there is a data error or permission denied error and additional information needs to be sent
   *                      back to the client, this is the exception to throw. 
   * @throws DBException  If there is an error communicating with the database.
   */
  public abstract void processRequestItem(SimpleNode requestItem) throws XCException, DBException;

  /**
   * Indicates whether or not a request handler requires the client be
   * authenticated to perform its actions.  Most will, but some are unauthenticated
   * by definition (e.g., authentication)
   *
   * @return boolean indicating whether or not authentication is required to process this item.
   */
  public boolean requiresAuthentication() { return true; }
}
