/*
 * Drives a QuickBooks desktop request processor through COM: doTest initializes OLE, creates the
 * processor, opens a connection, begins a session, reads the current company file name, sends one
 * qbXML customer query, logs the reply and closes the connection. The session ticket from
 * beginSession is kept in connectionTicket, which the signon builders also embed along with
 * installationID. A request is built in one StringBuffer by appending the prolog, the start
 * message, the request body and the end message, in that order. The remaining helpers build signon
 * envelopes, trim responses and post qbXML over HTTP.
 */
package com.peltetix.server.connectors.quickbooks;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.ole.OleFunctions;
import com.reusable.logging.Logger;
import com.peltetix.XCException;
import com.peltetix.common.GuidGenerator;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.IRequestProcessor4;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBFileMode;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.RequestProcessor2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.GregorianCalendar;

public class QBFileTest 
{
  private static final Logger logger = Logger.getLogger(QBFileTest.class.getName());
  /**
   * The pattern puts a literal T between the date and the time and has no time zone; it is shared
   * by getSignonRequest and getCurrentTimeString.
   */
  private static final SimpleDateFormat qbDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'hh:mm:ss");

  /**
   * Set once per instance by the constructor and written into both kinds of signon request.
   */
  private String installationID = null;
  
  /**
   * Seeds every request buffer so the XML declaration and the qbXML version instruction come
   * before the QBXML root element.
   */
  private static String prologString = "<?xml version=\"1.0\" encoding=\"iso-8859-1\" ?>\n" +
                                       "<?qbxml version=\"3.0\"?>\n";
  
  private static String qbApplicationServer = "https://apps.quickbooks.com/j/AppGateway";

  /**
   * The QuickBooks application ID.
   */
  private static String applicationID = "YOUR_APPLICATION_ID";

  /**
   * The QuickBooks application version string sent with the signon requests.
   */
  private static String applicationVersion = "0.0.1";
  
  /**
   * Sent with applicationID when doTest opens the connection.
   */
  private static String applicationName = "XC Connect for Quickbooks";

  
  /**
   * Ticket returned by beginSession for the current session.
   */
  private String connectionTicket = null;

  /**
   * GuidGenerator can throw XCException, so a failed GUID makes construction itself fail.
   */
  public QBFileTest() throws XCException
  {
    installationID = GuidGenerator.getNext();
  }
  
  public void doTest()
  {
    try
    {
      IDispatch tempObject = null;
      // OLE must be initialized on this thread before the COM processor object is created on the
      // next lines.
      OleFunctions.oleInitialize();
  
      tempObject = RequestProcessor2.create(new ClsCtx(23L));
      // The IRequestProcessor4 interface is what provides the connection, session and request
      // calls used below.
      IRequestProcessor4 requestProcessor = RequestProcessor2.queryInterface(tempObject);
  
      requestProcessor.openConnection(new BStr(applicationID), new BStr(applicationName));
      // openConnection must come first; the returned ticket is stored in the field so later calls
      // and the signon builders share it.
      BStr ticket = requestProcessor.beginSession(new BStr(""), new QBFileMode(2L));
      connectionTicket = ticket.toString();
      logger.debug("Received connetion ticket.");

      //  Now, get the current file name so we know which file to deal with
      BStr filename = requestProcessor.getCurrentCompanyFileName(new BStr(connectionTicket));
      String companyFilename = filename.toString();
      logger.debug("company filename: " + companyFilename);
      
      //****************************************************************************************
      //  Start posting requests and process any response
      //****************************************************************************************
      StringBuffer query = new StringBuffer(prologString);

      // The start message opens QBXML and QBXMLMsgsRq and the end message closes them, so any
      // request body must be appended between these two calls.
      appendStartMessage(query, connectionTicket);
      appendCustomerQueryRequest(query);
      appendEndMessage(query);

      logger.debug("Sending request: \n" + query.toString());

      // The request goes through the COM processor with the session ticket; the private HTTP
      // processRequest below is a separate path.
      String responseString = requestProcessor.processRequest(new BStr(connectionTicket), new BStr(query.toString())).toString();
      logger.debug("Response: \n" + responseString);
      
      requestProcessor.closeConnection();
    }
    catch(Exception e)
    {
      // Failures are only logged, so callers of doTest cannot tell success from failure.
      logger.debug("An error occurred.", e);
    }
  }


