package com.peltetix.server;

import com.reusable.logging.Logger;
import com.peltetix.XCException;
import com.peltetix.common.FileDownloadProcessor;
import com.peltetix.common.NonexistentEntityException;
import com.peltetix.security.AbstractSession;
import com.peltetix.security.PermissionDeniedException;

import java.io.File;
import java.io.IOException;
import java.net.SocketException;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * This servlet takes user requests to download a specified connector, and
 * acts accordingly.<p>
 * 
 * If no connector could be found with the distribution directory, or if
 * the wrong connect value was supplied in the querystring of the request,
 * then an error message is displayed to the user.
 * 
 * The querystring name&value pair consists of: connector=APPLICATION_NAME.  The
 * application name is as specified in the connector initialization file.
 * 
 */
public class ProcessConnectorDownload extends HttpServlet {
    private static final Logger logger = Logger.getLogger(ProcessConnectorDownload.class.getName());

	public void init( ServletConfig config ) throws ServletException {
		super.init( config );
	}
	
	public void destroy(){
	}

	/**
	 * Serves both GET and POST. Permission errors and XC errors become a page that shows an alert
	 * and steps the browser back, rather than an HTTP error status.
	 */
	protected void processRequest(HttpServletRequest request, HttpServletResponse response) throws ServletException, java.io.IOException {
		try {
			// Make sure a session exists for this request
			request.getSession();
			String connectorName = request.getParameter("connector");
			// install defaults to true and only "false" clears it. alternate turns on only for
			// "true". Case is ignored for both.
			boolean isInstall = true;
			boolean isAlternate = false;
			String installString = request.getParameter("install");
			if( installString != null && installString.equalsIgnoreCase("false")){
				isInstall = false;
			}
			String alternateString = request.getParameter("alternate");
			if( alternateString != null && alternateString.equalsIgnoreCase("true")){
				isAlternate = true;
			}

			logger.debug("Processing download request for connector: " + connectorName );
			// Checked after the debug log, so a missing parameter is logged as null.
			if( connectorName == null ){
				throw new XCException("No connector was specified to be downloaded.");
			}
			
			handleFileDownload( connectorName, isInstall, isAlternate, request, response );

		} catch( PermissionDeniedException e) {
			logger.error( e );
			outputErrorMessage( e, response);
		} catch (XCException e) {
			logger.error(e);
			outputErrorMessage( e, response );
		}
	}

	/**
	 * The message is placed inside a single-quoted JavaScript string in the onload handler, so it
	 * goes through cleanForJavascript first.
	 */
	public void outputErrorMessage( Exception e, HttpServletResponse response ) throws IOException {
		response.setContentType("text/html");
		java.io.PrintWriter out = response.getWriter();
		out.write("<html><body onload=\"alert('" + AbstractSession.cleanForJavascript(e.getMessage()) + "');history.back();\">");
		out.write("</html></head>");
		out.close();
	}

	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, java.io.IOException {
		processRequest(request, response);
	}

	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, java.io.IOException {
		processRequest(request, response);
	}

	public String getServletInfo() {
		return "Download XC Connect Connectors";
	}

	/**
	 * This method will handle the actual file download, assuming that a file
	 * was found.
	 * 
	 * @param connectorName
	 *            The name of the connector, corresponds to the directory name
	 *            in the connector distribution directory
	 * @param isInstall
	 *            Was the user running the installer?
	 * @param isAlternate
	 *            Is this an alternate install?
	 * @param request
	 *            The HTTPServletRequest coming from the client
	 * @param response
	 *            The current response to the client
	 */
	public void handleFileDownload(String connectorName, boolean isInstall, boolean isAlternate, HttpServletRequest request, HttpServletResponse response) throws XCException, NonexistentEntityException {
	    // Load the server properties
        XCServerProperties properties = XCServerProperties.getProperties();

		// Directory names must be lowercase, because the requested name is lowercased. Names
		// holding a slash, a backslash or ".." are rejected with the same not-found message as a
		// missing directory. This way only a direct child of the distribution directory can be
		// chosen.
		File connectorDirectory = new File( properties.getConnectorDistributionDirectory(), connectorName.toLowerCase() );
		// The connector name must not lead outside the distribution directory
		if (!connectorDirectory.isDirectory() || connectorName.indexOf('/') >= 0
				|| connectorName.indexOf('\\') >= 0 || connectorName.indexOf("..") >= 0) {
			throw new NonexistentEntityException(
					"Could not find the connector download for the application: " + connectorName
					+ ".  Please contact your system administrator for assistance.");
		}

		if( isAlternate ){
			// Alternate builds live in a subdirectory named "alternate" under the connector
			// directory.
			connectorDirectory = new File( connectorDirectory, "alternate" );
			if( !connectorDirectory.isDirectory() ){
				throw new NonexistentEntityException(
						"Could not find the alternate connector download for the application: " + connectorName
						+ ".  Please contact your system administrator for assistance.");
			}
		}

		// Pick the first file in the directory that is neither a directory
		// nor a hidden file.
		File[] fileList = connectorDirectory.listFiles();
		File connectorFile = null;
		// The loop stops at the first entry that is neither a directory nor a dot-named file.
		// listFiles gives no order guarantee, so the directory should hold exactly one such file.
		for (int x = 0; connectorFile == null && x < fileList.length; x++) {
			if (connectorFile == null
					|| connectorFile.lastModified() < fileList[x].lastModified()) {
				// This is not particularly pretty, but let's assume that hidden
				// files
				// have a . at the front of the name.
				if (!fileList[x].isDirectory() 
					&& !fileList[x].getName().startsWith(".")) {
					connectorFile = fileList[x];
				}
			} // end if( connectorFile == null...
		} // end for( int x = 0; connectorFile == null && x <
		// fileList.length; x++)

		// If the file could not be found then bail..
		// This can happen if the only files found are hidden files.
		if (connectorFile == null ) {
			if (isAlternate) {
				throw new NonexistentEntityException(
						"Could not find the alternate connector download for the application: " + connectorName
								+ ".  Please contact your system administrator for assistance.");
			} else {
				throw new NonexistentEntityException(
						"Could not find the connector download for the application: " + connectorName
								+ ".  Please contact your system administrator for assistance.");
			}
		} // end if( connectorFile == null )
		
		// Output the file on the current stream
		try {
			logger.debug("Trying to download: " + connectorFile.getPath() + " alternate: " + new Boolean( isAlternate ) + " install: " + new Boolean( isInstall ));
			// The served file's own name is used as the download name.
			FileDownloadProcessor.processDownload( connectorFile.getName(), connectorFile, request, response );
		} catch( SocketException e ){
			// A socket error occurred during the transfer
			throw new XCException("An unexpected socket error occurred while trying to download the connector: " + connectorName
					+ " from file: " + connectorFile.getPath() );
		}
	} // end handleFileDownload( String connectorName, boolean isInstall,
	// boolean isAlternate, HttpServletRequest request, HttpServletResponse
	// response )
}
