/*
 * Fetches the reader's entitlements from the endpoint in the Endpoints/DirectEntitlement setting
 * and turns the XML answer into Entitlement objects. getEntitlements sends the request and checks
 * the status, then parseEntitlements walks the root's children with the pull parser from
 * BaseXmlParser. Every failure reaches the caller as an EntitlementException, and the connection
 * is disconnected whatever the outcome.
 */
package br.com.normerio.revmhbrasilnoandroid3.entitlement;

import br.com.normerio.revmhbrasilnoandroid3.auth.AuthenticationProvider;
import br.com.normerio.revmhbrasilnoandroid3.configuration.SettingsService;
import br.com.normerio.revmhbrasilnoandroid3.entitlement.exceptions.EntitlementException;
import br.com.normerio.revmhbrasilnoandroid3.utils.BaseXmlParser;
import br.com.normerio.revmhbrasilnoandroid3.utils.HttpUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.UriUtils;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Asks the entitlement server (GET &lt;endpoint&gt;/entitlements, with the signed-in user's token
 * when there is one) for the entitlements and parses its
 * &lt;entitlements&gt;&lt;entitlement productId type subscriberId subscriberType/&gt;...
 */
@Singleton
public class EntitlementService extends BaseXmlParser {

	private final HttpUtils _httpUtils;
	private final SettingsService _settingsService;
	private final AuthenticationProvider _authenticationProvider;

	@Inject
	public EntitlementService(HttpUtils httpUtils, SettingsService settingsService, AuthenticationProvider authenticationProvider) {
		_httpUtils = httpUtils;
		_settingsService = settingsService;
		_authenticationProvider = authenticationProvider;
	}

	/** Not on the UI thread. */
	public List<Entitlement> getEntitlements() throws EntitlementException {
		List<NameValuePair> query = new ArrayList<NameValuePair>();
		String token = _authenticationProvider.getToken();
		// Without a signed-in token, the request carries no query parameter at all.
		if (token != null) {
			query.add(new BasicNameValuePair("authToken", token));
		}
		List<Header> headers = Collections.<Header>singletonList(new BasicHeader("Accept", "application/xml"));
		HttpURLConnection connection = null;
		try {
			connection = _httpUtils.createConnection(UriUtils.combinePathParts(_settingsService.getString("Endpoints/DirectEntitlement"),
					"/entitlements"), query, null, headers, "application/xml", "GET", 0);
			int responseCode = connection.getResponseCode();
			// A 401, for example, throws "The entitlement server answered 401" with no cause; the
			// catch below does not take this exception, so it leaves the method directly once
			// finally has disconnected.
			if (!HttpUtils.isHttpSuccessful(responseCode)) {
				throw new EntitlementException("The entitlement server answered " + responseCode, null);
			}
			return parseEntitlements(connection.getInputStream());
		} catch (IOException | EntitlementParserException e) {
			throw new EntitlementException("Entitlements could not be read", e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	private List<Entitlement> parseEntitlements(InputStream stream) throws EntitlementParserException {
		try {
			XmlPullParser parser = createParser(stream);
			// Moves to the root's start tag; require throws, and the error is wrapped as a parse
			// error, unless that tag is entitlements.
			parser.nextTag();
			parser.require(XmlPullParser.START_TAG, null, "entitlements");
			List<Entitlement> entitlements = new ArrayList<Entitlement>();
			// nextTag returns END_TAG at the closing entitlements tag, ending the loop, so an
			// empty root gives an empty list; non-whitespace text between elements makes nextTag
			// throw.
			while (parser.nextTag() == XmlPullParser.START_TAG) {
				if ("entitlement".equals(parser.getName())) {
					Entitlement entitlement = new Entitlement();
					// A missing attribute leaves its field null.
					entitlement.productId = parser.getAttributeValue(null, "productId");
					entitlement.type = parser.getAttributeValue(null, "type");
					entitlement.subscriberId = parser.getAttributeValue(null, "subscriberId");
					entitlement.subscriberType = parser.getAttributeValue(null, "subscriberType");
					entitlements.add(entitlement);
				}
				// Called for every child, entitlement or not, so unknown elements and their
				// contents are passed over before the next nextTag.
				skipTag(parser);
			}
			return entitlements;
		} catch (IOException | XmlPullParserException e) {
			throw new EntitlementParserException(e);
		}
	}
}
