package com.peltetix.server;

import com.reusable.dbconn.IDBConnection;
import com.reusable.event.EventProcessor;
import com.reusable.logging.Logger;
import com.reusable.pooling.ObjectPool;
import com.reusable.pooling.ObjectPoolConfig;
import com.reusable.pooling.ObjectPoolException;
import com.reusable.pooling.PoolableObjectFactory;
import com.peltetix.XCException;
import com.peltetix.database.XCDatabaseManager;
import com.peltetix.security.AbstractSession;
import com.peltetix.security.XCSession;
import com.peltetix.security.encryption.RSAEncrypt;
import com.peltetix.server.freebusy.FreeBusyUpdateEvent;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketException;
import java.net.UnknownHostException;
import java.security.KeyPair;
import java.security.Security;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Class used to listen for incoming xchange network requests on the port specified in the
 * server properties.
 */
public class XCServer extends Thread implements PoolableObjectFactory, ObjectPoolConfig {
	public static final int BACKLOG_NUMBER = 50;
	
	/** Static instance of the XC server to allow global access to the XC server functions */
	public static XCServer server = null;

	/** Logger used to log events on behalf of the class */
	private static final Logger logger = Logger.getLogger(XCServer.class.getName()); 
	
	/** Thread used to shutdown gracefully */
	protected static Thread shutdownThread = null;
	
	/** Boolean object used to indicate whether or global server is currently accepting inbound connections */
	protected static volatile Boolean isListening = new Boolean(false);
	
	/** 
	 * Holds the server socket for this class, the server socket is then used to listen on 
	 * the server's configured port.
	 */
	protected ServerSocket serverSocket = null;
	
	/** Indicates whether or not the events have been added to the event processor */
	protected boolean addedEvents = false;
	
	
	/** 
	 * Current server properties for this instance of the server which includes different 
	 * property values (port, server mapping file, etc)
	 */
	private ServerProperties serverProperties = null;
	
	/** Pool of TransactionHandlers that process the transactions */
	private ObjectPool transactionPool = null;
	
	/** Total number of active transactions that the server is currently executing */
	private int activeTransactions = 0;
	
	/** Minimum number of transaction handlers that should be executed */
	private int minTransactions = 5;
	
	/** Maximum number of transaction handlers that should be supported by the server */
	private int maxTransactions = 50;
	
	/** Public RSA keypair for encrypting and decrypting messages to clients */
	private KeyPair keyPair = null;
	
	/**
	 * Initializes an instance of the class.
	 */
	protected XCServer() {}

	/**
	 * StartListening is called to begin listening on the port specified in the server
	 * properties.  Incoming requests are handed to pooled TransactionHandlers. 
	 * 
	 * @throws XCServerException if an error occurred while attempting communicate on this connection.
	 */
	public static void startListening() throws XCServerException {
		try {
			logger.debug("Start Listening: begun");
			
			// Only one server instance exists at a time, so a second call while it is running does
			// nothing. Exceptions are only logged, so callers never receive XCServerException from
			// here.
			if(server == null) {
				server = new XCServer();
				
				// Indicate we should be listening from now on
				synchronized( isListening ) {
					// The flag is set before start so the accept loop in run sees it as true.
					isListening = Boolean.TRUE;
				}
				
				// Run the server in its own thread
				server.start();
			}			
			
			logger.debug("startListening(): finished");
		} catch (Exception e) {
			logger.debug("An exception occurred while trying to start the listener.", e);
		}
	}
	
