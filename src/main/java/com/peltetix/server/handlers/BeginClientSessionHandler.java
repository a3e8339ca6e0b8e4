/*
 * Starts a client session from a BeginClientSessionRequest node that carries a username, an
 * RSA-encrypted password, a client instance GUID and the client's public key. The password is
 * decrypted with the server session's private key and used to log in. On success, a random session
 * ID and session key are generated. The key is stored encrypted under the server's public key and
 * returned encrypted under the client's key. Every path adds one BeginClientSession result to the
 * response: DataError for missing input or any exception, PermissionDenied for bad credentials.
 */
package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.logging.Logger;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.model.XCClientSession;
import com.peltetix.security.encryption.RSAEncrypt;
import com.peltetix.server.TransactionResponse;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.util.GregorianCalendar;

public class BeginClientSessionHandler extends AbstractRequestHandler
{
    private static final Logger logger = Logger.getLogger(BeginClientSessionHandler.class.getName());
        
    public boolean canHandle(SimpleNode requestNode)
    {
        if (requestNode.getName().equalsIgnoreCase("BeginClientSessionRequest"))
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
        String username = requestNode.getElementValue("Username");
        String encryptedPassword = requestNode.getElementValue("Password");
        String clientInstanceGuid = requestNode.getElementValue("ClientInstanceGuid");
        String clientPublicKeyString = requestNode.getElementValue("PublicKey");
        PublicKey clientPublicKey = null;

        // The four elements are checked in this order, and only the first missing or empty one is
        // reported, as a DataError result without a transaction error.
        if (username != null && username.length() != 0)
        {
            if (encryptedPassword != null && encryptedPassword.length() != 0)
            {
                if (clientInstanceGuid != null && clientInstanceGuid.length() != 0)
                {
                    if (clientPublicKeyString != null && clientPublicKeyString.length() != 0)
                    {
                        // we successfully got the things we needed try our best to continue
                        // to authenticate, or at least attempt to log in the user.
                        try
                        {
                            // create a key.
                            clientPublicKey = KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(RSAEncrypt.toByteArray(clientPublicKeyString)));
                        
                            // now decrypt the password!
                            PrivateKey privateKey = this.session.getPrivateKey();
                            // The client's key string has already been decoded into X.509-encoded
                            // bytes and turned into an RSA public key. A malformed key throws
                            // there and ends in the DataError branch, before the credentials are
                            // checked.
                            RSAEncrypt rsaEncrypt = new RSAEncrypt();
                            // The password arrives as hex text, and it can be recovered only with
                            // the private key held by the server session.
                            String password = rsaEncrypt.decryptFromHexString(encryptedPassword, privateKey);
                        
                            // and login.
                            if (this.session.handleLogin(username, password))
                            {        
                                // yes we were able to login here....   
                                // generate
                                String sessionID = RSAEncrypt.toHexString(java.security.SecureRandom.getInstance("SHA1PRNG").generateSeed(10));
                                // The ID and the key each come from 10 seed bytes of a SHA1PRNG
                                // instance, rendered as hex; only the key's length is logged, not
                                // its value.
                                String sessionKey = RSAEncrypt.toHexString(java.security.SecureRandom.getInstance("SHA1PRNG").generateSeed(10));
                                logger.debug("Generated session ID: "+ sessionID);
                                logger.debug("Generated session length: "+ sessionKey.length());
                                
                                // now save this to the DB
                                XCClientSession clientSession = new XCClientSession();                                
                                // The row links the new session to the user that handleLogin has
                                // just made available through getUser.
                                clientSession.setXCUserID(this.session.getUser().getXCUserID());
                                clientSession.setSessionID(sessionID);
                                // The key is stored encrypted with the server's public key, so the
                                // plaintext key is not written to the database.
                                clientSession.setSessionKey(rsaEncrypt.encryptToHexString(sessionKey, this.session.getPublicKey()));
                                clientSession.setPublicKey(clientPublicKeyString);
                                clientSession.setDateCreated(new GregorianCalendar());
                                clientSession.setClientInstanceGuid(clientInstanceGuid);

                                // The insert happens before the key is encrypted for the client;
                                // if it throws, the catch below returns DataError, and no session
                                // ID or key reaches the client.
                                dbConnection.executeInsert(clientSession);
                                
                                // This logs the length of the encrypted hex text, which differs
                                // from the plaintext key length logged above.
                                logger.debug("Encrypted session key length: "+ clientSession.getSessionKey().length());
                                
                                // and encrypt the key with the client's public key
                                sessionKey = rsaEncrypt.encryptToHexString(sessionKey, clientPublicKey);
                                
                                // then pass back the session
                                this.response.addBeginClientSessionResult(
                                    true, 
                                    "Client session successfully started.", 
                                    "Success",
                                    sessionID,
                                    sessionKey
                                );
                                return;
                            }
                            else
                            {
                                // we need to fail
                                this.response.setTransactionError(TransactionResponse.AUTHENTICATION_ERROR, "The specified login credentials were invalid");
                                // Bad credentials set both a transaction-level
                                // AUTHENTICATION_ERROR and a PermissionDenied result, with a null
                                // ID and key.
                                this.response.addBeginClientSessionResult(
                                    false, 
                                    "Invalid credentials.", 
                                    "PermissionDenied",
                                    null, 
                                    null
                                );                        
                                return;
                            }
                        }
                        catch (Exception e)
                        {
                            logger.debug(e); // we can't recover from it, but still log it.
                            // Key parsing, decryption, random generation, login and insert
                            // failures all land here; the result carries the exception's own
                            // message, which may be null.
                            this.response.addBeginClientSessionResult(
                                false, 
                                e.getMessage(), 
                                "DataError",
                                null, 
                                null
                            );
                            return;
                        }
                    }
                    else
                    {
                        // passing a null public key is not going to be of much help here...
                        this.response.addBeginClientSessionResult(
                            false, 
                            "Failed to find PublicKey element.", 
                            "DataError", 
                            null, 
                            null
                        );
                        return;
                    }
                }
                else
                {
                    // passing a null guid is not going to be of much help here...
                    this.response.addBeginClientSessionResult(
                        false, 
                        "Failed to find ClientInstanceGuid element.", 
                        "DataError", 
                        null, 
                        null
                    );
                    return;
                }
            }
            else
            {
                // passing a null password is not going to be of much help here...
                this.response.addBeginClientSessionResult(
                    false, 
                    "Failed to find Password element.", 
                    "DataError", 
                    null, 
                    null
                );
                return;
            }
        }
        else
        {
            // passing a null username is not going to be of much help here...
            this.response.addBeginClientSessionResult(
                false, 
                "Failed to find Username element.", 
                "DataError", 
                null, 
                null
            );
            return;
        }
    }

    /**
     * This method overrides the inherited method
     * to return false.
     */
    public boolean requiresAuthentication()
    {   
        // Returning false lets this request start a session without an earlier login.
        return false;
    }
}
