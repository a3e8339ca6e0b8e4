/*
 * Logs the request's session in from the Username and Password elements of an Authentication node.
 * A failed login, or any Type other than Password, writes an AUTHENTICATION_ERROR transaction
 * error to the response.
 */
package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.logging.Logger;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.server.TransactionResponse;

public class AuthenticationHandler extends AbstractRequestHandler
{
    private static final Logger logger = Logger.getLogger(AuthenticationHandler.class.getName());
        
    public boolean canHandle(SimpleNode requestNode)
    {
        if (requestNode.getName().equalsIgnoreCase("Authentication"))
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    public void processRequestItem(SimpleNode requestNode) throws XCException, DBException
    {
        // if the session is valid - don't set it.
        if (session.sessionValid())
        {
            // A session that is already valid is left unchanged and nothing is written to the
            // response.
            return;
            
        }
        String authenticationType = requestNode.getAttributeValue("Type");
        // A missing or empty Type means password login; any other value, including a different
        // letter case such as "password", is rejected.
        if (authenticationType != null && authenticationType.length() != 0)
        {
            if (!authenticationType.equals("Password"))
            {
                response.setTransactionError(TransactionResponse.AUTHENTICATION_ERROR, "Could not authenticate user authentication method: "+ authenticationType +".");
                return;
            }
        }
       
        String username  = requestNode.getElementValue("Username");
        String password  = requestNode.getElementValue("Password");
           
        if (session.handleLogin(username, password))
        {        
            // After the credential login, the session logs in again with its own user object; a
            // failure there is only logged, and no error is added to the response.
            if (session.handleLogin(session.getUser()) == false)
            {
                logger.error("Could not login the second time...");
            }
            return;
        }
        else
        {
            response.setTransactionError(TransactionResponse.AUTHENTICATION_ERROR, "Could not authenticate user: "+ username +" with the specified password.");
            return;
        }
    }

    /**
     * This method overrides the inherited method
     * to return false.
     */
    public boolean requiresAuthentication()
    {   
        // Returning false lets this handler run on a session that has not logged in yet.
        return false;
    }

}
