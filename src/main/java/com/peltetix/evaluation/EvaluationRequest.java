/*
 * Collects an evaluator's contact details, checks them, and sends them to an evaluation server,
 * turning the reply into an EvaluationResponse. Callers fill the fields through the setters or
 * populateFromHashMap. They then call validate, which gathers per-field errors into a map the
 * caller supplies, and then submit. submit builds an XML document from the fields, posts it
 * URL-encoded as a single "xml" form value, reads the whole reply as text and hands it to
 * EvaluationResponse. Any Exception on that path is passed to populateFromException instead, so
 * submit returns a response rather than throwing one. downloadLicense separately fetches raw bytes
 * through a query URL, and main runs both steps with fixed sample data.
 */
package com.peltetix.evaluation;

import com.reusable.logging.Logger;
import com.peltetix.GeneralProperties;
import com.peltetix.admin.AdminSession;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.SSLException;

public class EvaluationRequest {
    /* Logger */
    private final static Logger logger = Logger.getLogger(EvaluationRequest.class.getName());

    /* General Information */
    private String companyName = null;
    private String firstName = null;
    private String lastName = null;
    private String emailAddress = null;
    private String phoneNumber = null;

    /* Platform */
    private String operatingSystem = "Windows";

    public void setCompanyName(String inValue) {
        this.companyName = inValue;
    }

    public String getCompanyName() {
        return this.companyName;
    }

    public void setFirstName(String inValue) {
        this.firstName = inValue;
    }

    public String getFirstName() {
        return this.firstName;
    }

    public void setLastName(String inValue) {
        this.lastName = inValue;
    }

    public String getLastName() {
        return this.lastName;
    }

    public void setEmailAddress(String inValue) {
        this.emailAddress = inValue;
    }

    public String getEmailAddress() {
        return this.emailAddress;
    }

    public void setPhoneNumber(String inValue) {
        this.phoneNumber = inValue;
    }

    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    /**
     * Reads the keys company_name, first_name, last_name, email_address and phone_number. A
     * missing key leaves that field null, which validate then reports as unspecified, and a value
     * that is not a String fails the cast with ClassCastException.
     */
    public void populateFromHashMap(Map inMap) {
        this.companyName = (String) inMap.get("company_name");
        this.firstName = (String) inMap.get("first_name");
        this.lastName = (String) inMap.get("last_name");

        this.emailAddress = (String) inMap.get("email_address");
        this.phoneNumber = (String) inMap.get("phone_number");
    }

    /**
     * Uses &= rather than && so every field is checked and every error is recorded, even after the
     * first failure. For example, an empty first name and a 40-character last name add two map
     * entries and return false. The limits are 64 for company and email, and 32 for the names and
     * phone.
     */
    public boolean validate(Map validationErrors) {
        boolean successful = true;

        successful &= checkField(this.companyName,
                "company_name",
                64,
                validationErrors);

        successful &= checkField(this.firstName,
                "first_name",
                32,
                validationErrors);

        successful &= checkField(this.lastName,
                "last_name",
                32,
                validationErrors);

        successful &= checkField(this.phoneNumber,
                "phone_number",
                32,
                validationErrors);

        successful &= checkField(this.emailAddress,
                "email_address",
                64,
                validationErrors);

        return successful;
    }

    /**
     * The reply text goes through populateFromXmlString. Any Exception from connecting, writing,
     * reading or parsing lands in the catch, so the caller always gets a populated response.
     */
    public EvaluationResponse submit() {
        String xmlResponse = null;
        EvaluationResponse evaluationResponse = new EvaluationResponse();

        try {
            xmlResponse = this.processSubmission();
            logger.debug("Response: \n" + xmlResponse);

            evaluationResponse.populateFromXmlString(xmlResponse);
        } catch (Exception e) {
            logger.debug(e.getClass().getName());
            logger.debug("An exception occurred while submitting the eval request.", e);
            evaluationResponse.populateFromException(e);
        }

        return evaluationResponse;
    }

    /**
     * The host comes from GeneralProperties when it is set, otherwise from a built-in default. The
     * SSL flag only chooses between https and http; the path is the same in both cases.
     */
    private String processSubmission()
            throws Exception, SSLException {
        URL websiteUrl = null;
        URLConnection connection = null;
        String xmlString = null;
        PrintWriter writer = null;

        GeneralProperties generalProperties = GeneralProperties.getProperties();

        boolean secure = generalProperties.getEvaluationServerUseSSL();

        String serverHost = "secure.evalvendor.example";

        if (generalProperties.getEvaluationServer() != null) {
            serverHost = generalProperties.getEvaluationServer();
        }

        if (secure) {
            websiteUrl = new URL("https://" + serverHost +
                    "/xccustomers/EvaluationRequest");
        } else {
            websiteUrl = new URL("http://" + serverHost +
                    "/xccustomers/EvaluationRequest");
        }

        logger.debug("Submitting request to: " + websiteUrl);

        connection = websiteUrl.openConnection();
        // Both flags are set before any stream is fetched. setDoOutput(true) is needed for
        // getOutputStream to succeed, and on HTTP writing a body makes the request a POST.
        connection.setDoInput(true);
        connection.setDoOutput(true);


        xmlString = this.getXmlString(generalProperties);
        // Encoding lets the XML's angle brackets, ampersands, spaces and newlines travel as one
        // form value. The single-argument URLEncoder.encode uses the platform default charset.
        xmlString = URLEncoder.encode(xmlString);


        writer = new PrintWriter(connection.getOutputStream());
        writer.write("xml=" + xmlString);
        // Closing the writer flushes its buffer into the connection; the body must be fully
        // written before getInputStream sends the request and waits for the reply.
        writer.close();

        InputStreamReader reader = new InputStreamReader(connection.getInputStream());
        StringBuffer responseBuffer = new StringBuffer();

        char[] buffer = new char[1024];
        int bytesRead = 0;

        // read returns -1 at end of stream, so the loop stops on any count not above zero. The
        // reader decodes bytes with the platform default charset, because no charset is passed.
        while ((bytesRead = reader.read(buffer, 0, 1024)) > 0) {
            responseBuffer.append(buffer, 0, bytesRead);
        }

        /* Close the streams. */
        reader.close();

        return responseBuffer.toString();
    }

