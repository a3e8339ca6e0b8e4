/*
 * Carries out a batch of administrative actions sent as the children of an AdministrativeActions
 * request node, and adds one result to the response for each child, in document order.
 * processRequestItem logs an AdminSession in from the handler's session once and reads its
 * administrator flag. It then dispatches each child by element name to the matching AdminSession
 * call, using the inherited dbConnection. An exception from one action is caught and reported as
 * that action's result, so the actions after it still run. A non-administrator gets a
 * PermissionDenied result for every child rather than a transaction-level error.
 */
package com.peltetix.server.handlers;

import com.reusable.dbconn.DBException;
import com.reusable.logging.Logger;
import com.reusable.xml.SimpleNode;
import com.peltetix.XCException;
import com.peltetix.admin.AdminSession;
import com.peltetix.common.EntityAlreadyExistsException;
import com.peltetix.common.NonexistentEntityException;
import com.peltetix.model.XCUser;
import com.peltetix.security.PermissionDeniedException;
import com.peltetix.security.UserRole;

import java.util.Vector;

/**
 * Chosen for request nodes named exactly AdministrativeActions; it uses the inherited session,
 * response and dbConnection fields.
 */
public class AdminActionsHandler extends AbstractRequestHandler
{
    private static final Logger logger = Logger.getLogger(AdminActionsHandler.class.getName());
        
    /**
     * canHandle matches this name case-sensitively, whereas the two handlers below use
     * equalsIgnoreCase for their node names.
     */
    protected static final String NODE_NAME = "AdministrativeActions";

    public boolean canHandle(SimpleNode node)
    {
        if (node.getName().equals(NODE_NAME))
        {
            return true;
        }
        else
            return false;
    }