	/**
	 * Stops listening for server requests and kills the server processing thread.  
	 * Note that requests currently being processed will be permitted to finish.
	 */
	public static void stopListening() {
		synchronized( isListening ) {
			try {
				if( isListening ) {
					// Indicate that the server should be shutting down and abort listening
					logger.debug("stopListening(): Telling the listener to halt.");
					isListening = Boolean.FALSE;
				}
				
				if( server.serverSocket != null ) {
					// Closing the socket unblocks accept with a SocketException. The loop in run
					// then sees the cleared flag and ends.
					server.serverSocket.close();
				}
				// join waits for run to finish, including its wait of up to 30 s for active
				// transactions.
				server.join();
				
				logger.debug("Shutting down appropriate threads...");
				// The pool and the events are stopped only after the listener thread has ended, so
				// no new handler is borrowed after the pool shuts down.
				ObjectPool.shutdown();
				EventProcessor.stopProcessing();
				
				logger.debug("Done listening for connections.");
				
				// Once the shutdown has finished here, the hook is removed so it does not run
				// again when the process exits.
				if(shutdownThread != null) Runtime.getRuntime().removeShutdownHook(shutdownThread);
				// A Thread cannot be started twice, so clearing this lets startListening create
				// and start a fresh instance on restart.
				server = null;
			} catch (Exception e) {
				logger.debug("An error occurred while trying to stopListening()", e);
			}
		}
	}	
	
	/**
	 * Method used to start listening for incoming server requests.  Handles issues cleanly 
	 * and continues listening until the user requests the server stop.
	 * 
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		try {
			// Get the server properties for this instance
			serverProperties = XCServerProperties.getProperties();
			
			// Just wait like a chump for a connection to the db, making sure everything is okay
			// we really can't go on with out it, seriously!
			IDBConnection dbConnection = null;
			// The database is tried up to 4 times, 5 s apart. The loop also sleeps after the last
			// failure, so this can take about 20 s.
			for(int x = 0; (dbConnection == null) && (x < 4); x++) {
				try {
					dbConnection = XCDatabaseManager.getConnection();
				} catch(Exception ex) {
					dbConnection = null;
					logger.debug(ex);
					logger.debug("Database initialization failed, waiting and then trying again");
					Thread.sleep(5000);					
				}
			}
			
			if(dbConnection == null) {
				logger.error("Could not initialize the server due to a problem initializing the database pool, shutting down.");
				shutdownThread.start();
				return;
			}
			
			// The BouncyCastle provider is registered before the key is generated. Each new
			// instance, including one created by a restart, generates its own key pair.
			if( keyPair == null ) {
				Security.addProvider(new BouncyCastleProvider());
				keyPair = RSAEncrypt.generateKeyPair();
			}
			
			// Initialize the TransactionHandlers pools with the minimum number of handlers 
			transactionPool = ObjectPool.getObjectPool( "Server Transaction Handlers", this, this );
			
			logger.debug("Initialized the transaction pool.  Min. : " + serverProperties.getMinimumTransactionThreads() +
					  " Max: " + serverProperties.getMaximumTransactionThreads());
			
			// Create the server socket indicating the port that we'd like to listen on for connections
			serverSocket = new ServerSocket( serverProperties.getListenPort().intValue() );
			
			// Process events regarding the status of the server
			EventProcessor.addEvent( new ServerStatusEvent() );
			
			if( !addedEvents ) {
				EventProcessor.addEvent( new DeletedItemPurgeEvent() );
				EventProcessor.addEvent( new DeletePendingSynchItemsEvent() );
				EventProcessor.addEvent( new FreeBusyUpdateEvent() );
	
				// Start up the event that checks for CRC changes in items
				EventProcessor.addEvent( new ItemCRCUpdaterEvent() );

				// Start up the event that updates the items for the web ui
				EventProcessor.addEvent( new WebItemUpdater() );
				addedEvents = true;
			}
			
			// Just wait like a chump (yeah, wait for a connection, you know, like a robot)
			while(isListening && (serverSocket != null)) {				
				logger.debug("Waiting for connection on port: " + serverProperties.getListenPort() + 
						"!  Active transactions: " + activeTransactions);
				try {
					Socket incomingSocket = serverSocket.accept();
					// The socket lingers up to 60 s on close, and reads time out after 60,000 ms.
					incomingSocket.setSoLinger(true, 60);
					incomingSocket.setSoTimeout(60000);
					incomingSocket.setKeepAlive(true);
					TransactionHandler handler = (TransactionHandler)transactionPool.borrowObject();
					handler.setSocket(incomingSocket);
					// This count is decremented in transactionThreadFinished, and the drain wait
					// below depends on it.
					activeTransactions++;
				} catch(SocketException ex) {
					// This is the expected exit path when stopListening closes the socket.
					logger.debug("ServerSocket closed.");
				} catch(Exception ex) {
					logger.error("An server error occurred.", ex);
				}
			}
			
			// Wait here for an amount of time (30 seconds) to see if all the active transactions finish
			// so that we can close the server connection without interrupting the transaction handlers.
			logger.debug("Waiting for active transactions to finish...");
			// The wait is at most 60 × 500 ms = 30 s. After that, run returns even if transactions
			// are still active.
			for( int x = 0; (x < 60) && (activeTransactions > 0); x++ ) {
				Thread.sleep(500);
			}
			logger.debug("Finished waiting for active transactions to finish...");
		} catch(Exception ex) {
			logger.error("An server error occurred.", ex);
		}
	}
	
	private void stopServer() {
		try {
			this.wait();
		} catch(Exception ex) {}
	}
	
	/**
	 * Restarts the xc server if it's currently running or starts it up fresh.
	 * 
	 * @param userSession A "session" of an administrator on the server.
	 * 
	 * @throws XCException Thrown if an error occurs trying to connect to the server.
	 */
	public static void restartServer(XCSession userSession) throws XCException {
		stopServer(userSession, true);
	}
	
