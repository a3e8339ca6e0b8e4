/*
 * Keeps a FileMaker Contacts table in step with vCard-based contact items. A local guid maps to a
 * numeric contact ID through the base folder's getFilemakerGuid and getLocalGuid. Reads copy the
 * first name, last name and notes from a Contact row into the item's VCardFieldProxy, and writes
 * copy them back. Creation goes through the update path, which updates an existing row or else
 * inserts a new one. Change detection reads every row's last_modified time and compares it with
 * the stored items' date stamps to sort guids into added, changed and deleted lists.
 */
package com.peltetix.server.connectors.filemaker;

import com.reusable.dbconn.IDBConnection;
import com.reusable.logging.Logger;
import com.peltetix.server.IcalDateFormat;
import com.peltetix.server.connectors.ConnectorSession;
import com.peltetix.server.connectors.DataRepositoryException;
import com.peltetix.server.connectors.RepositoryItem;
import com.peltetix.server.connectors.StoredItem;
import com.peltetix.server.connectors.StoredItemType;
import com.peltetix.server.connectors.filemaker.model.Contact;
import com.peltetix.server.formats.vcard.VCardFieldProxy;
import com.peltetix.server.formats.vcard.types.NameValue;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

public class FileMakerContactFolder extends FileMakerFolder {
    // The system logger
    private static final Logger logger = Logger.getLogger(FileMakerFolder.class.getName());
    
    public FileMakerContactFolder(FileMakerDataRepository dataRepository, String displayName, String entityGuid, boolean isPersonal) {
        super(dataRepository, displayName, entityGuid, StoredItemType.contacts, isPersonal);
        
    }

    /**
     * Creation reuses the update path: when the item's local guid yields no contact ID or no
     * matching row, updateFolderItem inserts a new Contact instead of updating.
     */
    protected void createFolderItem(RepositoryItem localToolsItem, ConnectorSession connectorSession) throws DataRepositoryException {
        this.updateFolderItem(localToolsItem, connectorSession);
    }
    
    protected void deleteFolderItem(String localGuid, ConnectorSession connectorSession) throws DataRepositoryException {
        try {
            IDBConnection connection = this.getDatabaseConnection();
            
            // A null or non-numeric local guid gives a null ID, and then nothing is deleted and no
            // error is raised.
            Double contactID = this.getContactID(localGuid);
            
            if (contactID != null) {
                // The delete works from an example object that carries only the contact ID.
                Contact deleteToDo = new Contact();
                deleteToDo.setContactID(contactID);
                
                connection.executeDelete(deleteToDo);
            }
        }
        catch (Exception e) {
            throw new DataRepositoryException("Could not update or create the item due to an exception.", e);           
        }
    }

    protected void getChangedFolderItems(Map storedItems, ConnectorSession connectorSession, Vector addedItemGuids, Vector changedItemGuids, Vector deletedItemGuids, Calendar mostRecentStoredItem) throws DataRepositoryException {
        try {
            IDBConnection connection = this.getDatabaseConnection();
            // Every row of Contacts is read on each call, but only the ID and timestamp columns
            // are fetched.
            Vector results = connection.executeQuery("select contact_id, last_modified from Contacts");
            
            for (int i = 0; i < results.size(); i++) {
                Object tempObject = null;
                Map currentRow = (Map) results.elementAt(i);

                Long tempContactID = (Long) currentRow.get("contact_id");
                // The ID arrives as a Long and is turned into a Double, the type that getContactID
                // and the Contact model use.
                Double contactID = new Double(tempContactID.doubleValue());

                Calendar lastModifiedDate = (Calendar)Contact.mapDataObjectToJavaObject(currentRow.get("last_modified"), GregorianCalendar.class.getName());
                // Get the date as GMT to compare it with what is in the stored items
                this.convertToGMT(lastModifiedDate);
                
                // The row's ID is turned back into a local guid so it can be looked up among the
                // stored items, which are keyed by local guid.
                String tempLocalGuid = this.getContactLocalGuid(contactID);
                
                if (storedItems.containsKey(tempLocalGuid)) {
                    // The caller's map is consumed here: each matched entry is removed, so after
                    // the loop only the entries with no row in the table are left, and those are
                    // the deletions.
                    StoredItem currentStoredItem = (StoredItem) storedItems.remove(tempLocalGuid);
                    
                    this.logger.debug("Comparing datestamp: " + IcalDateFormat.getDate(currentStoredItem.getDateStamp(), true, true) + " with: " + IcalDateFormat.getDate(lastModifiedDate, true, true));
                    
                    // The comparison is strict, so equal timestamps count as unchanged. For
                    // example, a stamp of 10:00 GMT against a row modified at 10:05 GMT marks the
                    // guid as changed.
                    if (currentStoredItem.getDateStamp().before(lastModifiedDate)) {
                        this.logger.debug("The item with contactID: " + contactID + " has changed...");
                        changedItemGuids.add(tempLocalGuid);
                    }
                }
                else {
                    this.logger.debug("The item with contactID: " + contactID + " and local guid: " + tempLocalGuid + " is new.");
                    // If it was not among the ones we had stored that it is new
                    addedItemGuids.add(tempLocalGuid);
                }
            }
            
            // For example, if stored items hold A and B and the table returns A (modified later)
            // and C, then A is changed, C is added and B remains here as deleted.
            Iterator iterator = storedItems.keySet().iterator();
            
            // Any items remaining must have been deleted
            while (iterator.hasNext()) {
                String tempGuid = (String)iterator.next();
                this.logger.debug("The item with guid: " + tempGuid + " has been deleted...");
                deletedItemGuids.add(tempGuid);
            }
        }
        catch (Exception tempException) {
            throw new DataRepositoryException("An unexpected error occurred while retrieving the list of changed folder items.", tempException);
        }
    }
    
