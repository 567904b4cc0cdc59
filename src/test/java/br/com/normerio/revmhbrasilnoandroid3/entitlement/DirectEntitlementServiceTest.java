package br.com.normerio.revmhbrasilnoandroid3.entitlement;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import br.com.normerio.revmhbrasilnoandroid3.configuration.SettingsService;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.DeviceUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.HttpUtils;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Sign-in against a server on 127.0.0.1, the parser, Entitlement. */
@RunWith(RobolectricTestRunner.class)
public class DirectEntitlementServiceTest {

	/**
	 * Created before each test and stopped after it, so every test gets a fresh server on its own
	 * port.
	 */
	private HttpServer _server;
	private final List<String> _requests = new ArrayList<>();
	/**
	 * Status the handler replies with; a test may change it before signing in.
	 */
	private int _status = 200;
	private String _endpoint;
	private int _version;

	@Before
	public void startServer() throws Exception {
		// Port 0 makes the operating system pick a free port, which is read back to build
		// _endpoint.
		_server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		_server.createContext("/SignInWithCredentials", exchange -> {
			// Fields are joined by single spaces; a GET has an empty body, so its record ends with
			// a trailing space, which the version-1 test checks with endsWith(" application/xml
			// ").
			_requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " "
					+ exchange.getRequestHeaders().getFirst("Accept") + " "
					+ new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			// The token body is sent even with an error status; the 503 test shows the service
			// returns no token in that case.
			byte[] body = "<result httpResponseCode=\"200\" errorCode=\"\"><authToken>t-1</authToken></result>".getBytes();
			exchange.sendResponseHeaders(_status, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		_server.start();
		_endpoint = "http://127.0.0.1:" + _server.getAddress().getPort();
	}

	@After
	public void stopServer() {
		_server.stop(0);
	}

	private DirectEntitlementResponse signIn(int version, String user, String password) throws Exception {
		_version = version;
		// Anonymous override: any string setting resolves to the endpoint and any integer setting
		// to _version, whatever the key.
		SettingsService settings = new SettingsService(RuntimeEnvironment.getApplication()) {
			@Override
			public String getString(String key) {
				return _endpoint;
			}

			@Override
			public int getInteger(String key) {
				return _version;
			}
		};
		return new DirectEntitlementService(new SignalFactory(), new HttpUtils(), settings,
				new DeviceUtils(RuntimeEnvironment.getApplication()), new DirectEntitlementParser()).getToken(user, password);
	}

	@Test
	public void version1SendsCredentialsInTheQueryAndParsesTheToken() throws Exception {
		DirectEntitlementResponse response = signIn(1, "a@b.c", "pw");
		assertEquals("t-1", response.token);
		assertEquals(200, response.httpResponseCode);
		String request = _requests.get(0);
		// Version 1 sends email, password, appId and appVersion in the query string of a GET and
		// asks for XML.
		assertTrue(request, request.startsWith("GET emailAddress=a@b.c&password=pw&appId=br.com.normerio.revmhbrasilnoandroid3&appVersion="));
		assertTrue(request, request.contains("&uuid=") && request.endsWith(" application/xml "));
	}

	@Test
	public void version2PostsTheCredentialsBody() throws Exception {
		assertEquals("t-1", signIn(2, "a@b.c", "p<w").token);
		String request = _requests.get(0);
		assertTrue(request, request.startsWith("POST appId="));
		// Version 2 POSTs an XML body, with the '<' of the password escaped as &lt;.
		assertTrue(request, request.endsWith("<credentials><emailAddress>a@b.c</emailAddress><password>p&lt;w</password></credentials>"));
	}

	@Test
	public void failuresGiveTheCodeOrAnEmptyResponse() throws Exception {
		_status = 503;
		DirectEntitlementResponse refused = signIn(1, "a@b.c", "pw");
		assertEquals(503, refused.httpResponseCode);
		assertNull(refused.token);

		// An empty user name gives -1 without a request, and so does an empty endpoint; only the
		// 503 call reached the server, so exactly one request is recorded.
		assertEquals(-1, signIn(1, "", "pw").httpResponseCode);
		_endpoint = "";
		assertEquals(-1, signIn(1, "a@b.c", "pw").httpResponseCode);
		assertEquals(1, _requests.size());
	}

	@Test
	public void parserEscapesCredentialsAndRejectsABadCode() throws Exception {
		DirectEntitlementParser parser = new DirectEntitlementParser();
		// A null password becomes an empty element, and '&' in the email is escaped as &amp;.
		assertEquals("<credentials><emailAddress>a&amp;b</emailAddress><password></password></credentials>",
				parser.createCredentialsPayload("a&b", null));
		try {
			parser.parseSignInResponse(new ByteArrayInputStream("<result httpResponseCode=\"x\"/>".getBytes()));
			throw new AssertionError("no exception");
		} catch (DirectEntitlementParserException expected) {
			// A non-numeric httpResponseCode surfaces as DirectEntitlementParserException with the
			// NumberFormatException as its cause.
			assertTrue(expected.getCause() instanceof NumberFormatException);
		}
	}

	@Test
	public void entitlementsCompareByAllFourFields() {
		Entitlement a = new Entitlement();
		a.productId = "p";
		a.type = "integrator";
		Entitlement b = new Entitlement();
		b.productId = "p";
		b.type = "integrator";
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		// toString lists all four fields in order and prints unset ones as null.
		assertEquals("Entitlement{productId=p, type=integrator, subscriberId=null, subscriberType=null}", a.toString());
		b.subscriberId = "s";
		// A different subscriberId breaks equality, and an Entitlement never equals a String.
		assertTrue(!a.equals(b) && !a.equals("p"));
	}
}