  public static void main(String[] args)
  {
    try
    {
      QBFileTest test = new QBFileTest();
      test.doTest();
    }
    catch(Exception e)
    {
      logger.debug("An error occurred.", e);
    }
  }


  /**
   * Drops any text before the first QBXML start tag, for example "abc<QBXML>x" becomes "<QBXML>x";
   * null input, or input without the tag, is returned unchanged.
   */
  private String cleanResponse(String responseString)
  {
    if(responseString != null)
    {
      responseString.indexOf("<QBXML>");
      if(responseString.indexOf("<QBXML>") != -1)
      {
        responseString = responseString.substring(responseString.indexOf("<QBXML>"));
      }
    }
    return responseString;
  }


  /**
   * Wraps only the desktop signon block in a QBXML root, with no prolog prepended.
   */
  private String getSessionTicketRequest() throws XCException
  {
    StringBuffer ticketRequestMessage = new StringBuffer();

    ticketRequestMessage.append("<QBXML>\n");
    ticketRequestMessage.append(getSignonRequest());
    ticketRequestMessage.append("</QBXML>\n");

    return ticketRequestMessage.toString();
  }


  private String getSignonRequest() throws XCException
  {
    StringBuffer signonMessage = new StringBuffer();
    // A new GUID on every call, so no two signon requests share a requestID.
    String requestID = GuidGenerator.getNext();
    
    GregorianCalendar time = new GregorianCalendar();

    signonMessage.append("<SignonMsgsRq>\n");
    signonMessage.append("\t<SignonDesktopRq requestID=\"" + requestID + "\">\n");
    signonMessage.append("\t\t<ClientDateTime>" + qbDateFormat.format(time.getTime()) + "</ClientDateTime>\n");
    signonMessage.append("\t\t<ApplicationLogin>app-login@company.example</ApplicationLogin>\n");
    // String concatenation writes the text null here if no session has been started yet.
    signonMessage.append("\t\t<ConnectionTicket>" + connectionTicket + "</ConnectionTicket>\n");
    signonMessage.append("\t\t<InstallationID>" + installationID + "</InstallationID>\n");
    signonMessage.append("\t\t<Language>English</Language>\n");
    signonMessage.append("\t\t<AppID>" + applicationID + "</AppID>\n");
    signonMessage.append("\t\t<AppVer>" + applicationVersion + "</AppVer>\n");
    signonMessage.append("\t</SignonDesktopRq>\n");
    signonMessage.append("</SignonMsgsRq>\n");

    return signonMessage.toString();
  }

  /**
   * Adds only the opening tags; stopOnError tells QuickBooks to halt at the first failing request
   * in the batch.
   */
  private void appendStartMessage(StringBuffer query, String sessionTicket) throws XCException
  {
    query.append("<QBXML>\n");
    query.append("<QBXMLMsgsRq onError=\"stopOnError\">\n");
  }
  

  /**
   * Closes the tags in reverse order of appendStartMessage.
   */
  private void appendEndMessage(StringBuffer query)
  {
    query.append("</QBXMLMsgsRq>\n");
    query.append("</QBXML>\n");
  }