    protected RepositoryItem getFolderItem(String localGuid, ConnectorSession connectorSession, RepositoryItem repositoryItem) throws DataRepositoryException {
        FileMakerContactItem gmailContact = null;
        
        try {
            Double contactID = this.getContactID(localGuid);
            
            if (contactID != null) {
                Contact item = new Contact();
                item.setContactID(contactID);
                
                IDBConnection connection = this.getDatabaseConnection();
                
                // The query runs on an example object that has only the ID set, and only the first
                // row returned is used.
                Vector results = connection.executeQuery(item);
                
                Contact contact = null;
            
                if (results.size() > 0) {
                    contact = (Contact)results.elementAt(0);
                }

                if (contact != null) {
                    // A passed-in item is filled in place, so it must be a FileMakerContactItem. A
                    // new item is created only when none is given.
                    gmailContact = (FileMakerContactItem)repositoryItem;
                    // Create the stored item that represents the contact in Filemaker
                    if (gmailContact == null) {
                        gmailContact = new FileMakerContactItem();
                    }
                    
                    VCardFieldProxy proxy = gmailContact.getFieldProxy();
                    
                    // READ
                    NameValue name = proxy.getName();
                    
                    if (name == null) {
                        // An existing name value is reused so that any name parts other than first
                        // and last stay as they were.
                        name = new NameValue();
                    }
                    
                    name.setFirst(contact.getFirstName());
                    name.setLast(contact.getLastName());
                    proxy.setName(name);

                    proxy.setNotes(contact.getNotes());
                    
                    // The guid is rebuilt from the row's own ID, not copied from the argument.
                    gmailContact.setLocalGuid(this.getContactLocalGuid(contact.getContactID()));
                }
            }
            
            // The result is null when the guid does not resolve to an ID or no row matches.
            return gmailContact;
        }
        catch (Exception e) {
            throw new DataRepositoryException("An error occurred while trying to retrieve the item with local guid: " +        
                localGuid
            );
        }
    }
    
    protected void updateFolderItem(RepositoryItem localToolsItem, ConnectorSession connectorSession) throws DataRepositoryException {
        FileMakerContactItem gmailContact = (FileMakerContactItem) localToolsItem;
        
        try {
            IDBConnection connection = this.getDatabaseConnection();
            
            Contact contact = new Contact();
            Contact updateContact = null;
            
            // If the guid resolves to an ID, the existing row is loaded so that its other fields
            // survive the update.
            Double contactID = this.getContactID(gmailContact.getLocalGuid());
            
            if (contactID != null) {
                contact.setContactID(contactID);
                Vector results = connection.executeQuery(contact);
                
                if (results.size() > 0) {
                    updateContact = (Contact)results.elementAt(0);
                }
            }
            
            if (updateContact == null) {
                updateContact = new Contact();
            }
            
            VCardFieldProxy proxy = gmailContact.getFieldProxy();
            
            // WRITE
            NameValue name = proxy.getName();
            
            // When the card has no name, the row keeps its current first and last names. Notes are
            // always overwritten, even with null.
            if (name != null) {
                updateContact.setFirstName(name.getFirst());
                updateContact.setLastName(name.getLast());
            }

            updateContact.setNotes(proxy.getNotes());
            
            // A row loaded from the database carries its ID and is updated. A fresh Contact has no
            // ID and is inserted.
            if (updateContact.getContactID() != null) {
                connection.executeUpdate(updateContact);
            }
            else {
                connection.executeInsert(updateContact);
            }
            
            // The item's local guid is reset from the contact ID, so the caller sees the guid that
            // maps to this row.
            localToolsItem.setLocalGuid(this.getContactLocalGuid(updateContact.getContactID()));
        }
        catch (Exception e) {
            throw new DataRepositoryException("Could not update or create the item due to an exception.", e);           
        }
    }

    private Double getContactID(String localGuid) throws DataRepositoryException {
        Double contactID = null;
        
        if (localGuid == null) {
            return contactID;
        }
        
        String fileMakerGuid = this.getFilemakerGuid(localGuid);

        contactID = null;
        
        try {
            // Parse failures are only logged, so a guid that does not map to a number gives null,
            // which callers treat as "no such contact".
            contactID = new Double(Double.parseDouble(fileMakerGuid));
        }
        catch (Exception e) {
            this.logger.debug("Could not parse the double: " + fileMakerGuid);
        }

        return contactID;
    }
    
    private String getContactLocalGuid(Double contactID) throws DataRepositoryException {
        // intValue drops any fraction, so an ID of 42.0 becomes the key "42" before getLocalGuid
        // maps it.
        return this.getLocalGuid(contactID.intValue() + "");
    }
}
