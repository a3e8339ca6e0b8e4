package com.reusable.pooling;

/**
 * The sizes and idle time of an ObjectPool.
 */
public interface ObjectPoolConfig {

	/**
	 * Returns the number of objects the pool creates at once and keeps when evicting idle ones.
	 * @return the minimum number of objects
	 */
	public int getMinObjects();

	/**
	 * Returns the number of objects the pool may hold at most; borrowers wait when all are out.
	 * @return the maximum number of objects
	 */
	public int getMaxObjects();

	/**
	 * Returns how long an object may stay idle in the pool before it may be evicted.
	 * @return the time in milliseconds
	 */
	public long getMaximumIdleTimeInMs();
}
