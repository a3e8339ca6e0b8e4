package com.reusable.pooling;

import com.reusable.logging.Logger;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * A named pool of objects made by a PoolableObjectFactory. The pool creates the minimum number
 * of objects at once, creates more on demand up to the maximum, and makes borrowers wait when
 * all objects are out. Objects idle for longer than the maximum idle time are evicted, down to
 * the minimum, when the next object is borrowed.
 */
public class ObjectPool {
	/** Logger used to log problems with the pooled objects */
	private static final Logger logger = Logger.getLogger(ObjectPool.class.getName());

	/** The pools made so far, by name */
	private static Hashtable pools = new Hashtable();

	/** Name of this pool */
	private String name;

	/** Factory that makes and checks the objects */
	private PoolableObjectFactory factory;

	/** Sizes and idle time of the pool */
	private ObjectPoolConfig config;

	/** Every object of the pool, idle or borrowed */
	private Vector objects = new Vector();

	/** The idle objects, the most recently returned last */
	private Vector idleObjects = new Vector();

	/** The times (Long, in ms) at which the idle objects were returned, in the same order */
	private Vector idleTimes = new Vector();

	/** True once the pool has been shut down */
	private boolean shutDown = false;

	/**
	 * Creates a pool and its minimum number of objects.
	 * @param name the name of the pool
	 * @param factory the factory that makes and checks the objects
	 * @param config the sizes and idle time of the pool
	 * @throws ObjectPoolException if the objects could not be created
	 */
	private ObjectPool(String name, PoolableObjectFactory factory, ObjectPoolConfig config) throws ObjectPoolException {
		this.name = name;
		this.factory = factory;
		this.config = config;
		// Each initial object is idle at once, stamped with its creation time.
		for (int x = 0; x < config.getMinObjects(); x++) {
			Object object = factory.createObject();
			objects.add(object);
			idleObjects.add(object);
			idleTimes.add(Long.valueOf(System.currentTimeMillis()));
		}
	}

	/**
	 * Returns the pool of the given name, creating it if there is none.
	 * @param name the name of the pool
	 * @param factory the factory that makes and checks the objects
	 * @param config the sizes and idle time of the pool
	 * @return the pool
	 * @throws ObjectPoolException if the pool's objects could not be created
	 */
	public static ObjectPool getObjectPool(String name, PoolableObjectFactory factory, ObjectPoolConfig config) throws ObjectPoolException {
		// The pools lock is held while the first call creates the minimum objects, so a pool is
		// never built twice. A later call gets the existing pool, and its factory and config are
		// not used.
		synchronized (pools) {
			ObjectPool pool = (ObjectPool)pools.get(name);
			if (pool == null) {
				pool = new ObjectPool(name, factory, config);
				pools.put(name, pool);
			}
			return pool;
		}
	}

	/**
	 * Hands out an idle object, or a new one if none is idle and the maximum has not been
	 * reached; otherwise waits until an object is returned.
	 * @return the object, activated
	 * @throws ObjectPoolException if an object could not be created or activated, or the pool was shut down
	 */
	public synchronized Object borrowObject() throws ObjectPoolException {
		// Eviction runs only here, under the pool lock; a pool nobody borrows from keeps its idle
		// objects.
		evictIdleObjects();
		while (true) {
			if (shutDown) {
				throw new ObjectPoolException("The pool " + name + " has been shut down.");
			}
			if (idleObjects.size() > 0) {
				// The most recently returned object is taken (last in, first out). The idle list
				// stays ordered oldest first, so rarely used objects age out.
				Object object = idleObjects.remove(idleObjects.size() - 1);
				idleTimes.remove(idleTimes.size() - 1);
				if (factory.validateObjectForBorrow(object)) {
					activate(object);
					return object;
				}
				// An object failing validation is dropped, and the loop tries the next idle object
				// or creates one.
				objects.remove(object);
				destroy(object);
			} else if (objects.size() < config.getMaxObjects()) {
				Object object = factory.createObject();
				objects.add(object);
				activate(object);
				return object;
			} else {
				try {
					// Woken by returnObject or discard (one waiter each) or by a shutdown (all
					// waiters). The loop then checks everything again.
					wait();
				} catch (InterruptedException e) {
					throw new ObjectPoolException("Interrupted while waiting for an object of the pool " + name + ".", e);
				}
			}
		}
	}

