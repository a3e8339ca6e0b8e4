/*
 * Stand-in for QuickBooks (Intuit's accounting program for Windows) as the connector reaches it:
 * through its qbXML request processor, the COM coclass RequestProcessor2 (QBXMLRP2), which
 * QuickBooks installs and which can't be had here. main starts it in this JVM: it registers its
 * request processor for RequestProcessor2's class id with the JNIWrapper replacement
 * (com.jniwrapper in stubs/java), opens a company file, and runs the program named after it.
 * The company file holds the customers, as the CustomerRet elements of a query of them all: QuickBooks
 * reads them when it opens the file and writes them all to it again after each CustomerAdd and CustomerMod.
 * Of qbXML it answers CustomerQueryRq (all customers, or those of the ListIDs given),
 * CustomerAddRq and CustomerModRq (refused unless its EditSequence is the customer's current one),
 * and assigns ListIDs, EditSequences and TimeModified as QuickBooks does.
 */
package stubs.quickbooks;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.types.IID;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.QBFileMode;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.RequestProcessor2;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.impl.IRequestProcessor4Impl;
import com.peltetix.server.connectors.quickbooks.generated.qbxmlrp2lib.server.IRequestProcessor4VTBL;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.StringReader;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.UUID;
import java.util.Vector;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * QuickBooks with a company file open. An object of this class is a RequestProcessor2 object:
 * the COM runtime calls its methods of the names of IRequestProcessor4's vtable slots.
 */
public class QuickBooks {
	/** The elements of a CustomerRet, in order: those QuickBooks assigns, then those a request sets */
	private static final String[] ELEMENTS = { "ListID", "TimeModified", "EditSequence", "Name", "CompanyName", "FirstName", "MiddleName", "LastName" };

	/** The index in ELEMENTS of the first element a request sets */
	private static final int FIRST_SET_ELEMENT = 3;

	/** The path of the open company file */
	private static String companyFile = null;

	/** The customers of the open company, in the order they were added: Hashtables of element values by name */
	private static Vector customers = new Vector();

	/** The number of list elements added to the company: the first part of their ListIDs counts them */
	private static int listElementCount = 0;

	/** The ticket of this request processor's session, null when none is open */
	private String ticket = null;