	/**
	 * Stops an already running server instance via messages over the network connection.
	 *
	 * @param userSession Current user session.
	 * 
	 * @throws XCException Thrown if an error occurs during the stopping of the server.
	 */
	public static void stopServer(XCSession userSession) throws XCException { stopServer(userSession, false); }
	
	
	private static void stopServer(XCSession userSession, final boolean restartServer) throws XCException {
		if(isListening) {
			// Stop on another thread: stopListening waits for the calling transaction thread, whose reply goes out first
			new Thread() {
				public void run() {
					stopListening();
					try {
						if(restartServer) startListening();
					} catch(XCServerException e) {
						logger.error("Could not restart the server.", e);
					}
				}
			}.start();
		} else {
			try {				
				StringBuffer xchangeMessage = new StringBuffer();
				xchangeMessage.append("<PelteTixTransaction Version=\"1.00\" Encrypted=\"False\">");
				xchangeMessage.append("\t<Authentication>");
				// The username goes in element text and is escaped. The password goes in a CDATA
				// section, where only "]]>" needs handling.
				xchangeMessage.append("\t\t<Username>" + escapeXmlText(String.valueOf(userSession.getUser().getUsername())) + "</Username>");
				xchangeMessage.append("\t\t<Password><![CDATA[" + escapeCData(AbstractSession.getDecryptedPassword(userSession.getUser())) + "]]></Password>");
				xchangeMessage.append("\t</Authentication>");
				xchangeMessage.append("\t<AdministrativeActions>");
				if(restartServer) {
					xchangeMessage.append("\t\t<RestartServer/>");
				} else {
					xchangeMessage.append("\t\t<StopServer/>");
				}
				xchangeMessage.append("\t</AdministrativeActions>");
				xchangeMessage.append("</PelteTixTransaction>");

				XCServerProperties serverProperties = XCServerProperties.getProperties();
				Socket socket = new Socket("localhost", serverProperties.getListenPort().intValue());
				PrintWriter writer = new PrintWriter(socket.getOutputStream(), true);
				BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
				
				// The message carries the password, so only the action is logged
				logger.debug("Sending administrative message to the server...");				
				writer.write(xchangeMessage.toString());
				writer.flush();
				// Shutting down the output signals the end of the request to the server. The reply
				// is then read until the server closes the connection.
				socket.shutdownOutput();
				
				char[] buffer = new char[1024];
				int readChars = 0;
				StringBuffer result = new StringBuffer();
				while((readChars = reader.read(buffer, 0, 1024)) != -1) {
					result.append(buffer, 0, readChars);
				}
				reader.close();
				socket.close();
			} catch(SocketException e) {		
				logger.debug(e);
				throw new XCException("Could not connect to the server.  A manual restart may have to be performed.");
			} catch(UnknownHostException e) {
				logger.debug(e);
				throw new XCException("Could not connect to the server.  A manual restart may have to be performed.");
			} catch(IOException e) {
				logger.debug(e);
				throw new XCException("Could not connect to the server to restart it.  A manual restart may have to be performed.");
			}
		}		
	}
	
