package br.com.normerio.revmhbrasilnoandroid3.utils;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

/**
 * Builds HTTP connections.
 */
@Singleton
public class HttpUtils {

	@Inject
	public HttpUtils() {
	}

	/**
	 * Opens a connection to uri with the pairs as its query, the headers, and, when payload is not
	 * null, the payload as a body of the given content type. A timeout of 0 waits without limit.
	 */
	public HttpURLConnection createConnection(String uri, List<NameValuePair> queryPairs, String payload, List<Header> headers,
			String contentType, String method, int timeoutMillis) throws IOException {
		StringBuilder url = new StringBuilder(uri);
		char separator = uri.contains("?") ? '&' : '?';
		for (NameValuePair pair : queryPairs) {
			url.append(separator).append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
					.append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
			separator = '&';
		}
		HttpURLConnection connection = (HttpURLConnection) new URL(url.toString()).openConnection();
		connection.setRequestMethod(method);
		connection.setConnectTimeout(timeoutMillis);
		connection.setReadTimeout(timeoutMillis);
		for (Header header : headers) {
			connection.setRequestProperty(header.getName(), header.getValue());
		}
		if (payload != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", contentType);
			try (OutputStream body = connection.getOutputStream()) {
				body.write(payload.getBytes(StandardCharsets.UTF_8));
			}
		}
		return connection;
	}

	public static boolean isHttpSuccessful(int responseCode) {
		return responseCode >= 200 && responseCode < 300;
	}
}