	/**
	 * Takes an object back into the pool. Objects the pool does not hold (for instance after a
	 * shutdown) are ignored.
	 * @param object the object borrowed from this pool
	 * @throws ObjectPoolException if the object could not be passivated
	 */
	public synchronized void returnObject(Object object) throws ObjectPoolException {
		// After a shutdown the objects list is empty, so late returns are ignored; the shutdown
		// destroys the object.
		if (!objects.contains(object)) {
			return;
		}
		boolean passivated = false;
		try {
			factory.passivateObject(object);
			passivated = true;
		} finally {
			if (!passivated) {
				discard(object);
			}
		}
		idleObjects.add(object);
		idleTimes.add(Long.valueOf(System.currentTimeMillis()));
		// One borrower waiting for an object is woken.
		notify();
	}

	/**
	 * Activates an object that is being handed out; one that fails to activate is discarded.
	 * @param object the object, counted in the pool
	 * @throws ObjectPoolException if the object could not be activated
	 */
	private void activate(Object object) throws ObjectPoolException {
		// On failure the object leaves the pool, and the exception still reaches the borrower, who
		// does not get the object.
		boolean activated = false;
		try {
			factory.activateObject(object);
			activated = true;
		} finally {
			if (!activated) {
				discard(object);
			}
		}
	}

	/**
	 * Takes an object that failed out of the pool, destroys it and wakes a waiting borrower,
	 * who may now create one in its place.
	 * @param object the object, counted in the pool
	 */
	private void discard(Object object) {
		objects.remove(object);
		destroy(object);
		// The freed place lets one waiting borrower create a new object.
		notify();
	}

	/**
	 * Destroys the objects, idle and borrowed, of every pool, and forgets the pools.
	 * Borrowers still waiting get an ObjectPoolException.
	 */
	public static void shutdown() {
		// The pools lock is taken before each pool's own lock; code holding both must take them in
		// this order.
		synchronized (pools) {
			Enumeration e = pools.elements();
			while (e.hasMoreElements()) {
				((ObjectPool)e.nextElement()).destroyAllObjects();
			}
			pools.clear();
		}
	}

	/**
	 * Marks the pool as shut down and destroys all its objects. The objects are destroyed
	 * outside the pool's lock, so a destroyed object may still return itself.
	 */
	private void destroyAllObjects() {
		Vector toDestroy;
		synchronized (this) {
			shutDown = true;
			// The copy is needed because the lists are cleared before the objects are destroyed.
			toDestroy = new Vector(objects);
			objects.clear();
			idleObjects.clear();
			idleTimes.clear();
			// All waiting borrowers wake and throw, since shutDown is now true.
			notifyAll();
		}
		for (int x = 0; x < toDestroy.size(); x++) {
			destroy(toDestroy.elementAt(x));
		}
	}

	/**
	 * Destroys the objects that have been idle for longer than the maximum idle time and that
	 * the factory allows to be evicted, keeping the minimum number of objects.
	 */
	private void evictIdleObjects() {
		long oldestAllowed = System.currentTimeMillis() - config.getMaximumIdleTimeInMs();
		// The idle list is ordered oldest first, so the longest idle objects are met first. The
		// loop stops once only the minimum number of objects remain, borrowed ones included.
		// Example: min 2 and 5 objects, 4 of them idle and stale: the first 3 are destroyed.
		for (int x = 0; (x < idleObjects.size()) && (objects.size() > config.getMinObjects()); x++) {
			Object object = idleObjects.elementAt(x);
			try {
				if ((((Long)idleTimes.elementAt(x)).longValue() < oldestAllowed) && factory.validateObjectForPossibleEviction(object)) {
					idleObjects.remove(x);
					idleTimes.remove(x);
					objects.remove(object);
					destroy(object);
					// After the remove, the next object has moved into this index.
					x--;
				}
			} catch (ObjectPoolException e) {
				// A failing check keeps the object and goes on with the next one.
				logger.error("Could not check the idle object of the pool " + name + " for eviction.", e);
			}
		}
	}

	/**
	 * Has the factory destroy an object, logging any failure.
	 * @param object the object
	 */
	private void destroy(Object object) {
		try {
			factory.destroyObject(object);
		} catch (ObjectPoolException e) {
			logger.error("Could not destroy an object of the pool " + name + ".", e);
		}
	}
}
