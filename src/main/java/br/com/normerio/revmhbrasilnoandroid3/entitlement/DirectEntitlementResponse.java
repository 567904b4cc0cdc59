package br.com.normerio.revmhbrasilnoandroid3.entitlement;

public class DirectEntitlementResponse
{
    public int httpResponseCode = -1;   // Http response code returned by sign-in web service request
    public String token = null;         // Token returned by sign-in web service request
    public String errorCode = null;     // Error code returned by sign-in web service request
}
