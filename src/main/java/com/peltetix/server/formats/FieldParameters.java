package com.peltetix.server.formats;

import com.reusable.logging.Logger;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * A enhanced HashMap used for put and retrieving parameters 
 * associated with fields.  String keys are handled case-insensitively.
 */
public class FieldParameters extends HashMap {

  /** --------------------------------------------------------------------
   * class variables.
   *  --------------------------------------------------------------------*/
  private static final Logger logger = Logger.getLogger(FieldParameters.class.getName());

	/**
	 * Constructor for FieldParameters.
	 */
	public FieldParameters() {
		super();
	}
  
  /**--------------------------------------------------------------------
   * Constructor, copies over other field parameters.
   *--------------------------------------------------------------------*/
  public FieldParameters(Map inMap){
    // Goes through the overridden putAll, so copied String keys are lowercased. A null map throws
    // NullPointerException.
    putAll(inMap);
  }


  /**--------------------------------------------------------------------
   * Removes an entry from the map.  Overridden to ensure case 
   * insensitivity.
   *--------------------------------------------------------------------*/
  public Object remove(Object inKey) {
    // Only String keys are lowercased; other key types match as-is.
    if( inKey != null && inKey instanceof String ){
      inKey = ((String)inKey).toLowerCase();
    }
    return super.remove(inKey);
  }

  /**--------------------------------------------------------------------
   * Puts an entry into the map.  Overridden to ensure case 
   * insensitivity.
   *--------------------------------------------------------------------*/
  public Object put(Object inKey, Object inValue) {
    // Keys differing only in case share one entry. Putting "TZID" and then "tzid" leaves one key,
    // holding the second value.
    if( inKey != null && inKey instanceof String ){
      inKey = ((String)inKey).toLowerCase();
    }
    return super.put(inKey,inValue);
  }

  /**--------------------------------------------------------------------
   * Puts all from a given map into this map.  Ensures case 
   * insensitivity on insertion.
   *--------------------------------------------------------------------*/
  public void putAll(Map inMap) {
    // Each entry is routed through put for lowercasing. If the source holds both "A" and "a", its
    // iteration order decides which value survives.
    Iterator keyIter = inMap.keySet().iterator();
    while( keyIter.hasNext() ) {
      Object key = keyIter.next();
      put(key,inMap.get(key));
    }
  } 

  /**--------------------------------------------------------------------
   * Gets an entry from the map.  Ensures case insensitivity on lookup.
   *    
   *--------------------------------------------------------------------*/
  public Object get(Object inKey) {
    if( inKey != null && inKey instanceof String ){
      inKey = ((String)inKey).toLowerCase();
    }
    return super.get(inKey);
  } 


  /**--------------------------------------------------------------------
   * Indicates whether or not the map contains a given key, 
   * case-insensitively.
   *--------------------------------------------------------------------*/
  public boolean containsKey(Object inKey) {
    if( inKey != null && inKey instanceof String ){
      inKey = ((String)inKey).toLowerCase();
    }
    return super.containsKey(inKey);
  }
}
