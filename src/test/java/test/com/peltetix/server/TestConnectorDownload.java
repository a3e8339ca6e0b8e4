/*
 * Starts an embedded Tomcat on a free loopback port for each test, serving the webapp under
 * /peltetix with XCRealm as its realm. The tests call the ProcessConnectorDownload servlet over
 * HTTP with Basic authentication. setUp also creates a user with the password "secret" and a
 * connector directory holding one 31-byte file. tearDown stops the server and removes the
 * directories and the user. get builds a request without sending it, and read drains the response
 * as ISO-8859-1 text.
 */
package test.com.peltetix.server;

import com.peltetix.model.XCUser;
import com.peltetix.security.XCRealm;
import com.peltetix.server.XCServerProperties;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Base64;

import junit.framework.TestCase;

import org.apache.catalina.Context;
import org.apache.catalina.Engine;
import org.apache.catalina.Host;
import org.apache.catalina.startup.Embedded;

import test.com.peltetix.server.web.WebTestData;

/**
 * Runs src/main/webapp in an embedded Tomcat 5.0 with XCRealm in front, as
 * src/main/tomcat/server.xml does, and downloads a connector through it.
 */
public class TestConnectorDownload extends TestCase {

	private static final String FILE_DATA = "XC Connect connector 0123456789";

	private Embedded tomcat = null;
	private File tomcatBase = null;
	private File connectorDirectory = null;
	private XCUser user = null;
	private int port = 0;

	public TestConnectorDownload(String name) {
		super(name);
	}

	protected void setUp() throws Exception {
		// Binding to port 0 lets the system pick a free port. The socket is closed at once so
		// Tomcat can bind that port itself.
		ServerSocket socket = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
		port = socket.getLocalPort();
		socket.close();

		// createTempFile only reserves a unique name. The file is then replaced by a directory of
		// that name, which serves as Catalina home and base.
		tomcatBase = File.createTempFile("tomcat", "");
		tomcatBase.delete();
		tomcatBase.mkdirs();
		tomcat = new Embedded();
		tomcat.setUseNaming(false);
		tomcat.setCatalinaHome(tomcatBase.getPath());
		tomcat.setCatalinaBase(tomcatBase.getPath());
		Engine engine = tomcat.createEngine();
		engine.setName("Catalina");
		engine.setDefaultHost("localhost");
		Host host = tomcat.createHost("localhost", tomcatBase.getPath());
		// ContextConfig reads the webapp's WEB-INF/web.xml
		Context context = tomcat.createContext("/peltetix", new File("src/main/webapp").getAbsolutePath());
		context.setRealm(new XCRealm());
		host.addChild(context);
		engine.addChild(host);
		tomcat.addEngine(engine);
		tomcat.addConnector(tomcat.createConnector("127.0.0.1", port, false));
		tomcat.start();

		user = WebTestData.createUser("secret");

		// xcserver.properties names the distribution directory; one connector goes in it.
		connectorDirectory = new File(XCServerProperties.getProperties().getConnectorDistributionDirectory(), "webtest" + System.nanoTime());
		connectorDirectory.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(connectorDirectory, "XCConnectSetup.bin"));
		// FILE_DATA is 31 single-byte characters with the digits at offsets 21 to 30, which the
		// range checks below rely on.
		out.write(FILE_DATA.getBytes("ISO-8859-1"));
		out.close();
	}

	protected void tearDown() throws Exception {
		tomcat.stop();
		WebTestData.delete(tomcatBase);
		WebTestData.delete(connectorDirectory);
		WebTestData.removeUser(user);
	}

	public void testLoginAndDownload() throws Exception {
		assertEquals(401, get("connector=" + connectorDirectory.getName(), "wrong", null).getResponseCode());

		// The upper-cased name must still find the directory, so the lookup is expected to ignore
		// case.
		HttpURLConnection whole = get("connector=" + connectorDirectory.getName().toUpperCase(), "secret", null);
		assertEquals(200, whole.getResponseCode());
		assertEquals("attachment; filename=\"XCConnectSetup.bin\"", whole.getHeaderField("Content-Disposition"));
		assertEquals(FILE_DATA, read(whole));

		// The byte range 21-24 is inclusive, so it covers four bytes, "0123"; the total of 31
		// appears after the slash in Content-Range.
		HttpURLConnection range = get("connector=" + connectorDirectory.getName(), "secret", "bytes=21-24");
		assertEquals(206, range.getResponseCode());
		assertEquals("0123", read(range));
		assertEquals("bytes 21-24/31", range.getHeaderField("Content-Range"));

		// A suffix range of -4 asks for the last four bytes, offsets 27 to 30, which are "6789".
		HttpURLConnection suffix = get("connector=" + connectorDirectory.getName(), "secret", "bytes=-4");
		assertEquals(206, suffix.getResponseCode());
		assertEquals("6789", read(suffix));
	}

	public void testUnknownConnector() throws Exception {
		HttpURLConnection page = get("connector=nosuchconnector", "secret", null);
		// An unknown connector gives a normal page carrying a script alert, not an error status.
		assertEquals(200, page.getResponseCode());
		assertTrue(read(page).indexOf("alert('Could not find the connector download for the application: nosuchconnector") > 0);
	}

	private HttpURLConnection get(String query, String password, String range) throws Exception {
		URL url = new URL("http://127.0.0.1:" + port + "/peltetix/ProcessConnectorDownload?" + query);
		HttpURLConnection connection = (HttpURLConnection)url.openConnection();
		connection.setConnectTimeout(5000);
		connection.setReadTimeout(10000);
		// The header is built by hand as Basic followed by base64 of username:password. No request
		// is sent until getResponseCode or getInputStream is called on the returned connection.
		connection.setRequestProperty("Authorization", "Basic "
			+ Base64.getEncoder().encodeToString((user.getUsername() + ":" + password).getBytes("ISO-8859-1")));
		if (range != null) {
			connection.setRequestProperty("Range", range);
		}
		return connection;
	}

	private String read(HttpURLConnection connection) throws Exception {
		InputStream in = connection.getInputStream();
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] bytes = new byte[1024];
		for (int count = in.read(bytes); count >= 0; count = in.read(bytes)) {
			buffer.write(bytes, 0, count);
		}
		in.close();
		// ISO-8859-1 maps each byte to one character, so the text compares directly with
		// FILE_DATA.
		return buffer.toString("ISO-8859-1");
	}
}
