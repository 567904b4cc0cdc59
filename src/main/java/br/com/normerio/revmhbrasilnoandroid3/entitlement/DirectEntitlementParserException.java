package br.com.normerio.revmhbrasilnoandroid3.entitlement;

// Direct entitlement parser exception class to encapsulate exceptions thrown by the direct entitlement parser
public class DirectEntitlementParserException extends Exception
{
    // Serialization version ID
    private static final long serialVersionUID = 1L;
    
    // The constructor only requires a throwable "cause" parameter that the parser exception was encapsulating
    public DirectEntitlementParserException(Throwable cause)
    {
        super(cause);
    }
}
