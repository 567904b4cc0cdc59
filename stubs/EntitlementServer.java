/*
 * STAND-IN for the entitlement server the app signs in to; not part of the app. It serves, on
 * 127.0.0.1, SignInWithCredentials (version 1: GET with emailAddress/password in the query;
 * version 2: POST with a <credentials> XML body) against the users file it reads, one
 * "emailAddress password" pair per line. A good pair gets a fresh token, anything else a refusal.
 * GET /entitlements always answers unpaid: an empty list, or a refusal for an unknown authToken.
 * Run: java stubs/EntitlementServer.java <port> [users file, default stubs/users.txt]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

public class EntitlementServer {

	private final Map<String, String> _passwords = new HashMap<>();
	private final Map<String, String> _tokens = new ConcurrentHashMap<>();

	public static void main(String[] args) throws IOException {
		EntitlementServer server = new EntitlementServer();
		for (String line : Files.readAllLines(Paths.get(args.length > 1 ? args[1] : "stubs/users.txt"))) {
			String[] pair = line.trim().split("\\s+");
			if (pair.length == 2) {
				server._passwords.put(pair[0], pair[1]);
			}
		}
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		http.createContext("/SignInWithCredentials", server::signIn);
		http.createContext("/entitlements", server::entitlements);
		http.start();
		System.out.println("Entitlement stand-in listening on 127.0.0.1:" + args[0]);
	}

	private void signIn(HttpExchange exchange) throws IOException {
		Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
		String email = query.get("emailAddress");
		String password = query.get("password");
		if ("POST".equals(exchange.getRequestMethod())) {
			try {
				Document body = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(exchange.getRequestBody());
				email = body.getElementsByTagName("emailAddress").item(0).getTextContent();
				password = body.getElementsByTagName("password").item(0).getTextContent();
			} catch (Exception e) {
				email = null;
			}
		}
		if (email == null || password == null) {
			answer(exchange, 400, "<result httpResponseCode=\"400\" errorCode=\"MissingCredentials\"/>");
		} else if (password.equals(_passwords.get(email))) {
			String token = UUID.randomUUID().toString();
			_tokens.put(token, email);
			answer(exchange, 200, "<result httpResponseCode=\"200\" errorCode=\"\"><authToken>" + token + "</authToken></result>");
		} else {
			answer(exchange, 200, "<result httpResponseCode=\"401\" errorCode=\"InvalidCredentials\"/>");
		}
	}

	private void entitlements(HttpExchange exchange) throws IOException {
		String token = query(exchange.getRequestURI().getRawQuery()).get("authToken");
		if (token == null || _tokens.containsKey(token)) {
			answer(exchange, 200, "<entitlements/>");
		} else {
			answer(exchange, 401, "<result httpResponseCode=\"401\" errorCode=\"InvalidToken\"/>");
		}
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> values = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int equals = pair.indexOf('=');
				if (equals > 0) {
					values.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return values;
	}

	private static void answer(HttpExchange exchange, int status, String xml) throws IOException {
		byte[] bytes = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + xml).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/xml");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
