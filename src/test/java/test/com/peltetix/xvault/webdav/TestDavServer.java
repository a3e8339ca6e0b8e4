/*
 * Sends a hand-built HTTP GET request over a raw socket to a server on localhost port 8080, then
 * prints the request and the full response text; JUnit 3 runs it through the static suite. Any
 * exception is printed rather than rethrown, so the test outcome does not depend on the server.
 */
package test.com.peltetix.xvault.webdav;

import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;

import junit.framework.Test;
import junit.framework.TestSuite;

import test.com.peltetix.BaseTest;

/**
 * handle test for the webdav server
 */
public class TestDavServer extends BaseTest {
    public TestDavServer(String testName) {
        super(testName);
    }

    public static void main(String[] args) {
        junit.textui.TestRunner.run(TestDavServer.suite());
    }

    /**
     * TestSuite picks up every public test-prefixed method of this class by reflection.
     */
    public static Test suite() {
        TestSuite suite = new TestSuite(TestDavServer.class);
        return suite;
    }

    public void testPropFind() throws Exception {
        try {
            StringBuffer strBuf = new StringBuffer();
            strBuf.append("GET http://localhost:8080/peltetix/login.jsp HTTP/1.1\r\n");
            strBuf.append("Host: localhost:8080\r\n");
            strBuf.append("Content-Type: text/html\r\n");
            // The empty line after the last header ends the request head; no body follows.
            strBuf.append("Connection: Keep-Alive\r\n\r\n");
            Socket listener = new Socket("localhost", 8080);
            PrintWriter outToSocket = new PrintWriter(listener.getOutputStream());
            System.out.println("Request:\n[" + strBuf.toString() + "]");
            outToSocket.write(strBuf.toString());
            outToSocket.flush();
            // Half-closing the output tells the server the request is complete while the input
            // side stays open for the reply.
            listener.shutdownOutput();

            InputStreamReader inFromSocket = new InputStreamReader(listener.getInputStream());

            StringBuffer rspBuf = new StringBuffer();
            char[] rspTmp = new char[1024];
            int len = 0;

            // read returns -1 once the server closes its side, which ends the loop.
            while ((len = inFromSocket.read(rspTmp, 0, rspTmp.length)) > 0) {
                rspBuf.append(rspTmp, 0, len);
            }

            System.out.println("Response: \n" + rspBuf.toString());
            listener.close();

        } catch (Exception ex) {
            // JUnit still reports a pass here, since the exception is only printed.
            ex.printStackTrace();
        }
    }
}
