/*
 * Stand-in for PelteTix's evaluation server, the xccustomers web application that
 * com.peltetix.evaluation.EvaluationRequest posts its evaluation request to and that hands out
 * the evaluation licences. It can't be had here, and no licence may be handed out, so the
 * stand-in reads the request and always refuses it. It listens on the host:port that the
 * evaluationServer setting of general.properties names, over http (evaluationServerUseSSL=false).
 */
package xccustomers;

import com.peltetix.GeneralProperties;
import com.peltetix.server.TransactionHandler;
import com.reusable.xml.DomParser;
import com.reusable.xml.SimpleNode;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Vector;

/**
 * Answers /xccustomers/EvaluationRequest with a refusal.
 */
public class EvaluationServer {

	/**
	 * Starts the stand-in on the host:port of the evaluationServer setting.
	 * @return the running server
	 * @throws Exception if the setting can't be read or the port can't be bound
	 */
	public static HttpServer start() throws Exception {
		String hostAndPort = GeneralProperties.getProperties().getEvaluationServer();
		int colon = hostAndPort.lastIndexOf(':');
		HttpServer server = HttpServer.create(new InetSocketAddress(hostAndPort.substring(0, colon),
				Integer.parseInt(hostAndPort.substring(colon + 1))), 0);
		server.createContext("/xccustomers/EvaluationRequest", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String response;
				try {
					// the body is xml=<the url-encoded XCEvaluationRequest>
					InputStream in = exchange.getRequestBody();
					ByteArrayOutputStream body = new ByteArrayOutputStream();
					byte[] buffer = new byte[1024];
					int bytesRead;
					while ((bytesRead = in.read(buffer)) > 0)
						body.write(buffer, 0, bytesRead);
					String xml = URLDecoder.decode(body.toString("ISO-8859-1").substring("xml=".length()), "UTF-8");
					Vector evaluators = new Vector();
					new DomParser().parseXmlString(xml).getChildNodeListByName("Evaluator", evaluators);
					String companyName = ((SimpleNode) evaluators.elementAt(0)).getElementValue("CompanyName");
					response = "<XCEvaluationResponse Succeeded=\"false\" ResultCode=\"ServerError\"><ResultMessage>No evaluation licence for "
							+ TransactionHandler.encodeForXml(companyName) + ": licences are not handed out here.</ResultMessage></XCEvaluationResponse>";
				} catch (Exception ex) {
					response = "<XCEvaluationResponse Succeeded=\"false\" ResultCode=\"InvalidXml\"><ResultMessage>The request could not be read.</ResultMessage></XCEvaluationResponse>";
				}
				byte[] bytes = response.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, bytes.length);
				OutputStream out = exchange.getResponseBody();
				out.write(bytes);
				out.close();
			}
		});
		server.start();
		return server;
	}

	/**
	 * Runs the stand-in until the process is stopped.
	 * @param args not used
	 * @throws Exception if it can't start
	 */
	public static void main(String[] args) throws Exception {
		HttpServer server = start();
		System.out.println("Evaluation server stand-in listening on " + server.getAddress());
	}
}
