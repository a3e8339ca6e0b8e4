package com.peltetix.server.connectors;

import com.reusable.xml.SimpleNode;
import com.peltetix.server.IcalDateFormat;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * This class provides the basic implementation of a stored item.  The stored
 * item is a way for the batch processor to store information about an item.
 * It is helpful for cases when the repository does not store any details about
 * an item, such as the item's date stamp or private status.  Stored items can be
 * updated, deleted, or created.
 */
public class BaseStoredItem implements StoredItem, Cloneable {

   //
   // Private Members
   //

   //
   // Contains the unique identifier for this item on the server.
   //
   private String serverGuid = null;

   //
   // Contains the unique identifier for this item on the client.
   //
   private String localGuid = null;

   //
   // This value is the Date for when the item was last modified.
   //
   private Calendar dateStamp = null;

   //
   // This value contains the Date information for the end of the item.
   //
   private Calendar itemEndDate = null;

	//
	// flag indicating whether an item is private or not.
	//
	private boolean isPrivate = false;

	//
	// This member contains any additional parameters the connector may have stored for this item.  This
	// is used primarily when subclassing.
	//
	private Map additionalParameters = new HashMap();

	//
	// In some casese we only need to know if a stored item existed or not.  We won't necessarily
	// have any values for the rest of the attributes of this object (dateStamp, isPrivate, etc.)
  	//
   private boolean isConfirmed = false;

   //
   // A flag to indicate whether or not the item exists on the server we are looking at
   //
   private boolean isOnServer = false;


   /**
    * This method returns the server guid for the item.
    *
    * @return the server guid for the item.
    */
   public String getServerGuid() {
      return serverGuid;
   }


   /**
    * This method sets the server's unique identification for this item.
    *
    * @param serverGuid the server's unique identification for the item.
    */
   public void setServerGuid(String serverGuid) {
      this.serverGuid = serverGuid;
   }


   /**
    * This method returns the local guid for the item.
    *
    * @return the local guid for the item.
    */
   public String getLocalGuid() {
      return this.localGuid;
   }


   /**
    * This method sets the local unique identification for this item.
    *
    * @param localGuid the local unique identification for the item.
    */
   public void setLocalGuid(String localGuid) {
      this.localGuid = localGuid;
   }


   /**
    * This method returns the item's modification Date.
    *
    * @return the Date when the item was last modified.
    */
   public Calendar getDateStamp() {
      return this.dateStamp;
   }


   /**
    * This method sets the Date when the item was last modified.  This is
    * used for maintaining an add, update, and delete list.
    *
    * @param dateStamp the Date when the item was last modified.
    */
   public void setDateStamp(Calendar dateStamp) {
      this.dateStamp = dateStamp;
   }


   /**
    * This method gets the end Date of this item.
    *
    * @return item's end Date
    */
    public Calendar getItemEndDate() {
        return this.itemEndDate;
    }


    /**
    * This method sets the item's end Date value.
    *
    * @param endDate the item's end Date
    */
    public void setItemEndDate(Calendar endDate) {
        this.itemEndDate = endDate;
    }


	/**
	 * This method gets a flag indicating whether the item was marked
	 * as private or not.
	 *
	 * @return true if the item is private.
	 */
	 public boolean getIsPrivate() {
	 	return this.isPrivate;
	 }


	 /**
	  * This method sets a flag indicating whether the item is private.
	  *
	  * @param isPrivate the flag indicating if an item is private or not.
	  */
	  public void setIsPrivate(boolean isPrivate) {
	  	this.isPrivate = isPrivate;
	  }

	  
	  /**
	   * This method indicates whether a stored item was merely confirmed to be on a client
	   * (true) or whether it was an item that we tracked for updates and deletes as well.
	   *
	   * @return true if the stored item was confirmed as opposed to an actual stored item.
	   */
	  public boolean getIsConfirmed() {
	  	return this.isConfirmed;
	  }
	  
	  
	  /**
	   * This method sets whether the stored item was merely confirmed to be on a client.
	   *
	   * @param value true if the item is confirmed, but not necessarily stored.
	   */
	  public void setIsConfirmed(boolean value) {
	  	this.isConfirmed = value;
	  }


	  /**
	   * This method gets a flag indicating whether the stored item maps to an item currently on the server
	   *
	   * @return flag indiating whether given stored items exists on the server
	   */
	  public boolean getIsOnServer() {
	  	return this.isOnServer;
	  }


	  /**
	   * This method sets the flag indicating whether the stored item maps to an item currently on the server
	   *
	   * @param isOnServer flag indiating whether given stored items exists on the server
	   */
	  public void setIsOnServer(boolean isOnServer) {
	  	this.isOnServer = isOnServer;
	  }


