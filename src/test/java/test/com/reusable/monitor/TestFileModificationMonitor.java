/*
 * Drives the file monitor through the creation, change and deletion of one temp file, and checks
 * the callbacks in order. Each callback appends one letter, C, M or D, and waitFor polls until the
 * letters match.
 */
package test.com.reusable.monitor;

import com.reusable.monitor.FileModificationListener;
import com.reusable.monitor.FileModificationMonitor;

import java.io.File;
import java.io.FileWriter;

import junit.framework.TestCase;

/**
 * Tests the FileModificationMonitor the way ServerSession watches the licence file.
 */
public class TestFileModificationMonitor extends TestCase implements FileModificationListener {
	private StringBuffer seen = new StringBuffer();

	public TestFileModificationMonitor(String name) {
		super(name);
	}

	public void testMonitor() throws Exception {
		File file = File.createTempFile("monitor", ".license");
		// createTempFile makes the file, so deleting it at once makes the first write a creation
		// rather than a modification.
		file.delete();
		FileModificationMonitor.addFileModificationMonitor(file, this);

		write(file, "one");
		waitFor("C");
		write(file, "two two");
		waitFor("CM");
		file.delete();
		waitFor("CMD");
	}

	private void write(File file, String text) throws Exception {
		FileWriter writer = new FileWriter(file);
		writer.write(text);
		writer.close();
	}

	private void waitFor(String expected) throws Exception {
		// Polls up to 30 times at 100 ms, about three seconds, before asserting, so a slow
		// callback fails with the letters seen so far.
		for (int x = 0; (x < 30) && !expected.equals(seen()); x++) {
			Thread.sleep(100);
		}
		assertEquals(expected, seen());
	}

	/**
	 * Shares the handlers' lock, so the read sees only whole appends.
	 */
	private synchronized String seen() {
		return seen.toString();
	}

	public synchronized void handleCreation(File file) {
		seen.append('C');
	}

	public synchronized void handleModification(File file) {
		seen.append('M');
	}

	public synchronized void handleDeletion(File file) {
		seen.append('D');
	}
}
