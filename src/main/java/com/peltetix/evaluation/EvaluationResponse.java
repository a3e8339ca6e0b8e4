/*
 * Turns the evaluation server's XML reply, or an exception raised during submission, into result
 * fields that callers read through getters. populateFromXmlString reads the root node's Succeeded
 * and ResultCode attributes and its ResultMessage element, and maps the outcome to one of four
 * shared ResultCode constants. The customer ID and email address are read only on success.
 * populateFromException fills the same fields from an exception instead. A new object starts with
 * succeeded false and a null code, message and IDs.
 */
package com.peltetix.evaluation;

import com.reusable.logging.Logger;
import com.reusable.xml.DomParser;
import com.reusable.xml.ParserException;
import com.reusable.xml.SimpleNode;

import java.io.IOException;

public class EvaluationResponse {
    /* Constants */
    private final static Logger logger = Logger.getLogger(EvaluationResponse.class.getName());

    /* Result codes */
    public static ResultCode RESULT_CODE_SUCCESS = new ResultCode("Succeeded");
    /**
     * Callers compare getResultCode() against these instances. ResultCode defines no equals
     * method, so the comparison is by reference.
     */
    public static ResultCode RESULT_CODE_EMAIL_EXISTS = new ResultCode("EmailExists");
    public static ResultCode RESULT_CODE_INVALID_XML = new ResultCode("InvalidXml");
    public static ResultCode RESULT_CODE_SERVER_ERROR = new ResultCode("ServerError");

    /* The result message. */
    private String resultMessage = null;
    private boolean succeeded = false;

    /* Result information. */
    private String emailAddress = null;
    private String customerID = null;

    /* Result code. */
    private ResultCode resultCode = null;

    public EvaluationResponse() {
    }

    public String getResultMessage() {
        return this.resultMessage;
    }

    public boolean getSucceeded() {
        return this.succeeded;
    }

    public ResultCode getResultCode() {
        return this.resultCode;
    }

    public String getEmailAddress() {
        return this.emailAddress;
    }

    public String getCustomerID() {
        return this.customerID;
    }

    /**
     * Succeeded="true" (in any case) is checked first, and ResultCode is consulted only when that
     * check fails. For example, Succeeded="false" with ResultCode="emailexists" gives EMAIL_EXISTS
     * with succeeded false. An absent or unknown code gives SERVER_ERROR. On ParserException the
     * code becomes INVALID_XML and the message keeps its earlier value.
     */
    public void populateFromXmlString(String xmlString) {
        SimpleNode resultNode = null;

        this.succeeded = false;

        try {
            DomParser parser = new DomParser();
            resultNode = parser.parseXmlString(xmlString);

            if ((resultNode.getAttributeValue("Succeeded") != null) &&
                    (resultNode.getAttributeValue("Succeeded").
                            equalsIgnoreCase("true"))) {
                this.succeeded = true;
                this.resultCode = EvaluationResponse.RESULT_CODE_SUCCESS;
            } else if ((resultNode.getAttributeValue("ResultCode") != null) &&
                    (resultNode.getAttributeValue("ResultCode").
                            equalsIgnoreCase("InvalidXml"))) {
                this.resultCode = EvaluationResponse.RESULT_CODE_INVALID_XML;
            } else if ((resultNode.getAttributeValue("ResultCode") != null) &&
                    (resultNode.getAttributeValue("ResultCode").
                            equalsIgnoreCase("EmailExists"))) {
                this.resultCode = EvaluationResponse.RESULT_CODE_EMAIL_EXISTS;
            } else if ((resultNode.getAttributeValue("ResultCode") != null) &&
                    (resultNode.getAttributeValue("ResultCode").
                            equalsIgnoreCase("ServerError"))) {
                this.resultCode = EvaluationResponse.RESULT_CODE_SERVER_ERROR;
            } else {
                logger.debug("No result code was specified...");
                this.resultCode = EvaluationResponse.RESULT_CODE_SERVER_ERROR;
            }

            // ResultMessage is read whatever the outcome, so failure replies can carry their
            // explanation.
            this.resultMessage = resultNode.getElementValue("ResultMessage");

            if (this.succeeded) {
                this.customerID = resultNode.getElementValue("CustomerID");
                this.emailAddress = resultNode.getElementValue("EmailAddress");
            }
        } catch (ParserException e) {
            logger.debug("An exception occurred while parsing the response.", e);
            this.resultCode = EvaluationResponse.RESULT_CODE_INVALID_XML;
        }
    }

    /**
     * IOException covers failures opening, writing or reading the connection; SSLException is a
     * subclass, so it takes this branch too. That branch gets a fixed message. Any other exception
     * supplies its own getMessage, which may be null.
     */
    public void populateFromException(Exception e) {
        if (e instanceof IOException) {
            this.resultMessage = "A failure occurred " +
                    "while communicating with the server.";
            this.resultCode = EvaluationResponse.RESULT_CODE_SERVER_ERROR;

            logger.debug(this.resultMessage, e);
        } else {
            logger.debug("An exception occurred while submitting the request.", e);

            this.succeeded = false;
            this.resultCode = EvaluationResponse.RESULT_CODE_SERVER_ERROR;
            this.resultMessage = e.getMessage();
        }
    }

    /**
     * Wraps a display name, which both getDisplayName and toString return.
     */
    static class ResultCode {
        String displayName = null;

        ResultCode(String displayName) {
            this.displayName = displayName;
        }

        public String getDisplayName() {
            return this.displayName;
        }

        public String toString() {
            return this.displayName;
        }
    }
}