	/**
	 * Starts QuickBooks in this JVM with a company file open, then runs a program in it.
	 * @param args the company file (e.g. stubs/quickbooks/company.xml: the customers, which QuickBooks
	 *    reads when it opens the file and writes back on each change); then, if a program is to run, its
	 *    main class and its arguments
	 * @throws Exception if the company file can't be read or the program fails
	 */
	public static void main(String[] args) throws Exception {
		CoClassMetaInfo coClass = new CoClassMetaInfo(RequestProcessor2.CLASS_ID, QuickBooks.class);
		coClass.addInterface(IID.create(IRequestProcessor4Impl.INTERFACE_IDENTIFIER), new IRequestProcessor4VTBL(coClass));
		coClass.register();
		synchronized (QuickBooks.class) {
			companyFile = new File(args[0]).getAbsolutePath();
			customers.clear();
			listElementCount = 0;
			NodeList customerRets = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(companyFile)).getElementsByTagName("CustomerRet");
			for (int x = 0; x < customerRets.getLength(); x++) {
				Hashtable customer = new Hashtable();
				for (int y = 0; y < ELEMENTS.length; y++) {
					String value = getElementValue((Element) customerRets.item(x), ELEMENTS[y]);
					if (value != null) {
						customer.put(ELEMENTS[y], value);
					}
				}
				customers.add(customer);
				// the count of list elements added is that of the highest ListID
				String listID = (String) customer.get("ListID");
				listElementCount = Math.max(listElementCount, (int) (Long.parseLong(listID.substring(0, listID.indexOf('-')), 16) - 0x80000000L));
			}
		}
		if (args.length > 1) {
			String[] programArgs = new String[args.length - 2];
			System.arraycopy(args, 2, programArgs, 0, programArgs.length);
			Class.forName(args[1]).getMethod("main", new Class[] { String[].class }).invoke(null, new Object[] { programArgs });
		}
	}

	/**
	 * Opens a connection; QuickBooks lets every application connect.
	 */
	public void openConnection(BStr appID, BStr appName) {
	}

	/**
	 * Closes the connection and the session still open on it.
	 */
	public void closeConnection() {
		ticket = null;
	}

	/**
	 * Begins a session with the open company file, whatever file name or mode is asked for.
	 * @return the ticket of the session
	 */
	public BStr beginSession(BStr qbFileName, QBFileMode reqFileMode) {
		ticket = "{" + UUID.randomUUID().toString().toUpperCase() + "}";
		return new BStr(ticket);
	}

	/**
	 * Ends the session of the ticket.
	 */
	public void endSession(BStr ticket) throws ComException {
		checkTicket(ticket);
		this.ticket = null;
	}

	/**
	 * @return the path of the company file of the session
	 */
	public BStr getCurrentCompanyFileName(BStr ticket) throws ComException {
		checkTicket(ticket);
		return new BStr(companyFile);
	}

	/**
	 * Runs the requests of a qbXML request message in the session.
	 * @return the qbXML response message
	 */
	public BStr processRequest(BStr ticket, BStr inputRequest) throws ComException {
		checkTicket(ticket);
		try {
			return new BStr(process(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(inputRequest.toString())))));
		} catch (Exception e) {
			throw new ComException("QuickBooks found an error when parsing the provided XML text stream: " + e);
		}
	}

	private void checkTicket(BStr ticket) throws ComException {
		if (this.ticket == null || !this.ticket.equals(ticket.toString())) {
			throw new ComException("The ticket " + ticket + " is not that of a session open with this request processor.");
		}
	}

	/**
	 * Runs the requests of a qbXML request message on the company.
	 * @return the response message
	 */
	private static synchronized String process(Document message) throws IOException {
		StringBuffer response = new StringBuffer("<?xml version=\"1.0\" ?>\n<QBXML>\n<QBXMLMsgsRs>\n");
		NodeList requests = message.getElementsByTagName("QBXMLMsgsRq").item(0).getChildNodes();
		for (int x = 0; x < requests.getLength(); x++) {
			if (requests.item(x) instanceof Element) {
				Element request = (Element) requests.item(x);
				String type = request.getTagName().substring(0, request.getTagName().length() - 2);
				StringBuffer customerRets = new StringBuffer();
				String status = null;
				if (type.equals("CustomerQuery")) {
					status = queryCustomers(request, customerRets);
				} else if (type.equals("CustomerAdd")) {
					status = addCustomer((Element) request.getElementsByTagName("CustomerAdd").item(0), customerRets);
				} else if (type.equals("CustomerMod")) {
					status = modifyCustomer((Element) request.getElementsByTagName("CustomerMod").item(0), customerRets);
				}
				response.append("<" + type + "Rs");
				if (request.hasAttribute("requestID")) {
					response.append(" requestID=\"" + escape(request.getAttribute("requestID")) + "\"");
				}
				response.append(status + ">\n" + customerRets + "</" + type + "Rs>\n");
			}
		}
		return response.append("</QBXMLMsgsRs>\n</QBXML>\n").toString();
	}

	/**
	 * CustomerQueryRq: all customers, or those of the ListIDs given.
	 */
	private static String queryCustomers(Element request, StringBuffer customerRets) {
		// QuickBooks also applies other CustomerQueryRq filters, such as FullName and MaxReturned.
		// Only ListID is read here, so with no ListID given every customer is returned whatever
		// else the request asks.
		NodeList listIDs = request.getElementsByTagName("ListID");
		for (int x = 0; x < customers.size(); x++) {
			Hashtable customer = (Hashtable) customers.elementAt(x);
			boolean asked = listIDs.getLength() == 0;
			for (int y = 0; y < listIDs.getLength(); y++) {
				asked = asked || listIDs.item(y).getTextContent().equals(customer.get("ListID"));
			}
			if (asked) {
				appendCustomerRet(customer, customerRets);
			}
		}
		if (customerRets.length() == 0) {
			return status(1, "Info", "A query request did not find a matching object in QuickBooks");
		}
		return status(0, "Info", "Status OK");
	}

	/**
	 * CustomerAdd: a new customer, with a new ListID.
	 */
	private static String addCustomer(Element customerAdd, StringBuffer customerRets) throws IOException {
		Hashtable customer = new Hashtable();
		// A ListID: the count of list elements in hexadecimal from 80000001, and the time of the addition in seconds
		customer.put("ListID", Integer.toHexString(0x80000000 + ++listElementCount).toUpperCase() + "-" + System.currentTimeMillis() / 1000);
		// QuickBooks refuses a CustomerAdd whose Name is already in use by another customer. This
		// stub checks nothing, so it adds the duplicate.
		setCustomer(customer, customerAdd);
		customers.add(customer);
		save();
		appendCustomerRet(customer, customerRets);
		return status(0, "Info", "Status OK");
	}

	/**
	 * CustomerMod: changes the elements given, if the EditSequence given is the customer's current one.
	 */
	private static String modifyCustomer(Element customerMod, StringBuffer customerRets) throws IOException {
		String listID = getElementValue(customerMod, "ListID");
		String editSequence = getElementValue(customerMod, "EditSequence");
		for (int x = 0; x < customers.size(); x++) {
			Hashtable customer = (Hashtable) customers.elementAt(x);
			if (customer.get("ListID").equals(listID)) {
				if (!customer.get("EditSequence").equals(editSequence)) {
					return status(3200, "Error", "The provided edit sequence \"" + editSequence + "\" is out-of-date. ");
				}
				setCustomer(customer, customerMod);
				save();
				appendCustomerRet(customer, customerRets);
				return status(0, "Info", "Status OK");
			}
		}
		return status(3000, "Error", "The given object ID \"" + listID + "\" in the field \"list id\" is invalid.");
	}

	/**
	 * Sets the elements of a customer that the request holds, and stamps the change: the TimeModified,
	 * and the EditSequence, the time in seconds made greater than the one before.
	 */
	private static void setCustomer(Hashtable customer, Element request) {
		for (int x = FIRST_SET_ELEMENT; x < ELEMENTS.length; x++) {
			String value = getElementValue(request, ELEMENTS[x]);
			if (value != null) {
				customer.put(ELEMENTS[x], value);
			}
		}
		long now = System.currentTimeMillis() / 1000;
		String editSequence = (String) customer.get("EditSequence");
		customer.put("EditSequence", String.valueOf(editSequence == null ? now : Math.max(now, Long.parseLong(editSequence) + 1)));
		// The time with its zone written as qbXML writes it: -05:00
		String timeModified = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ").format(new Date(now * 1000));
		customer.put("TimeModified", timeModified.substring(0, timeModified.length() - 2) + ":" + timeModified.substring(timeModified.length() - 2));
	}

	/**
	 * Writes all customers to the company file, as the response to a query of them all.
	 */
	private static void save() throws IOException {
		StringBuffer customerRets = new StringBuffer();
		for (int x = 0; x < customers.size(); x++) {
			appendCustomerRet((Hashtable) customers.elementAt(x), customerRets);
		}
		Writer writer = new OutputStreamWriter(new FileOutputStream(companyFile), "UTF-8");
		writer.write("<?xml version=\"1.0\" encoding=\"UTF-8\" ?>\n<QBXML>\n<QBXMLMsgsRs>\n<CustomerQueryRs" + status(0, "Info", "Status OK") + ">\n"
				+ customerRets + "</CustomerQueryRs>\n</QBXMLMsgsRs>\n</QBXML>\n");
		writer.close();
	}

	/**
	 * QuickBooks' CustomerRet carries many more elements, such as FullName, IsActive and Sublevel.
	 * This stub writes only those in ELEMENTS, so a reader expecting the others finds them absent.
	 */
	private static void appendCustomerRet(Hashtable customer, StringBuffer customerRets) {
		customerRets.append("<CustomerRet>\n");
		for (int x = 0; x < ELEMENTS.length; x++) {
			String value = (String) customer.get(ELEMENTS[x]);
			// QuickBooks leaves out the elements without a value
			if (value != null && value.length() > 0) {
				customerRets.append("<" + ELEMENTS[x] + ">" + escape(value) + "</" + ELEMENTS[x] + ">\n");
			}
		}
		customerRets.append("</CustomerRet>\n");
	}

	/**
	 * @return the text of the first element of that name in the request, null if there is none
	 */
	private static String getElementValue(Element request, String name) {
		NodeList elements = request.getElementsByTagName(name);
		return elements.getLength() == 0 ? null : elements.item(0).getTextContent();
	}

	private static String status(int code, String severity, String message) {
		return " statusCode=\"" + code + "\" statusSeverity=\"" + severity + "\" statusMessage=\"" + escape(message) + "\"";
	}

	private static String escape(String text) {
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
