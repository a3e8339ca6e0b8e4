package com.reusable.pooling;

/**
 * Makes, checks and disposes of the objects held by an ObjectPool.
 */
public interface PoolableObjectFactory {

	/**
	 * Creates a new object for the pool.
	 * @return the new object
	 * @throws ObjectPoolException if the object could not be created
	 */
	public Object createObject() throws ObjectPoolException;

	/**
	 * Disposes of an object the pool no longer holds.
	 * @param object the object
	 * @throws ObjectPoolException if the object could not be disposed of
	 */
	public void destroyObject(Object object) throws ObjectPoolException;

	/**
	 * Prepares an object before it is handed out.
	 * @param object the object
	 * @throws ObjectPoolException if the object could not be prepared
	 */
	public void activateObject(Object object) throws ObjectPoolException;

	/**
	 * Readies a returned object for its time in the pool.
	 * @param object the object
	 * @throws ObjectPoolException if the object could not be readied
	 */
	public void passivateObject(Object object) throws ObjectPoolException;

	/**
	 * Checks an idle object before it is handed out.
	 * @param object the object
	 * @return true if the object may be handed out, false to destroy it instead
	 * @throws ObjectPoolException if the object could not be checked
	 */
	public boolean validateObjectForBorrow(Object object) throws ObjectPoolException;

	/**
	 * Checks an object that has been idle for longer than the maximum idle time.
	 * @param object the object
	 * @return true if the object may be evicted (destroyed), false to keep it
	 * @throws ObjectPoolException if the object could not be checked
	 */
	public boolean validateObjectForPossibleEviction(Object object) throws ObjectPoolException;
}