    /**
     * Each contact value passes through AdminSession.cleanForHTML before it is placed between its
     * tags. Both Product elements take their OperatingSystem attribute from
     * GeneralProperties.getPlatform.
     */
    private String getXmlString(GeneralProperties generalProperties) {
        StringBuffer xmlString = new StringBuffer();
        xmlString.append("<XCEvaluationRequest>\n");
        xmlString.append("\t<Evaluator>\n");
        xmlString.append("\t\t<CompanyName>" + AdminSession.cleanForHTML(this.companyName) + "</CompanyName>\n");
        xmlString.append("\t\t<EmailAddress>" + AdminSession.cleanForHTML(this.emailAddress) + "</EmailAddress>\n");
        xmlString.append("\t\t<FirstName>" + AdminSession.cleanForHTML(this.firstName) + "</FirstName>\n");
        xmlString.append("\t\t<LastName>" + AdminSession.cleanForHTML(this.lastName) + "</LastName>\n");
        xmlString.append("\t\t<PhoneNumber>" + AdminSession.cleanForHTML(this.phoneNumber) + "</PhoneNumber>\n");
        xmlString.append("\t</Evaluator>\n");
        xmlString.append("\t<Product OperatingSystem=\"" + generalProperties.getPlatform() + "\" Name=\"XCVault\"/>\n");
        xmlString.append("\t<Product OperatingSystem=\"" + generalProperties.getPlatform() + "\" Name=\"XCConnect\"/>\n");
        xmlString.append("</XCEvaluationRequest>\n");


        return xmlString.toString();
    }

    /**
     * Null and empty both count as missing. Length is counted in Java chars, so a 32-character
     * name passes and a 33-character one fails with a message naming the limit. A second put for
     * the same fieldName replaces the earlier message.
     */
    private boolean checkField(String field,
                               String fieldName,
                               int maxLength,
                               Map validationErrors) {
        if ((field == null) || (field.length() == 0)) {
            validationErrors.put(fieldName,
                    "This field must be specified.");
            return false;
        } else if (field.length() > maxLength) {
            validationErrors.put(fieldName,
                    "The maximum length of this field is: " +
                            maxLength);
            return false;
        }

        return true;
    }

    /**
     * Submits fixed sample details, and on success requests two licenses using the email address
     * and customer ID returned by the server. The returned bytes are not kept, and any failure is
     * only logged.
     */
    public static void main(String[] args) {
        EvaluationRequest request = new EvaluationRequest();
        request.setFirstName("Alex");
        request.setLastName("Tester");
        request.setPhoneNumber("111-111-1111");
        request.setCompanyName("Testing Evaluations");
        request.setEmailAddress("tester@evalvendor.example");

        EvaluationResponse response = request.submit();

        if (response.getSucceeded()) {
            logger.debug("Submission was successful.  New Customer ID: " + response.getCustomerID());

            try {
                // Both values are URL-encoded because downloadLicense appends the query string
                // unchanged.
                request.downloadLicense(false,
                        "licenseName=xcvault_windows" +
                                "&emailAddress=" + URLEncoder.encode(response.getEmailAddress()) +
                                "&customerID=" + URLEncoder.encode(response.getCustomerID()));

                request.downloadLicense(false,
                        "licenseName=xcconnect_windows" +
                                "&emailAddress=" + URLEncoder.encode(response.getEmailAddress()) +
                                "&customerID=" + URLEncoder.encode(response.getCustomerID()));


            } catch (Exception e) {
                logger.debug(e);
            }
        } else {
            logger.debug("Submission failed: " + response.getResultMessage());
        }
    }

    /**
     * queryString is appended after "?" as given, so callers must encode values themselves. The
     * secure form targets localhost on the default https port, the other form port 8085. The whole
     * body is buffered in memory and returned as raw bytes.
     */
    public byte[] downloadLicense(boolean secure, String queryString)
            throws Exception, SSLException {
        URL websiteUrl = null;

        if (secure) {
            websiteUrl = new URL("https://localhost" +
                    "/xccustomers/downloadlicense" +
                    "?" + queryString);
        } else {
            websiteUrl = new URL("http://localhost:8085" +
                    "/xccustomers/downloadlicense" +
                    "?" + queryString);
        }

        URLConnection connection = websiteUrl.openConnection();
        connection.setDoOutput(true);

        InputStream inputStream = connection.getInputStream();
        StringBuffer responseBuffer = new StringBuffer();

        ByteArrayOutputStream byteArrayStream = new ByteArrayOutputStream();

        byte[] buffer = new byte[1024];
        int bytesRead = 0;

        while ((bytesRead = inputStream.read(buffer, 0, 1024)) > 0) {
            byteArrayStream.write(buffer, 0, bytesRead);
        }

        /* Close the streams. */
        inputStream.close();

        return byteArrayStream.toByteArray();
    }
}