  /**
   * With no filter elements the query carries only a fixed requestID of 1.
   */
  private void appendCustomerQueryRequest(StringBuffer query) throws XCException
  {
    query.append("<CustomerQueryRq requestID=\"1\">\n");
    query.append("</CustomerQueryRq>\n");
  }

  
  private void appendCustomerAddRequest(StringBuffer query)
  {
    query.append("<CustomerAddRq>\n");
    query.append("<CustomerAdd>\n");
    query.append("<Name>Test Customer</Name>\n");
    query.append("<CompanyName>Test Company</CompanyName>\n");
    query.append("</CustomerAdd>\n");
    query.append("</CustomerAddRq>\n");
  }

  
  /**
   * Same envelope as getSignonRequest, but a SignonTicketRq carrying the given session ticket
   * instead of the stored connection ticket.
   */
  private String getSignonTicketRequest(String sessionTicket) throws XCException
  {
    StringBuffer signonMessage = new StringBuffer();

    signonMessage.append("<SignonMsgsRq>\n");
    signonMessage.append("<SignonTicketRq requestID=\"" + GuidGenerator.getNext() + "\">\n");
    signonMessage.append("<ClientDateTime>" + getCurrentTimeString() + "</ClientDateTime>\n");
    signonMessage.append("<SessionTicket>" + sessionTicket + "</SessionTicket>\n");
    signonMessage.append("<InstallationID>" + installationID + "</InstallationID>\n");
    signonMessage.append("<Language>English</Language>\n");
    signonMessage.append("<AppID>" + applicationID + "</AppID>\n");
    signonMessage.append("<AppVer>" + applicationVersion + "</AppVer>\n");
    signonMessage.append("</SignonTicketRq>\n");
    signonMessage.append("</SignonMsgsRq>\n");

    return signonMessage.toString();
  }


  private String getCurrentTimeString()
  {
    return qbDateFormat.format(new Date());
  }


  /**
   * Posts the request to the given address and returns the response body as text; an IOException
   * is turned into an XCException whose message is the server's error body.
   */
  private String processRequest(String requestAddress, String request) throws MalformedURLException, IOException, XCException
  {
    HttpURLConnection currentConnection = null;
    
    try
    {
      URL rqURL = new URL(requestAddress);
  
      HttpURLConnection connection = (HttpURLConnection) rqURL.openConnection();
      currentConnection = connection;
  
      connection.setRequestMethod("POST");
      // This static setter changes redirect handling for every HttpURLConnection in the JVM, not
      // only this one.
      HttpURLConnection.setFollowRedirects(true);
      connection.setAllowUserInteraction(false);
      connection.setRequestProperty("content-type", "application/x-qbxml");
      connection.setDoOutput(true);
  
      OutputStream outputStream = connection.getOutputStream();
      // getBytes uses the platform default charset.
      outputStream.write(request.getBytes());
  
      connection.connect();
  
      //  Read the data back
      InputStream is = connection.getInputStream();
      StringBuffer sb = new StringBuffer();
      InputStreamReader reader = new InputStreamReader(is);
      // The encoding is taken from a reader only so that each raw byte chunk can be decoded with
      // it.
      String charSet = reader.getEncoding();
  
      byte buf[] = new byte[4096];
      int nbytes = 0;
  
      // Reads up to 4096 bytes at a time until read returns -1; a read of zero bytes appends
      // nothing and the loop goes on.
      do
      {
        nbytes = is.read(buf);
        if(nbytes > 0)
          sb.append(new String(buf, 0, nbytes, charSet));
      }while(nbytes >= 0);
  
      return sb.toString();
  
    }
    catch(IOException e)
    {
      //  Read the error data and append it to the existing exception
      InputStream is = currentConnection.getErrorStream();
      StringBuffer sb = new StringBuffer();
      InputStreamReader reader = new InputStreamReader(is);
      String charSet = reader.getEncoding();
      
      byte buf[] = new byte[4096];
      int nbytes = 0;
      
      do
      {
        nbytes = is.read(buf);
        if(nbytes > 0)
          sb.append(new String(buf, 0, nbytes, charSet));
      }while(nbytes >= 0);
      
      // The original IOException is kept as the cause.
      throw new XCException(sb.toString(), e);
    }
  }

}