	/**
	 * Escapes the characters that carry meaning in xml element text.
	 * 
	 * @param text Text to place inside an element.
	 * @return The text with markup characters replaced by entities.
	 */
	private static String escapeXmlText(String text) {
		// The & is replaced first so the entities added by the later replacements are not escaped
		// a second time. For example, "a<b" becomes "a&lt;b".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}
	
	/**
	 * Splits any CDATA end marker so the text stays inside the CDATA section.
	 * 
	 * @param text Text to place inside a CDATA section.
	 * @return The text with each end marker split across two sections.
	 */
	private static String escapeCData(String text) {
		// For example, "x]]>y" becomes "x]]]]><![CDATA[>y", which a parser reads back as "x]]>y".
		return text.replace("]]>", "]]]]><![CDATA[>");
	}
	
	/**
	 * Returns true if the server is currently listening for connections.
	 * 
	 * @return Flag indicating if the server is already running and listening for connections.
	 */
	public static boolean serverIsListening() {
		// When this process is not listening, the method probes the port. Any accepted connection
		// counts as listening, even one handled by another process.
		if( isListening ) {
			return true;
		} else {
			try {
				XCServerProperties serverProperties = XCServerProperties.getProperties();
				Socket socket = new Socket("localhost", serverProperties.getListenPort().intValue());
				PrintWriter writer = new PrintWriter(socket.getOutputStream(), true);
				writer.write("Is listening...?");
				socket.close();
				return true;
			} catch(Exception e) {
				logger.info(e);
				return false;
			}
		}
	}
	
	/**
	 * Main method for the class that registers the shutdown hook and starts the server.
	 * 
	 * @param args Command line parameters (unused).
	 */
	public static void main(String[] args) {
		try {
			// The hook is registered before the server starts, so the process exiting triggers the
			// shutdown thread.
			shutdownThread = new ServerShutdownThread();
			Runtime.getRuntime().addShutdownHook(shutdownThread);
			startListening();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public KeyPair getKeyPair() { return keyPair; }	
	
	/**
	 * @param transactionHandler Handler that has already processed its transaction and can be returned 
	 * to the pool.
	 */
	public void transactionThreadFinished(TransactionHandler transactionHandler) {
		try {
			transactionPool.returnObject(transactionHandler);
			// The count is decremented only if the handler was returned to the pool.
			activeTransactions--;
		} catch (Exception e) {
			logger.error("An error occurred while returning the transaction handler.", e);
		}
	}
	
	/**
	 * Activates the object to be passed to a client prior to exit.
	 * 
	 * @param obj Object that is having a method called on it, generally this type is well known in advance.
	 * 
	 * @throws ObjectPoolException Thrown if a problem occurs with an ObjectPool.
	 */
	public void activateObject(Object obj) throws ObjectPoolException {
		
	}	
	
	public Object createObject() throws ObjectPoolException {
		TransactionHandler transactionHandler = null;
		try {
			transactionHandler = new TransactionHandler(serverProperties, this);
		} catch(Exception ex) {
			throw new ObjectPoolException("Could not create a new transaction handler due to an exception.", ex);
		}
		// Each pooled handler runs on its own thread, started when it is created.
		transactionHandler.start();
		return transactionHandler;
	}

	public void destroyObject(Object obj) throws ObjectPoolException {
		TransactionHandler handler = ((TransactionHandler)obj);
		// Destroying a pooled handler stops its processing.
		handler.stopProcessing();
	}

	public int getMaxObjects() {
		return serverProperties.getMaximumTransactionThreads();
	}

	public long getMaximumIdleTimeInMs() {
		// 30 minutes = 30  * 60 seconds * 1000 ms = 1800000 ms
		return (1800000L);
	}

	public int getMinObjects() {
		return serverProperties.getMinimumTransactionThreads();
	}

	public void passivateObject(Object obj) throws ObjectPoolException {
		
	}

	public boolean validateObjectForBorrow(Object obj) throws ObjectPoolException {
		// Every pooled handler is lent without any check.
		return true;
	}

	public boolean validateObjectForPossibleEviction(Object object) throws ObjectPoolException {
		return true;
	}
}
