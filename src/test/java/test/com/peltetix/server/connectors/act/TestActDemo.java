package test.com.peltetix.server.connectors.act;

import java.io.StringWriter;

import junit.framework.TestCase;

import org.apache.log4j.Logger;
import org.apache.log4j.SimpleLayout;
import org.apache.log4j.WriterAppender;

import com.peltetix.server.connectors.act.TestAct;

/**
 * Runs the Act! demo program against the Act! stand-in.
 */
public class TestActDemo extends TestCase {
	/**
	 * Each run of TestAct adds one contact, so the sorted count it logs, at the level log4j.properties sets for it, rises by one.
	 */
	public void testEachRunAddsOneContact() {
		Logger logger = Logger.getLogger(TestAct.class.getName());
		StringWriter log = new StringWriter();
		WriterAppender appender = new WriterAppender(new SimpleLayout(), log);
		logger.addAppender(appender);
		try {
			TestAct.main(new String[0]);
			int first = retrieved(log.toString(), 0);
			TestAct.main(new String[0]);
			// The log now holds both runs, so the search starts one past the first "Retrieved: "
			// to find the second run's count.
			assertEquals(first + 1, retrieved(log.toString(), log.toString().indexOf("Retrieved: ") + 1));
		} finally {
			logger.removeAppender(appender);
		}
	}

	/**
	 * Reads the count of the first "Retrieved: " line at or after the given index.
	 */
	private int retrieved(String log, int from) {
		int start = log.indexOf("Retrieved: ", from) + "Retrieved: ".length();
		// Reading up to '\n' and trimming also drops a '\r', wherever SimpleLayout ends its lines
		// with "\r\n".
		return Integer.parseInt(log.substring(start, log.indexOf('\n', start)).trim());
	}
}
