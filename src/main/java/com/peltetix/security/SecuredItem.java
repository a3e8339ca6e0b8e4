package com.peltetix.security;

import com.reusable.model.IModel;

/**
 * <p>
 * This interface is meant for implementation in XC models whose access
 * depends on the user that owns or created them.
 * </p>
 *
 */
public interface SecuredItem extends IModel {

	/**
	 * Get a unique ID (useful only in determining whether a user owns the object)
	 * that corresponds to the user that owns the item.
	 * @return The ID of the owning user.
	 */
	public Long getOwnerID();

	/**
	 * Get a unique ID that corresponds to the user that created the item.
	 * @return The ID of the creating user.
	 */
	public Long getCreatedByID();

}
