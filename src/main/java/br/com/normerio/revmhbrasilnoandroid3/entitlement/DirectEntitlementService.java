package br.com.normerio.revmhbrasilnoandroid3.entitlement;

import br.com.normerio.revmhbrasilnoandroid3.configuration.SettingsService;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLog;
import br.com.normerio.revmhbrasilnoandroid3.debug.log.DpsLogCategory;
import br.com.normerio.revmhbrasilnoandroid3.signal.SignalFactory;
import br.com.normerio.revmhbrasilnoandroid3.utils.DeviceUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.HttpUtils;
import br.com.normerio.revmhbrasilnoandroid3.utils.UriUtils;

import com.google.common.base.Strings;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicNameValuePair;

/**
 * A class responsible for communicating with the direct entitlement server to receive
 * an authorization token.
 */
@Singleton
public class DirectEntitlementService
{
    // Direct entitlement service private members
    private HttpUtils _httpUtils;
    private SettingsService _settingsService;
    private DeviceUtils _deviceUtils;
    private DirectEntitlementParser _xmlParser;

    // Dagger constructor to pass dependencies into the constructor
    @Inject
    public DirectEntitlementService(SignalFactory signalFactory, HttpUtils httpUtils, SettingsService settingsService,
            DeviceUtils deviceUtils, DirectEntitlementParser xmlParser)
    {
        // Assign members to the values passed into the constructor
        _httpUtils = httpUtils;
        _settingsService = settingsService;
        _deviceUtils = deviceUtils;
        _xmlParser = xmlParser;
    }

    /**
     * get the authorization token using credentials. Must not call from a UI thread.
     * 
     * @param username the user's email address
     * @param password the user's password
     * @return the sign-in response, never null
     * @throws Exception if the connection or parsing fails
     */
    public DirectEntitlementResponse getToken(String username, String password) throws Exception
    {
        HttpURLConnection connection = null;
        DirectEntitlementResponse directEntitlementResponse = new DirectEntitlementResponse();

        // Verify they gave us a username and password (but we don't actually care what it is)
        if (Strings.isNullOrEmpty(username) == false && Strings.isNullOrEmpty(password) == false)
        {
            // Create empty name-value pairs and payload variables for connection creation
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
            String payload = null;

            // Determine the HTTP method based on the direct entitlement version
            String method = "GET";

            // Get the direct entitlement version and set the method and payload appropriately
            int directEntitlementVersion = _settingsService.getInteger("Endpoints/DirectEntitlementVersion");

            if (directEntitlementVersion == 1)
            {
                // Add username and password name-value pairs, leaving method as GET and payload as null, which results
                // in a GET with the name-value pair query parameters appended to the URL
                nameValuePairs.add(new BasicNameValuePair("emailAddress", username));
                nameValuePairs.add(new BasicNameValuePair("password", password));
            }
            else if (directEntitlementVersion == 2)
            {
                // Specify POST method, embedding user credentials in an XML request body
                method = "POST";

                // Create POST body payload containing user credentials
                payload = _xmlParser.createCredentialsPayload(username, password);
            }

            // Add appId, appVersion and uuid name-value pairs
            nameValuePairs.add(new BasicNameValuePair("appId", _deviceUtils.getApplicationId()));
            nameValuePairs.add(new BasicNameValuePair("appVersion", _deviceUtils.getMarketingVersion()));
            nameValuePairs.add(new BasicNameValuePair("uuid", _deviceUtils.getDeviceId()));

            try
            {
                // Get direct entitlement endpoint
                String host = _settingsService.getString("Endpoints/DirectEntitlement");

                // Formulate SignInWithCredentials URI if host is not null or empty
                if (Strings.isNullOrEmpty(host) == false)
                {
                    // Add accept header to signin with credentials request
                    List<Header> headers = new ArrayList<Header>();
                    headers.add(new BasicHeader("Accept", "application/xml"));

                    String directEntitlementUri = UriUtils.combinePathParts(host, "/SignInWithCredentials");

                    // Create HTTP connection with the name-value pairs, optional payload and the accept header
                    connection = _httpUtils.createConnection(directEntitlementUri, nameValuePairs, payload,
                            headers, "application/xml", method, 0);

                    // If connection was successfully created
                    if (connection != null)
                    {
                        // Query server for result code
                        connection.connect();
                        int responseCode = connection.getResponseCode();

                        // If the request was successful, parse response stream
                        if (HttpUtils.isHttpSuccessful(responseCode) == true)
                        {
                            directEntitlementResponse = _xmlParser.parseSignInResponse(connection.getInputStream());
                        }
                        // Otherwise, a failure of some type occurred
                        else
                        {
                            // Indicate the unsuccessful http response code in the return value
                            directEntitlementResponse.httpResponseCode = responseCode;

                            // Log the returned error code
                            DpsLog.e(DpsLogCategory.ENTITLEMENT,
                                    "Unsuccessful response code [%d] received from direct entitlement server.",
                                    responseCode);
                        }
                    }
                    else
                    {
                        // Log error because no connection was available for the direct entitlement host
                        DpsLog.e(DpsLogCategory.ENTITLEMENT, "no connection available for host: %s", host);
                    }
                }
                else
                {
                    // Log error because direct entitlement endpoint setting is null or empty
                    DpsLog.e(DpsLogCategory.ENTITLEMENT,
                            "direct entitlement endpoint setting is null or empty, so no direct entitlement was attempted.");
                }
            }
            finally
            {
                // Disconnect from server if a connection was made
                if (connection != null)
                {
                    connection.disconnect();
                }
            }

            // If the direct entitlement response is null, create a new response instance rather than returning null
            if (directEntitlementResponse == null)
            {
                directEntitlementResponse = new DirectEntitlementResponse();
            }
        }
        else
        {
            // Log error; no username or password provided
            DpsLog.e(DpsLogCategory.ENTITLEMENT, "username or password was null or empty");
        }

        // Return result
        return directEntitlementResponse;
    }
}
