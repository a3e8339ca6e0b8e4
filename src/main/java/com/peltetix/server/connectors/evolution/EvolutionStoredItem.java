package com.peltetix.server.connectors.evolution;

import com.reusable.logging.Logger;
import com.peltetix.server.connectors.BaseStoredItem;

import java.util.Map;

/**
 * <p>
 *
 * This is the stored item for the evolution connector
 * </p>
 */
public class EvolutionStoredItem extends BaseStoredItem
{
	/**
	 * Both CRCs start at -1 until they are set or loaded from stored parameters.
	 */
	private int itemCRC = -1;
	private int itemViewCRC = -1;
	private static final Logger logger = Logger.getLogger(EvolutionStoredItem.class.getName());
	
	/**
	 * Sets the item CRC
	 * @param inValue
	 */
	public void setItemCRC(int inValue)
	{
		this.itemCRC = inValue;
	}
	
	/**
	 * Gets the item CRC
	 * @return The item CRC
	 */
	public int getItemCRC()
	{
		return this.itemCRC;
	}
	
	/**
	 * Sets the item view CRC.
	 * @param inValue
	 */
	public void setItemViewCRC(int inValue)
	{
		this.itemViewCRC = inValue;
	}
	
	/**
	 * Gets the item view CRC.
	 * @return The item view CRC
	 */
	public int getItemViewCRC()
	{
		return this.itemViewCRC;
	}
	
	/**
	 * @see com.peltetix.server.connectors.BaseStoredItem#putAdditionalParameters(java.util.Map)
	 */
	protected void putAdditionalParameters(Map additionalParameters)
	{
		// Only 0 is left out, so the initial -1 is still written as "-1". These keys must match
		// those read in populateAdditionalParameters.
		if(this.itemCRC != 0)
		{
			additionalParameters.put("ItemCRC", Integer.toString(this.itemCRC));
		}
		
		if(this.itemViewCRC != 0)
		{
			additionalParameters.put("ItemViewCRC", Integer.toString(this.itemViewCRC));
		}
	}
	 
	/**
	 * @see com.peltetix.server.connectors.BaseStoredItem#populateAdditionalParameters(java.util.Map)
	 */
	protected void populateAdditionalParameters(Map parameterMap)
	{
		String crcString = (String)parameterMap.get("ItemCRC");
		
		// A missing, empty or non-numeric value leaves the current CRC unchanged instead of
		// failing.
		if((crcString != null) && (crcString.length() > 0))
		{
			try
			{
				this.itemCRC = Integer.parseInt(crcString);
			}
			catch(Exception e)
			{
				// Don't bother
			}
		}
		
		crcString = (String)parameterMap.get("ItemViewCRC");
		
		if((crcString != null) && (crcString.length() > 0))
		{
			try
			{
				this.itemViewCRC = Integer.parseInt(crcString);
			}
			catch(Exception e)
			{
				// Don't bother
			}
		}
	}
}
