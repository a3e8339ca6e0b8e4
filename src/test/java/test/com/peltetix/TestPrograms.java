/*
 * Runs the file-based programs' main methods in this JVM against files in a fresh temporary
 * directory, then checks the files left behind and what was printed to standard output. setUp
 * turns a unique temp file name into an empty directory, each test writes its inputs there through
 * createFile, runMain points System.out at a buffer for the length of the call, and tearDown
 * deletes the files and then the directory. The form test instead finds the dialog the form opened
 * among the process's windows and closes it.
 */
package test.com.peltetix;

import com.peltetix.RemoveOldFiles;
import com.peltetix.common.PropertyFileUpdater;
import com.peltetix.server.StartEvaluation;

import java.awt.Dialog;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintStream;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;
import java.util.Properties;

import junit.framework.TestCase;

/**
 * Tests the file-based command-line programs and the evaluation form, each through its main.
 */
public class TestPrograms extends TestCase {

	/**
	 * Scratch directory for one test; it only ever holds plain files, so tearDown's one-level
	 * delete can empty it.
	 */
	private File directory;

	protected void setUp() throws Exception {
		// createTempFile reserves a unique name; deleting that file and making a directory under
		// the same name gives a new, empty directory.
		directory = File.createTempFile("programs", "");
		directory.delete();
		directory.mkdir();
	}

	protected void tearDown() {
		// Deleting the direct entries is enough, because no test makes subdirectories, and the
		// directory delete below fails unless it is empty.
		File[] files = directory.listFiles();
		for (int x = 0; x < files.length; x++)
			files[x].delete();
		directory.delete();
	}

	public void testRemoveOldFiles() throws Exception {
		// The file names end in the date as two-digit month, two-digit day and two-digit year,
		// followed by .txt.
		SimpleDateFormat dateFormat = new SimpleDateFormat("MMddyy");
		GregorianCalendar tenDaysAgo = new GregorianCalendar();
		// Ten days back is past the 5-day age passed below, while today's file is inside it.
		tenDaysAgo.add(GregorianCalendar.DAY_OF_YEAR, -10);
		File oldFile = createFile("xclog" + dateFormat.format(tenDaysAgo.getTime()) + ".txt", "");
		File newFile = createFile("xclog" + dateFormat.format(new GregorianCalendar().getTime()) + ".txt", "");
		// Old, but the name does not start with the xclog prefix, so it must survive.
		File otherFile = createFile("other" + dateFormat.format(tenDaysAgo.getTime()) + ".txt", "");

		// Arguments are the directory, the age in days and the file name prefix.
		runMain(RemoveOldFiles.class, new String[] { directory.getPath(), "5", "xclog" });

		assertFalse(oldFile.exists());
		assertTrue(newFile.exists());
		assertTrue(otherFile.exists());
	}

	public void testRemoveOldFilesMissingArgument() throws Exception {
		File oldFile = createFile("xclog010100.txt", "");
		// The prefix is left out, so the program must report the missing argument and remove
		// nothing, not even a file dated long ago.
		String output = runMain(RemoveOldFiles.class, new String[] { directory.getPath(), "5" });
		assertTrue(output, output.indexOf("Expected command-line arguments were not present") > -1);
		assertTrue(oldFile.exists());
	}

	public void testPropertyFileUpdater() throws Exception {
		// version 2.1.5 starts with the target's 2.1, so it replaces it; 10001 does not start with
		// 9999, so port keeps 9999; added is not in the target, so it is added.
		File source = createFile("source.properties", "added=1\nversion=2.1.5\nport=10001\n");
		File target = createFile("target.properties", "version=2.1\nport=9999\n");

		runMain(PropertyFileUpdater.class, new String[] { source.getPath(), target.getPath() });

		// new keys are added; a value is replaced only by one that starts with it
		Properties merged = new Properties();
		FileInputStream in = new FileInputStream(target);
		merged.load(in);
		in.close();
		assertEquals("1", merged.getProperty("added"));
		assertEquals("2.1.5", merged.getProperty("version"));
		assertEquals("9999", merged.getProperty("port"));
	}

	public void testPropertyFileUpdaterMissingSource() throws Exception {
		File target = new File(directory, "target.properties");
		// With no source file, the program reports it and must not create the target.
		String output = runMain(PropertyFileUpdater.class, new String[] { new File(directory, "none.properties").getPath(), target.getPath() });
		assertTrue(output, output.indexOf("Did not find the source file") > -1);
		assertFalse(target.exists());
	}

	/** Needs a display (e.g. Xvfb with DISPLAY set). */
	public void testStartEvaluationFormOpens() throws Exception {
		StartEvaluation form = new StartEvaluation();
		form.initialize();
		// The dialog is looked up by title among every window of the process, and it must also be
		// showing.
		Window[] windows = Window.getWindows();
		Dialog dialog = null;
		for (int x = 0; x < windows.length; x++) {
			if ((windows[x] instanceof Dialog) && "Start Xchange Network Evaluation".equals(((Dialog)windows[x]).getTitle()) && windows[x].isShowing())
				dialog = (Dialog)windows[x];
		}
		assertNotNull(dialog);
		// closing the form ends the program (System.exit), so the test takes the form's listener off first
		dialog.removeWindowListener(form);
		// dispose is called only after the listener is removed, so closing the dialog cannot end
		// the test JVM.
		dialog.dispose();
	}

	private File createFile(String name, String content) throws Exception {
		File file = new File(directory, name);
		FileWriter writer = new FileWriter(file);
		writer.write(content);
		writer.close();
		return file;
	}

	/** Runs the program's main and returns what it printed. */
	private String runMain(Class program, String[] arguments) throws Exception {
		// Kept so System.out can be put back in the finally block even if main throws, and later
		// output is not swallowed by the buffer.
		PrintStream oldOut = System.out;
		ByteArrayOutputStream output = new ByteArrayOutputStream();
		System.setOut(new PrintStream(output, true));
		try {
			// Reflection lets one helper call the static main of any program class, so the target
			// is null; an exception from main arrives wrapped in an InvocationTargetException.
			program.getMethod("main", new Class[] { String[].class }).invoke(null, new Object[] { arguments });
		} finally {
			System.setOut(oldOut);
		}
		return output.toString();
	}
}
