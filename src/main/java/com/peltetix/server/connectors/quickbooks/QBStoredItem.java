package com.peltetix.server.connectors.quickbooks;

import com.peltetix.server.connectors.BaseStoredItem;

import java.util.Map;

/**
 * The stored item of a QuickBooks customer.  Besides the base stored item data it keeps the
 * customer's EditSequence, which QuickBooks asks for with every change of the customer.
 */
public class QBStoredItem extends BaseStoredItem
{
  /**
   * The EditSequence QuickBooks gave the customer with its last change known here.
   */
  private String editSequence = null;

  /**
   * Returns the EditSequence of the customer.
   *
   * @return the EditSequence, or null if none is known.
   */
  public String getEditSequence()
  {
    return editSequence;
  }

  /**
   * Sets the EditSequence of the customer.
   *
   * @param inValue the EditSequence QuickBooks returned.
   */
  public void setEditSequence(String inValue)
  {
    editSequence = inValue;
  }

  /**
   * Stores the EditSequence as the EditSequence attribute.
   *
   * @see com.peltetix.server.connectors.BaseStoredItem#putAdditionalParameters(java.util.Map)
   */
  protected void putAdditionalParameters(Map additionalParameters)
  {
    // A null EditSequence is left out, so nothing is stored for a customer with no EditSequence
    // known yet.
    if (editSequence != null)
    {
      additionalParameters.put("EditSequence", editSequence);
    }
  }

  /**
   * Reads the EditSequence from the EditSequence attribute.
   *
   * @see com.peltetix.server.connectors.BaseStoredItem#populateAdditionalParameters(java.util.Map)
   */
  protected void populateAdditionalParameters(Map parameterMap)
  {
    // A missing attribute sets the field to null and replaces any earlier value, so the field
    // always mirrors what was stored.
    editSequence = (String)parameterMap.get("EditSequence");
  }
}
