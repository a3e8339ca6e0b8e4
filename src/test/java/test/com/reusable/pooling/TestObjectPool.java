/*
 * Checks that the pool blocks a borrow while every object is out, hands a returned object to the
 * waiting borrower and destroys the objects at shutdown. The test is both factory and config: one
 * object at start and at most two. The Vectors record each object created and destroyed for the
 * asserts.
 */
package test.com.reusable.pooling;

import com.reusable.pooling.ObjectPool;
import com.reusable.pooling.ObjectPoolConfig;
import com.reusable.pooling.ObjectPoolException;
import com.reusable.pooling.PoolableObjectFactory;

import java.util.Vector;

import junit.framework.TestCase;

/**
 * Tests the ObjectPool the way XCServer uses it: the server is both the factory and the config.
 */
public class TestObjectPool extends TestCase implements PoolableObjectFactory, ObjectPoolConfig {
	private Vector created = new Vector();
	private Vector destroyed = new Vector();
	/**
	 * Volatile because the borrower thread writes it and the test thread reads it.
	 */
	private volatile Object borrowedByThread = null;

	public TestObjectPool(String name) {
		super(name);
	}

	public void testBorrowBlocksAndShutdown() throws Exception {
		// getMinObjects is 1, so one object exists before any borrow, and the second borrow
		// creates the second and last one that getMaxObjects allows.
		final ObjectPool pool = ObjectPool.getObjectPool("Test Pool", this, this);
		assertEquals(1, created.size());
		Object first = pool.borrowObject();
		Object second = pool.borrowObject();
		assertEquals(2, created.size());

		Thread borrower = new Thread() {
			public void run() {
				try {
					borrowedByThread = pool.borrowObject();
				} catch (ObjectPoolException e) {
				}
			}
		};
		borrower.start();
		Thread.sleep(300);
		assertNull("borrowObject must wait while all objects are out", borrowedByThread);

		// Returning first should wake the blocked borrower, which gets that same object rather
		// than a third new one; join waits at most 3 s.
		pool.returnObject(first);
		borrower.join(3000);
		assertSame(first, borrowedByThread);
		assertEquals(2, created.size());

		// At shutdown both objects are out, second with the test and first with the borrower, and
		// both are expected to be destroyed.
		ObjectPool.shutdown();
		assertEquals(2, destroyed.size());
		assertTrue(destroyed.contains(first) && destroyed.contains(second));
	}

	public Object createObject() {
		Object object = new Object();
		created.add(object);
		return object;
	}

	public void destroyObject(Object object) {
		destroyed.add(object);
	}

	public void activateObject(Object object) {
	}

	public void passivateObject(Object object) {
	}

	public boolean validateObjectForBorrow(Object object) {
		return true;
	}

	public boolean validateObjectForPossibleEviction(Object object) {
		return true;
	}

	public int getMinObjects() {
		return 1;
	}

	public int getMaxObjects() {
		return 2;
	}

	public long getMaximumIdleTimeInMs() {
		return 1800000L;
	}
}
