package br.com.normerio.revmhbrasilnoandroid3.entitlement;

import br.com.normerio.revmhbrasilnoandroid3.utils.BaseXmlParser;

import com.google.common.escape.Escaper;
import com.google.common.xml.XmlEscapers;

import java.io.IOException;
import java.io.InputStream;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@Singleton
public class DirectEntitlementParser extends BaseXmlParser
{
    // Declare constructor with Dagger injection annotation to allow dependency injection by Dagger
    @Inject
    DirectEntitlementParser()
    {
        // EMPTY
    }

    // Method to create a Credentials payload from user credentials, for use in a request POST body
    public String createCredentialsPayload(String username, String password) throws DirectEntitlementParserException
    {
        // The payload will be a Credentials XML fragment with escaped user credentials placed inside it
        String credentialsPayload = null;
        
        // Declare escaper that will escape both the username and password
        Escaper escaper = XmlEscapers.xmlContentEscaper();
        
        // Escape the username and password, replacing nulls with empty strings
        String escapedUsername = escaper.escape(username != null ? username : "");
        String escapedPassword = escaper.escape(password != null ? password : "");
        
        // Formulate the payload, with a Credentials XML fragment at its root and escaped user credentials inside it
        String credentialsPayloadFormat = "<credentials><emailAddress>%s</emailAddress><password>%s</password></credentials>";
        credentialsPayload = String.format((java.util.Locale) null, credentialsPayloadFormat, escapedUsername, escapedPassword);
        
        return credentialsPayload;
    }

    // Method to parse input stream containing response from successful direct entitlement sign-in request
    public DirectEntitlementResponse parseSignInResponse(InputStream xmlResponse) throws DirectEntitlementParserException
    {
        // Declare direct entitlement return value; left with default values if the stream is null
        DirectEntitlementResponse directEntitlementResponse = new DirectEntitlementResponse();
        
        // Parse and de-serialize direct entitlement response XML
        if (xmlResponse != null)
        {
            try
            {
                // Declare XML pull parser
                XmlPullParser parser = createParser(xmlResponse);

                // Iterate until next() returns END_TAG
                while (parser.next() != XmlPullParser.END_TAG)
                {
                    // If parser event is START_TAG, parse tag name
                    if (parser.getEventType() == XmlPullParser.START_TAG)
                    {
                        String tagName = parser.getName();

                        if (tagName.equals("result"))
                        {
                            // Read result HTTP response code and error code from enclosing result element
                            String httpResponseCodeStr = parser.getAttributeValue(null, "httpResponseCode");
                            directEntitlementResponse.httpResponseCode = Integer.parseInt(httpResponseCodeStr);
                            directEntitlementResponse.errorCode = parser.getAttributeValue(null, "errorCode");
                        }
                        else if (tagName.equals("authToken"))
                        {
                            // Read token string from authToken element
                            directEntitlementResponse.token = readXmlTextNoFail(parser);
                        }
                        else
                        {
                            // We don't know this tag, so skip it
                            skipTag(parser);
                        }
                    }
                }
            }
            catch (IOException e)
            {
                // Wrap in a direct entitlement parser exception
                throw new DirectEntitlementParserException(e);
            }
            catch (XmlPullParserException e)
            {
                // Wrap in a direct entitlement parser exception
                throw new DirectEntitlementParserException(e);
            }
            catch (NumberFormatException e)
            {
                // Wrap in a direct entitlement parser exception
                throw new DirectEntitlementParserException(e);
            }
            finally
            {
                if (xmlResponse != null)
                {
                    try
                    {
                        xmlResponse.close();
                    }
                    catch (Exception e)
                    {
                        // Ignore the exception; we're not propagating it
                    }
                }
            }
        }

        return directEntitlementResponse;
    }
}