    public void processRequestItem(SimpleNode node) throws XCException, DBException
    {
        // get all of the actions to do.
        Vector adminActions = new Vector();
        // The child nodes are collected into the vector; with no children the method skips the
        // admin login and adds no result at all.
        node.getChildNodeList(adminActions);
        if (adminActions.size() > 0)
        {
            AdminSession adminSession = new AdminSession();
            this.session.getUser();
            boolean isAdministrator = false;
            // The admin login runs once per batch; if it fails, isAdministrator stays false and
            // every action below is refused.
            if (adminSession.handleLogin(this.session))
            {
                if (adminSession.isAdministrator())
                    isAdministrator = true;
            }
                
            for (int x=0; x<adminActions.size(); x++)
            {
                // These are reset on each pass so that the previous action's outcome cannot carry
                // into this action's result.
                boolean wasSuccessful = false;
                String resultType = null;
                String responseMessage = "";
                
                // The permission decision is made once and applied per action, so three children
                // from a non-administrator give three PermissionDenied results.
                if (isAdministrator == false)
                {
                    resultType = "PermissionDenied";
                    responseMessage = "Administrative rights are required to perform this task.";                       
                }
                else
                {
                    // All per-action work sits inside the try, so an exception from one action
                    // becomes that action's result and the loop moves on to the next child.
                    try
                    {
                        SimpleNode adminAction = (SimpleNode)adminActions.elementAt(x);
                        logger.debug("Checking node: "+adminAction.getName());
                        // Action names are compared case-sensitively; a name in any other letter
                        // case falls through to the unknown-action branch.
                        if (adminAction.getName().equals("CreateNewUser"))
                        {
                            String username = adminAction.getAttributeValue("EmailAddress");
                            String password = adminAction.getAttributeValue("Password");
                            String firstName = adminAction.getAttributeValue("FirstName");
                            String lastName = adminAction.getAttributeValue("LastName");
                            String roleLevel = adminAction.getAttributeValue("CompanyRole");
    
                            XCUser userToCreate = new XCUser();
                            this.session.getCompany();
                            // The role attribute is resolved to a UserRole here, and only the
                            // resolved role's getName() is passed to the membership call.
                            UserRole currRole = UserRole.getRoleByName(roleLevel);
    
                            userToCreate.setUsername(username);
                            userToCreate.setPassword(password);
                            userToCreate.setFirstName(firstName);
                            userToCreate.setLastName(lastName);
    
                            // The user record is created first, and the membership call then
                            // refers to it by the same username; if createNewUser throws, the
                            // membership step is skipped and the exception is reported through the
                            // catch blocks.
                            adminSession.createNewUser(userToCreate, dbConnection);
                            adminSession.modifyCompanyMembership(userToCreate.getUsername(), currRole.getName(), dbConnection);
                                
                            responseMessage = "Successfully created user: "+ username;
                            wasSuccessful = true;                               
                        }    
                        else if (adminAction.getName().equals("ModifyUser"))
                        {
                            String username = adminAction.getAttributeValue("EmailAddress");
                            String newUsername = adminAction.getAttributeValue("NewEmailAddress");
                            String password = adminAction.getAttributeValue("Password");
                            String firstName = adminAction.getAttributeValue("FirstName");
                            String lastName = adminAction.getAttributeValue("LastName");
                            String roleLevel = adminAction.getAttributeValue("CompanyRole");
    
                            XCUser userToModify = new XCUser();
                            // An absent or empty NewEmailAddress keeps the current name; for
                            // example, EmailAddress "old" with NewEmailAddress "" gives "old",
                            // while NewEmailAddress "new" renames the user to "new".
                            userToModify.setUsername((newUsername != null && newUsername.length() > 0) ? newUsername : username);
                            // The password is set only when it is non-empty, so a blank attribute
                            // does not put an empty password into the modification.
                            if (password != null && password.length() > 0)
                            {
                                userToModify.setPassword(password);
                            }
                            userToModify.setFirstName(firstName);
                            userToModify.setLastName(lastName);
    
                            this.session.getCompany();
                            UserRole currRole = UserRole.getRoleByName(roleLevel);
    
                            // The user to change is found by the old username, while the
                            // membership call that follows uses the possibly renamed username,
                            // because the rename is applied here first.
                            adminSession.modifyUser(username, userToModify, dbConnection);
                            adminSession.modifyCompanyMembership(userToModify.getUsername(), currRole.getName(), dbConnection);
    
                            // The message reports the username from before any rename.
                            responseMessage = "Successfully modified the user: "+ username;
                            wasSuccessful = true;                               
                                
                        }
                        else if (adminAction.getName().equals("DeleteUser"))
                        {                           
                            String username = adminAction.getAttributeValue("EmailAddress");
                            adminSession.removeUser(username, dbConnection);
                            responseMessage = "Successfully deleted user: "+ username;
                            wasSuccessful = true;     
                        }                            
                        else if (adminAction.getName().equals("CreateNewGroup"))
                        {                           
                            String groupName = adminAction.getAttributeValue("GroupName");
                            StringBuffer provisionedModules = new StringBuffer();
                            // Each enabled module appends its code, always in the order Calendar,
                            // Contacts, Tasks, Vault; for example, Calendar="true" and
                            // Tasks="TRUE" give the calendar code followed by the tasks code. If
                            // one of these attributes comes back null, the equalsIgnoreCase call
                            // throws and the generic catch reports DataError.
                            if (adminAction.getAttributeValue("Calendar").equalsIgnoreCase("True"))
                            {
                                provisionedModules.append(this.session.MODULE_TYPE_CODE_CALENDAR);
                            }
                            if (adminAction.getAttributeValue("Contacts").equalsIgnoreCase("True"))
                            {    
                                provisionedModules.append(this.session.MODULE_TYPE_CODE_CONTACTS);
                            }
                            if (adminAction.getAttributeValue("Tasks").equalsIgnoreCase("True"))
                            {    
                                provisionedModules.append(this.session.MODULE_TYPE_CODE_TASKS);
                            }
                            if (adminAction.getAttributeValue("Vault").equalsIgnoreCase("True"))
                            {    
                                provisionedModules.append(this.session.MODULE_TYPE_CODE_VAULT);
                            }
                            // A group is built on the same XCUser type, with its name carried in
                            // the username field.
                            XCUser groupToCreate = new XCUser();
                            groupToCreate.setUsername(groupName);
                            groupToCreate.setModulesProvisioned(provisionedModules.toString());
                            adminSession.createGroup(groupToCreate, dbConnection);
                            responseMessage = "Successfully created group: "+ groupName;
                            wasSuccessful = true;                           
                        }  
                        else if (adminAction.getName().equals("ModifyGroup"))
                        {                           
                            String groupName          = adminAction.getAttributeValue("GroupName");
                            String newGroupName       = adminAction.getAttributeValue("NewGroupName");
                            StringBuffer provisionedModules = new StringBuffer();
                            XCUser groupToModify = new XCUser();
                            if (adminAction.getAttributeValue("Calendar").equalsIgnoreCase("True"))
                            {
                                provisionedModules.append(this.session.MODULE_TYPE_CODE_CALENDAR);
                            }
                            if (adminAction.getAttributeValue("Contacts").equalsIgnoreCase("True"))
                            {    
                                provisionedModules.append(this.session.MODULE_TYPE_CODE_CONTACTS);
                            }
                            if (adminAction.getAttributeValue("Tasks").equalsIgnoreCase("True"))
                            {    
                                provisionedModules.append(this.session.MODULE_TYPE_CODE_TASKS);
                            }
                            if (adminAction.getAttributeValue("Vault").equalsIgnoreCase("True"))
                            {    
                                provisionedModules.append(this.session.MODULE_TYPE_CODE_VAULT);
                            }                                
                            

                            // The rename follows the same rule as ModifyUser: an absent or empty
                            // NewGroupName keeps GroupName.
                            groupToModify.setUsername((newGroupName != null && newGroupName.length() > 0) ? newGroupName : groupName);
                            groupToModify.setModulesProvisioned(provisionedModules.toString());
                            // The old group name identifies the group to change. The object
                            // carries the new name and the fully recomputed module list, so any
                            // module whose attribute is not True is absent from the list that is
                            // passed.
                            adminSession.modifyGroup(groupName, groupToModify, dbConnection);
                            responseMessage = "Successfully modified group: "+ groupName;
                            wasSuccessful = true;                           
                        }                         
                        else if (adminAction.getName().equals("DeleteGroup"))
                        {                           
                            String groupName = adminAction.getAttributeValue("GroupName");
                            adminSession.removeGroup(groupName, dbConnection);
                            responseMessage = "Successfully deleted the group: "+ groupName;
                            wasSuccessful = true;                           
                        }     
                        else if (adminAction.getName().equals("ModifyCompany"))
                        {                           
                            XCUser company = this.session.getCompany();
                            String companyName = adminAction.getAttributeValue("CompanyName");
                            String newCompanyName = adminAction.getAttributeValue("NewCompanyName");
                            String storePasswordsString = adminAction.getAttributeValue("StoreUserPasswords");
                            boolean storePasswords = false;
                            // Any value other than "true", in any letter case, leaves
                            // storePasswords false.
                            if (storePasswordsString.equalsIgnoreCase("True"))
                            {
                                storePasswords = true;
                            }
                            
                            // just double check that the company that we're
                            // logged into is the company we're requesting.
                            if (company.getUsername().equalsIgnoreCase(companyName) == false)
                            {
                                // A name that does not match the session's company, ignoring case,
                                // is reported as a NonexistentEntity result and nothing is
                                // changed.
                                throw new NonexistentEntityException("Could not find company: "+ companyName);                                    
                            }
                            
                            // now update the company
                            if (newCompanyName != null && newCompanyName.length() > 0)
                            {
                                // The rename is applied to the XCUser returned by getCompany, and
                                // that same object is the one passed to modifyCompany.
                                company.setUsername(newCompanyName);
                            }
                            
                            // and set the data.
                            adminSession.modifyCompany(company, storePasswords, dbConnection);
                            // wasSuccessful is set only after modifyCompany returns, so an
                            // exception from that call leaves the result unsuccessful.
                            wasSuccessful = true;                           
                            responseMessage = "Successfully modified the company: "+ companyName;                                
                        }                         
                        else if (adminAction.getName().equals("AddUserToGroup"))
                        {                           
                            String username  = adminAction.getAttributeValue("EmailAddress");
                            String groupName = adminAction.getAttributeValue("GroupName");
                            // Unlike CompanyRole in the user actions, RoleLevel is passed on as
                            // the raw attribute string, without being resolved to a UserRole.
                            String roleLevel = adminAction.getAttributeValue("RoleLevel");
                            adminSession.addUserToGroup(username, groupName, roleLevel, dbConnection);
                            responseMessage = "Successfully added user: " + username +" to group: "+ groupName;
                            wasSuccessful = true;                           
                        }                         
                        else if (adminAction.getName().equals("RemoveUserFromGroup"))
                        {                           
                            String username  = adminAction.getAttributeValue("EmailAddress");
                            String groupName = adminAction.getAttributeValue("GroupName");
                            adminSession.removeUserFromGroup(username, groupName, dbConnection);
                            responseMessage = "Successfully removed user: "+ username +" from group: "+ groupName;
                            wasSuccessful = true;                                                   
                        }                         
                        else if (adminAction.getName().equals("RestartServer"))
                        {                                                       
                            // The success result is added only after restartServer returns; if the
                            // call throws, the generic catch reports DataError.
                            adminSession.restartServer();
                            responseMessage = "Successfully restarted the server.";
                            wasSuccessful = true;                            
                        }       
                        else if (adminAction.getName().equals("StopServer"))
                        {                                                       
                            adminSession.stopServer();
                            responseMessage = "Successfully stopped the server.";
                            wasSuccessful = true;                            
                        }                         
                        else
                        {
                            // An unknown action name is reported as a DataError result; it does
                            // not throw, so the rest of the batch continues.
                            responseMessage = "The specified AdministrativeAction: "+ adminAction.getName() +" is unknown to the system.";
                            wasSuccessful = false;
                            resultType = "DataError";
                        }               
    
                        // in cases where we didn't set an error
                        // automatically set a success
                        if (wasSuccessful)
                            resultType = "Success";
                            
                        // if no result type was set at all
                        // treat it as an error.
                        if (resultType == null)
                            resultType = "DataError";
                                                        
                    }
                    catch (EntityAlreadyExistsException eae)
                    {
                        // The specific exception types map to their own result types and carry the
                        // exception's message. They must come before the Exception catch, which
                        // would otherwise take them all.
                        resultType = "EntityAlreadyExists";
                        responseMessage = eae.getMessage();
                    }
                    catch (NonexistentEntityException nee)
                    {
                        resultType = "NonexistentEntity";
                        responseMessage = nee.getMessage();
                    }
                    catch (PermissionDeniedException pde)
                    {
                        resultType = "PermissionDenied";
                        responseMessage = pde.getMessage();
                    }
                    catch (Exception ex)
                    {
                        // Any other exception, checked or runtime, is reported as DataError with
                        // its message, which may be null.
                        resultType = "DataError";
                        responseMessage = ex.getMessage();
                        logger.debug(ex); // we can't recover from it, but still log it.
                    }
                }
                logger.debug("Admin result: "+ wasSuccessful +" type: "+ resultType +" message: "+ responseMessage);
                // Exactly one result is appended per child, in order, whether the action
                // succeeded, failed or was refused.
                response.addAdminResult(wasSuccessful, resultType, responseMessage);
            }
        }
    }
                        
}
