/*
 * Submits an EvaluationRequest with fixed contact details, once while EvaluationServer is running
 * and once with no server started, and checks that both responses report failure with the message
 * for that case.
 */
package test.com.peltetix.evaluation;

import com.peltetix.evaluation.EvaluationRequest;
import com.peltetix.evaluation.EvaluationResponse;
import com.sun.net.httpserver.HttpServer;

import junit.framework.TestCase;

import xccustomers.EvaluationServer;

/**
 * Tests the evaluation request against the stand-in evaluation server, which always refuses.
 */
public class TestEvaluationRequest extends TestCase {

	public void testRequestIsRefused() throws Exception {
		HttpServer server = EvaluationServer.start();
		try {
			EvaluationResponse response = createRequest().submit();
			assertFalse(response.getSucceeded());
			assertEquals("No evaluation licence for Smith & Sons: licences are not handed out here.", response.getResultMessage());
		} finally {
			// stop(0) closes at once; it is in finally, so the server is shut down even when an
			// assertion fails.
			server.stop(0);
		}
	}

	public void testServerUnreachable() throws Exception {
		// No server is started in this test, so the response must carry the communication-failure
		// message.
		EvaluationResponse response = createRequest().submit();
		assertFalse(response.getSucceeded());
		assertEquals("A failure occurred while communicating with the server.", response.getResultMessage());
	}

	private EvaluationRequest createRequest() {
		EvaluationRequest request = new EvaluationRequest();
		request.setFirstName("Alex");
		request.setLastName("Tester");
		request.setPhoneNumber("111-111-1111");
		request.setCompanyName("Smith & Sons");
		request.setEmailAddress("tester@evalvendor.example");
		return request;
	}
}