   /**
    * This method populate a stored item object with data from an xml node, i.e., a
    * Stored Item xml node.
    *
    * @param xmlNode the xml node from which to populate this object's data.
    */
   public final void populateFromXmlNode(SimpleNode xmlNode) {

   	// pull out the server guid, falling back to the ItemGuid attribute
		this.serverGuid = xmlNode.getAttributeValue("ServerGuid");

		// An empty ServerGuid counts as missing, and the ItemGuid attribute is used instead.
		if (this.serverGuid == null || this.serverGuid.length() == 0) {
			this.serverGuid = xmlNode.getAttributeValue("ItemGuid");
		}

		// pull out the local guid
		this.localGuid = xmlNode.getAttributeValue("LocalGuid");

		// get the modification Date (yyyymmddThhmmssZ)
		if (xmlNode.getAttributeValue("DateStamp") != null && xmlNode.getAttributeValue("DateStamp").length() > 0) {
		    // An unparseable stamp is dropped, and the field keeps its previous value, which is
		    // null on a new object.
		    try {
		        this.dateStamp = IcalDateFormat.getDate(xmlNode.getAttributeValue("DateStamp"));
		    } catch (Exception dateException) {
		        // ignore an unparseable date
		    }
		}

		// get the end Date of this item
		if (xmlNode.getAttributeValue("ItemEndDate") != null && xmlNode.getAttributeValue("ItemEndDate").length() > 0) {
		    // An unparseable end date is dropped, and the field keeps its previous value, which is
		    // null on a new object.
		    try {
		        this.itemEndDate = IcalDateFormat.getDate(xmlNode.getAttributeValue("ItemEndDate"));
		    } catch (Exception dateException) {
		        // ignore an unparseable date
		    }
		}

		// pull out the privacy flag
		if (xmlNode.getAttributeValue("Private").equalsIgnoreCase("true")) {
			// This only ever sets the flag. Any other value leaves the current one, so populate a
			// fresh object to get false.
			this.isPrivate = true;
		}

		// pull out the on server flag
		if (xmlNode.getAttributeValue("IsOnServer").equalsIgnoreCase("true")) {
			// This only ever sets the flag. Any other value leaves the current one, so populate a
			// fresh object to get false.
			this.isOnServer = true;
		}

		// populate any additional parameters
		this.populateAdditionalParameters(xmlNode.getAttributeMap());
   }


   /**
    * This method returns this stored item in the form of an xml string.  This
    * is used to store the stored item in a file or database.
    *
    * @return an xml string representing this stored item.
    */
   public final String toXmlString() {

      // create a buffer for the xml string
      StringBuffer xmlString = new StringBuffer();

      // start the node
      xmlString.append("<StoredItem LocalGuid=\"");

      // add the local guid
      xmlString.append(this.localGuid);

      // add the server guid
      xmlString.append("\" ServerGuid=\"");
      // A null guid is written as the text "null", and reading it back yields that text rather
      // than null.
      xmlString.append(this.serverGuid);

      // add the modification Date if we have one
      if (this.dateStamp != null) {
          // Omitted when null, so populating from this XML leaves the field null.
          xmlString.append("\" DateStamp=\"");
          xmlString.append(IcalDateFormat.getDate(this.dateStamp, true));
      }

      // add the end Date if we have one
      if (this.itemEndDate != null) {
          // Omitted when null, so populating from this XML leaves the field null.
          xmlString.append("\" ItemEndDate=\"");
          xmlString.append(IcalDateFormat.getDate(this.itemEndDate, true));
      }

      // add the privacy flag
      xmlString.append("\" Private=\"");
      // Writes "true" or "false", which populateFromXmlNode matches case-insensitively.
      xmlString.append(new Boolean(this.isPrivate));

      // add the on server flag
      xmlString.append("\" IsOnServer=\"");
      xmlString.append(new Boolean(this.isOnServer));

      // The trailing space separates the fixed attributes from any additional ones appended below.
      xmlString.append("\" ");

		// empty out the additional parameters
      this.additionalParameters.clear();

		// add any additional parameters that we may have
		this.putAdditionalParameters(this.additionalParameters);

		// The map is cleared and refilled on every call, so it holds only what
		// putAdditionalParameters adds now. The HashMap gives no fixed attribute order.
		if (this.additionalParameters.size() > 0) {

			Set keySet = this.additionalParameters.keySet();
			Iterator iter = keySet.iterator();

			while (iter.hasNext()) {

				// get the name and value
				Object key = iter.next();
				String keyString = key.toString();

				// Values are written with toString(), so every value put in the map must be
				// non-null.
				String valueString = this.additionalParameters.get(key).toString();

				// add them to the string
				xmlString.append(keyString);
         		xmlString.append("=\"");
         		xmlString.append(valueString);
         		xmlString.append("\" ");
			}
		}

	   	// end the xml string
	    xmlString.append("/>\n");

	    // With no dates or extra parameters, this gives: <StoredItem LocalGuid="a" ServerGuid="b"
	    // Private="false" IsOnServer="false" />, followed by a newline.
	    return xmlString.toString();
   }


   /**
    * This method is provided for subclasses to include any additional parameters they may need
    * to track.  This method just needs to add the parameter names and values to the map being
    * sent in.  These parameters will be written to the xml and retrieved again during the
    * populating process.
    *
    * @param additionalParameters a map to which parameters should be added.
    */
   protected void putAdditionalParameters(Map additionalParameters) {

   }


   /**
    * For those items that have additional parameters, this method provides a way
    * to retrieve those parameters.
    *
    * @param parameterMap the map of attributes read from the xml node.
    */
	protected void populateAdditionalParameters(Map parameterMap) {

	}

}
